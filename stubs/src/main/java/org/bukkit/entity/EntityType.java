/** Stand-in for Bukkit's org.bukkit.entity.EntityType (the entity types the plug-in and the host use). */
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM("item"), ARMOR_STAND("armor_stand"), SLIME("slime"), PLAYER("player");

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
