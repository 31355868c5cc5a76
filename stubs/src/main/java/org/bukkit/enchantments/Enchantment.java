/** Stand-in for Bukkit 1.14's org.bukkit.enchantments.Enchantment (legacy names, lookup). */
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<String, Enchantment>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = make("PROTECTION_ENVIRONMENTAL");
    public static final Enchantment PROTECTION_FIRE = make("PROTECTION_FIRE");
    public static final Enchantment PROTECTION_FALL = make("PROTECTION_FALL");
    public static final Enchantment PROTECTION_EXPLOSIONS = make("PROTECTION_EXPLOSIONS");
    public static final Enchantment PROTECTION_PROJECTILE = make("PROTECTION_PROJECTILE");
    public static final Enchantment OXYGEN = make("OXYGEN");
    public static final Enchantment WATER_WORKER = make("WATER_WORKER");
    public static final Enchantment THORNS = make("THORNS");
    public static final Enchantment DEPTH_STRIDER = make("DEPTH_STRIDER");
    public static final Enchantment FROST_WALKER = make("FROST_WALKER");
    public static final Enchantment BINDING_CURSE = make("BINDING_CURSE");
    public static final Enchantment DAMAGE_ALL = make("DAMAGE_ALL");
    public static final Enchantment DAMAGE_UNDEAD = make("DAMAGE_UNDEAD");
    public static final Enchantment DAMAGE_ARTHROPODS = make("DAMAGE_ARTHROPODS");
    public static final Enchantment KNOCKBACK = make("KNOCKBACK");
    public static final Enchantment FIRE_ASPECT = make("FIRE_ASPECT");
    public static final Enchantment LOOT_BONUS_MOBS = make("LOOT_BONUS_MOBS");
    public static final Enchantment SWEEPING_EDGE = make("SWEEPING_EDGE");
    public static final Enchantment DIG_SPEED = make("DIG_SPEED");
    public static final Enchantment SILK_TOUCH = make("SILK_TOUCH");
    public static final Enchantment DURABILITY = make("DURABILITY");
    public static final Enchantment LOOT_BONUS_BLOCKS = make("LOOT_BONUS_BLOCKS");
    public static final Enchantment ARROW_DAMAGE = make("ARROW_DAMAGE");
    public static final Enchantment ARROW_KNOCKBACK = make("ARROW_KNOCKBACK");
    public static final Enchantment ARROW_FIRE = make("ARROW_FIRE");
    public static final Enchantment ARROW_INFINITE = make("ARROW_INFINITE");
    public static final Enchantment LUCK = make("LUCK");
    public static final Enchantment LURE = make("LURE");
    public static final Enchantment LOYALTY = make("LOYALTY");
    public static final Enchantment IMPALING = make("IMPALING");
    public static final Enchantment RIPTIDE = make("RIPTIDE");
    public static final Enchantment CHANNELING = make("CHANNELING");
    public static final Enchantment MULTISHOT = make("MULTISHOT");
    public static final Enchantment QUICK_CHARGE = make("QUICK_CHARGE");
    public static final Enchantment PIERCING = make("PIERCING");
    public static final Enchantment MENDING = make("MENDING");
    public static final Enchantment VANISHING_CURSE = make("VANISHING_CURSE");

    private static Enchantment make(final String name) {
        Enchantment enchantment = new Enchantment() {
            @Override
            public String getName() {
                return name;
            }
        };
        // Each constant registers itself as the class loads, so getByName works with no server,
        // whereas Bukkit's constants are wrappers that the server registers when it starts.
        BY_NAME.put(name, enchantment);
        return enchantment;
    }

    /** The legacy Bukkit name, e.g. DAMAGE_ALL. */
    @Deprecated
    public abstract String getName();

    public static Enchantment getByName(String name) {
        return name == null ? null : BY_NAME.get(name);
    }

    public static Enchantment[] values() {
        // The values come back in declaration order here, while Bukkit reads them from a HashMap
        // with no set order.
        return BY_NAME.values().toArray(new Enchantment[0]);
    }

    @Override
    public String toString() {
        // Bukkit's toString also shows the namespaced key, as Enchantment[key, name], while here
        // only the name appears.
        return "Enchantment[" + getName() + "]";
    }
}
