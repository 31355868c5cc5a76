/** Stand-in for Bukkit's org.bukkit.entity.Item: a dropped item (only what the plug-in calls). */
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    ItemStack getItemStack();

    void setItemStack(ItemStack stack);

    void setPickupDelay(int delay);
}
