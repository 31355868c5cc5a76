/** Stand-in for Bukkit's org.bukkit.block.DoubleChest: the holder of a double chest's inventory. */
package org.bukkit.block;

import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventoryDoubleChest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class DoubleChest implements InventoryHolder {
    private final Chest left;
    private final Chest right;
    private final Inventory inventory;

    /** Left is the half on the left of a player who looks at the fronts (the top rows of the view). */
    public DoubleChest(Chest left, Chest right) {
        this.left = left;
        this.right = right;
        // Bukkit's constructor takes a DoubleChestInventory, not two chests.
        this.inventory = new CraftInventoryDoubleChest(this, (CraftInventory) left.getBlockInventory(), (CraftInventory) right.getBlockInventory());
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public InventoryHolder getLeftSide() {
        return left;
    }

    public InventoryHolder getRightSide() {
        return right;
    }
}
