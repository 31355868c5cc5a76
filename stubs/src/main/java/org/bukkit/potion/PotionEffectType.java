/** Stand-in for Bukkit's org.bukkit.potion.PotionEffectType (the two effects the plug-in names). */
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType() { };
    public static final PotionEffectType INVISIBILITY = new PotionEffectType() { };
}
