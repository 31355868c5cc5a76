/** Stand-in for Bukkit's org.bukkit.configuration.ConfigurationOptions (copyDefaults only). */
package org.bukkit.configuration;

public class ConfigurationOptions {
    private boolean copyDefaults;

    /**
     * Bukkit stores this configuration; this stub ignores it.
     */
    protected ConfigurationOptions(Configuration configuration) {
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public ConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
