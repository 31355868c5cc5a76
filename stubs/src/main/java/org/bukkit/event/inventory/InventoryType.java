/** Stand-in for Bukkit's org.bukkit.event.inventory.InventoryType (the kinds the plug-in and the server use). */
package org.bukkit.event.inventory;

/**
 * Four kinds only; Bukkit also has FURNACE, HOPPER and others.
 */
public enum InventoryType {
    CHEST(27, "Chest"),
    PLAYER(41, "Player"),
    CRAFTING(5, "Crafting"),
    SHULKER_BOX(27, "Shulker Box");

    private final int size;
    private final String title;

    InventoryType(int size, String title) {
        this.size = size;
        this.title = title;
    }

    public int getDefaultSize() {
        return size;
    }

    public String getDefaultTitle() {
        return title;
    }

    public enum SlotType {
        RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE
    }
}
