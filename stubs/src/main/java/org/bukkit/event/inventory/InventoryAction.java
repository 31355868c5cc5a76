/** Stand-in for Bukkit's org.bukkit.event.inventory.InventoryAction (the actions the stand-in's clicks produce). */
package org.bukkit.event.inventory;

public enum InventoryAction {
    NOTHING, PICKUP_ALL, PICKUP_HALF, MOVE_TO_OTHER_INVENTORY
}
