/** Stand-in for Mojang authlib's com.mojang.authlib.properties.Property. */
package com.mojang.authlib.properties;

public class Property {
    private final String value;

    /**
     * The name is dropped, unlike authlib, which keeps it.
     */
    public Property(String name, String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
