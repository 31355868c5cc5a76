/** Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory (41 slots: 0-8 hotbar, 9-35 main, 36-39 armour, 40 off hand). */
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();

    @Deprecated
    ItemStack getItemInHand();

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);

    @Override
    HumanEntity getHolder();
}
