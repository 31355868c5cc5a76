/** Stand-in for CraftBukkit's CraftInventoryPlayer: 41 slots (0-8 hotbar, 9-35 main, 36-39 armour, 40 off hand). */
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private int heldSlot;

    public CraftInventoryPlayer(HumanEntity owner) {
        super(owner, 41, InventoryType.PLAYER.getDefaultTitle(), InventoryType.PLAYER);
    }

    @Override
    protected int storageSize() {
        return 36;
    }

    /** An empty hand gives an AIR stack of amount 0, as CraftBukkit's empty mirror does. */
    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldSlot);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    @Override
    @Deprecated
    public ItemStack getItemInHand() {
        return getItemInMainHand();
    }

    @Override
    public int getHeldItemSlot() {
        return heldSlot;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        heldSlot = slot;
    }

    @Override
    public HumanEntity getHolder() {
        return (HumanEntity) super.getHolder();
    }
}
