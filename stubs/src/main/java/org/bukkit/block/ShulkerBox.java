/** Stand-in for Bukkit's org.bukkit.block.ShulkerBox (getInventory comes from InventoryHolder). */
package org.bukkit.block;

public interface ShulkerBox extends Container {
}
