/** Stand-in for Bukkit's org.bukkit.entity.Slime (only what the plug-in calls). */
package org.bukkit.entity;

public interface Slime extends LivingEntity {
    void setSize(int size);
}
