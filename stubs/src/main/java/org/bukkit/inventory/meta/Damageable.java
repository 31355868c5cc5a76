/** Stand-in for Bukkit's org.bukkit.inventory.meta.Damageable (where 1.13+ keeps an item's durability). */
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {
    int getDamage();
}
