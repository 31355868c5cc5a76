/** Stand-in for Bukkit's org.bukkit.entity.LivingEntity (only what the plug-in calls). */
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Entity {
    boolean addPotionEffect(PotionEffect effect);

    void setAI(boolean ai);

    void setCollidable(boolean collidable);

    boolean isCollidable();
}
