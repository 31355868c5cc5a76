/** Stand-in for CraftBukkit's CraftInventoryDoubleChest: 54 slots viewing the left half (0-26) and the right half (27-53). */
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import org.bukkit.block.DoubleChest;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryDoubleChest extends CraftInventory implements DoubleChestInventory {
    private final CraftInventory left;
    private final CraftInventory right;

    public CraftInventoryDoubleChest(DoubleChest holder, CraftInventory left, CraftInventory right) {
        super(holder, 0, "Large Chest", InventoryType.CHEST);
        this.left = left;
        this.right = right;
    }

    @Override
    protected ItemStack slot(int index) {
        return index < left.getSize() ? left.slot(index) : right.slot(index - left.getSize());
    }

    @Override
    protected void store(int index, ItemStack item) {
        if (index < left.getSize()) {
            left.store(index, item);
        } else {
            right.store(index - left.getSize(), item);
        }
    }

    @Override
    public int getSize() {
        return left.getSize() + right.getSize();
    }

    @Override
    public DoubleChest getHolder() {
        return (DoubleChest) super.getHolder();
    }
}
