/** Stand-in for Bukkit's org.bukkit.inventory.DoubleChestInventory. */
package org.bukkit.inventory;

import org.bukkit.block.DoubleChest;

public interface DoubleChestInventory extends Inventory {
    @Override
    DoubleChest getHolder();
}
