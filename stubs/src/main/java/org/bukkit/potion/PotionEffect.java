/** Stand-in for Bukkit's org.bukkit.potion.PotionEffect (only what the plug-in calls). */
package org.bukkit.potion;

public class PotionEffect {
    /**
     * Keeps none of its arguments, unlike Bukkit's PotionEffect, which stores them.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
    }
}
