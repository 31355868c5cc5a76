/** Stand-in for Bukkit's org.bukkit.entity.ArmorStand (only what the plug-in calls). */
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
    void setSmall(boolean small);

    void setVisible(boolean visible);
}
