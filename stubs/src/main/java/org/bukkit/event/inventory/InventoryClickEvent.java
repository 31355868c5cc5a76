/** Stand-in for Bukkit's org.bukkit.event.inventory.InventoryClickEvent (its InventoryInteractEvent parent folded in). */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final SlotType slotType;
    private final int whichSlot;
    private final Inventory clickedInventory;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) {
        super(view);
        this.slotType = type;
        this.whichSlot = view.convertSlot(slot);
        this.clickedInventory = view.getInventory(slot);
        // The action argument is ignored here, while Bukkit keeps it for getAction().
        this.click = click;
    }

    public HumanEntity getWhoClicked() {
        return getView().getPlayer();
    }

    public SlotType getSlotType() {
        return slotType;
    }

    /** The inventory the clicked slot belongs to; null outside the window. */
    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public int getSlot() {
        return whichSlot;
    }

    public boolean isShiftClick() {
        return click.isShiftClick();
    }

    public ItemStack getCurrentItem() {
        return clickedInventory == null ? null : clickedInventory.getItem(whichSlot);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        // Only a flag is kept here, while Bukkit sets the event's result to DENY or ALLOW.
        cancelled = cancel;
    }
}
