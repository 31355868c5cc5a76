/** Stand-in for CraftBukkit's CraftInventoryView: a player's open window (top inventory over their own), with a click simulation. */
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryView extends InventoryView {
    private final HumanEntity player;
    private final Inventory top;

    public CraftInventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }

    @Override
    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    @Override
    public HumanEntity getPlayer() {
        return player;
    }

    @Override
    public InventoryType getType() {
        return top.getType();
    }

    @Override
    public String getTitle() {
        return top instanceof CraftInventory ? ((CraftInventory) top).getTitle() : top.getType().getDefaultTitle();
    }

    public SlotType getSlotType(int rawSlot) {
        if (rawSlot < 0) {
            return SlotType.OUTSIDE;
        } else if (rawSlot < top.getSize()) {
            // Every top slot outside a crafting grid is CONTAINER here; CraftBukkit names result
            // and fuel slots of furnaces and similar tops.
            return getType() != InventoryType.CRAFTING ? SlotType.CONTAINER : rawSlot == 0 ? SlotType.RESULT : SlotType.CRAFTING;
        }
        int slot = convertSlot(rawSlot);
        return slot < 9 ? SlotType.QUICKBAR : slot >= 36 && slot < 40 ? SlotType.ARMOR : SlotType.CONTAINER;
    }

    /**
     * Fires InventoryClickEvent for the raw slot; unless a handler cancels it, the clicked stack then
     * moves into the other inventory (addItem; what does not fit stays), as a shift-click does.
     */
    public void click(int rawSlot, ClickType click) {
        Inventory clicked = getInventory(rawSlot);
        int slot = convertSlot(rawSlot);
        InventoryAction action = InventoryAction.NOTHING;
        if (clicked != null && clicked.getItem(slot) != null) {
            action = click.isShiftClick() ? InventoryAction.MOVE_TO_OTHER_INVENTORY
                    : click == ClickType.RIGHT ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL;
        }
        InventoryClickEvent event = new InventoryClickEvent(this, getSlotType(rawSlot), rawSlot, click, action);
        Bukkit.getPluginManager().callEvent(event);
        ItemStack item = clicked == null ? null : clicked.getItem(slot);
        if (event.isCancelled() || item == null || getType() == InventoryType.CRAFTING) {
            return;
        }
        HashMap<Integer, ItemStack> left = (clicked == top ? getBottomInventory() : top).addItem(item.clone());
        clicked.setItem(slot, left.get(0));
    }

    /** The non-empty slots as `slot:MATERIAL xN "display name"`, separated by spaces. */
    public static String describe(Inventory inventory) {
        StringBuilder out = new StringBuilder();
        ItemStack[] contents = inventory.getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item == null) {
                continue;
            }
            out.append(out.length() == 0 ? "" : " ").append(i).append(':').append(item.getType()).append(" x").append(item.getAmount());
            if (item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
                out.append(" \"").append(item.getItemMeta().getDisplayName()).append('"');
            }
        }
        return out.toString();
    }
}
