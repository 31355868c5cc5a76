/** Stand-in for CraftBukkit's CraftShulkerBox: a shulker box block (or an item's unplaced box) with 27 slots. */
package org.bukkit.craftbukkit.v1_14_R1.block;

import org.bukkit.block.ShulkerBox;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventory;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class CraftShulkerBox extends CraftBlockState implements ShulkerBox {
    private final CraftInventory inventory;

    CraftShulkerBox(CraftWorld world, int x, int y, int z, CraftBlockData data) {
        super(world, x, y, z, data);
        inventory = new CraftInventory(this, 27, null, InventoryType.SHULKER_BOX);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
