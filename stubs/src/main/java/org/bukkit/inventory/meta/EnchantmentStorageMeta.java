/** Stand-in for Bukkit's org.bukkit.inventory.meta.EnchantmentStorageMeta (enchanted books). */
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public interface EnchantmentStorageMeta extends ItemMeta {
    Map<Enchantment, Integer> getStoredEnchants();
}
