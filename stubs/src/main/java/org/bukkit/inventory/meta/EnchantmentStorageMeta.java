/** Stand-in for Bukkit's org.bukkit.inventory.meta.EnchantmentStorageMeta (enchanted books). */
package org.bukkit.inventory.meta;

public interface EnchantmentStorageMeta extends ItemMeta {
}
