/** Stand-in for Bukkit's org.bukkit.inventory.meta.SkullMeta (only what the plug-in calls). */
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    @Deprecated
    String getOwner();

    @Deprecated
    boolean setOwner(String owner);
}
