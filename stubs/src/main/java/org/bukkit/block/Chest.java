/** Stand-in for Bukkit's org.bukkit.block.Chest: getInventory() covers both halves of a double chest. */
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends Container {
    Inventory getBlockInventory();
}
