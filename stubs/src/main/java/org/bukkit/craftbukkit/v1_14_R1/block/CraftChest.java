/** Stand-in for CraftBukkit's CraftChest: 27 slots; getInventory() spans both halves when the chest is double. */
package org.bukkit.craftbukkit.v1_14_R1.block;

import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventory;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class CraftChest extends CraftBlockState implements Chest {
    private final CraftInventory inventory;

    CraftChest(CraftWorld world, int x, int y, int z, CraftBlockData data) {
        super(world, x, y, z, data);
        inventory = new CraftInventory(this, 27, null, InventoryType.CHEST);
    }

    @Override
    public Inventory getBlockInventory() {
        return inventory;
    }

    @Override
    public Inventory getInventory() {
        Chest[] halves = world.getDoubleChest(x, y, z);
        // The halves come from neighbouring chests that share the same facing, not from the
        // single, left or right chest type that 1.14 block data records.
        return halves == null ? inventory : new DoubleChest(halves[0], halves[1]).getInventory();
    }
}
