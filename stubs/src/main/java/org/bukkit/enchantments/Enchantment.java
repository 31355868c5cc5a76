/** Stand-in for Bukkit 1.14's org.bukkit.enchantments.Enchantment (legacy names, max levels, lookup). */
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<String, Enchantment>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = make("PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment PROTECTION_FIRE = make("PROTECTION_FIRE", 4);
    public static final Enchantment PROTECTION_FALL = make("PROTECTION_FALL", 4);
    public static final Enchantment PROTECTION_EXPLOSIONS = make("PROTECTION_EXPLOSIONS", 4);
    public static final Enchantment PROTECTION_PROJECTILE = make("PROTECTION_PROJECTILE", 4);
    public static final Enchantment OXYGEN = make("OXYGEN", 3);
    public static final Enchantment WATER_WORKER = make("WATER_WORKER", 1);
    public static final Enchantment THORNS = make("THORNS", 3);
    public static final Enchantment DEPTH_STRIDER = make("DEPTH_STRIDER", 3);
    public static final Enchantment FROST_WALKER = make("FROST_WALKER", 2);
    public static final Enchantment BINDING_CURSE = make("BINDING_CURSE", 1);
    public static final Enchantment DAMAGE_ALL = make("DAMAGE_ALL", 5);
    public static final Enchantment DAMAGE_UNDEAD = make("DAMAGE_UNDEAD", 5);
    public static final Enchantment DAMAGE_ARTHROPODS = make("DAMAGE_ARTHROPODS", 5);
    public static final Enchantment KNOCKBACK = make("KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = make("FIRE_ASPECT", 2);
    public static final Enchantment LOOT_BONUS_MOBS = make("LOOT_BONUS_MOBS", 3);
    public static final Enchantment SWEEPING_EDGE = make("SWEEPING_EDGE", 3);
    public static final Enchantment DIG_SPEED = make("DIG_SPEED", 5);
    public static final Enchantment SILK_TOUCH = make("SILK_TOUCH", 1);
    public static final Enchantment DURABILITY = make("DURABILITY", 3);
    public static final Enchantment LOOT_BONUS_BLOCKS = make("LOOT_BONUS_BLOCKS", 3);
    public static final Enchantment ARROW_DAMAGE = make("ARROW_DAMAGE", 5);
    public static final Enchantment ARROW_KNOCKBACK = make("ARROW_KNOCKBACK", 2);
    public static final Enchantment ARROW_FIRE = make("ARROW_FIRE", 1);
    public static final Enchantment ARROW_INFINITE = make("ARROW_INFINITE", 1);
    public static final Enchantment LUCK = make("LUCK", 3);
    public static final Enchantment LURE = make("LURE", 3);
    public static final Enchantment LOYALTY = make("LOYALTY", 3);
    public static final Enchantment IMPALING = make("IMPALING", 5);
    public static final Enchantment RIPTIDE = make("RIPTIDE", 3);
    public static final Enchantment CHANNELING = make("CHANNELING", 1);
    public static final Enchantment MULTISHOT = make("MULTISHOT", 1);
    public static final Enchantment QUICK_CHARGE = make("QUICK_CHARGE", 3);
    public static final Enchantment PIERCING = make("PIERCING", 4);
    public static final Enchantment MENDING = make("MENDING", 1);
    public static final Enchantment VANISHING_CURSE = make("VANISHING_CURSE", 1);

    private static Enchantment make(final String name, final int maxLevel) {
        Enchantment enchantment = new Enchantment() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public int getMaxLevel() {
                return maxLevel;
            }
        };
        BY_NAME.put(name, enchantment);
        return enchantment;
    }

    /** The legacy Bukkit name, e.g. DAMAGE_ALL. */
    @Deprecated
    public abstract String getName();

    public abstract int getMaxLevel();

    public static Enchantment getByName(String name) {
        return name == null ? null : BY_NAME.get(name);
    }

    public static Enchantment[] values() {
        return BY_NAME.values().toArray(new Enchantment[0]);
    }

    @Override
    public String toString() {
        return "Enchantment[" + getName() + "]";
    }
}
