/** Stand-in for CraftBukkit's CraftInventory: a titled inventory of slots; getItem/getContents hand out the stored stacks (Bukkit's mirrors). */
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    /** Minecraft's per-slot limit of a container: larger stacks are cut down on setItem. */
    private static final int MAX_STACK = 64;
    private final ItemStack[] items;
    private final InventoryHolder holder;
    private final String title;
    private final InventoryType type;

    public CraftInventory(InventoryHolder holder, int size, String title, InventoryType type) {
        this.items = new ItemStack[size];
        this.holder = holder;
        this.title = title == null ? type.getDefaultTitle() : title;
        this.type = type;
    }

    /** The stored stack of a slot, possibly emptied through a mirror. */
    protected ItemStack slot(int index) {
        return items[index];
    }

    protected void store(int index, ItemStack item) {
        items[index] = item;
    }

    /** Slots that addItem/removeItem use (a player's armour and off hand are left out). */
    protected int storageSize() {
        return getSize();
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    private static boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
    }

    @Override
    public ItemStack getItem(int index) {
        ItemStack item = slot(index);
        return isEmpty(item) ? null : item;
    }

    /** Stores a copy, as Bukkit does. */
    @Override
    public void setItem(int index, ItemStack item) {
        ItemStack copy = isEmpty(item) ? null : item.clone();
        if (copy != null && copy.getAmount() > MAX_STACK) {
            copy.setAmount(MAX_STACK);
        }
        store(index, copy);
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[getSize()];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = getItem(i);
        }
        return contents;
    }

    @Override
    public void setContents(ItemStack[] contents) {
        if (contents.length > getSize()) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + getSize() + " or less");
        }
        for (int i = 0; i < getSize(); i++) {
            setItem(i, i < contents.length ? contents[i] : null);
        }
    }

    private int first(ItemStack item, boolean withAmount) {
        for (int i = 0; i < storageSize(); i++) {
            ItemStack here = getItem(i);
            if (here != null && (withAmount ? item.equals(here) : item.isSimilar(here))) {
                return i;
            }
        }
        return -1;
    }

    private int firstPartial(ItemStack item) {
        for (int i = 0; i < storageSize(); i++) {
            ItemStack here = getItem(i);
            if (here != null && here.getAmount() < here.getMaxStackSize() && here.isSimilar(item)) {
                return i;
            }
        }
        return -1;
    }

    private int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) {
            if (getItem(i) == null) {
                return i;
            }
        }
        return -1;
    }

    /** Bukkit's algorithm: fills similar stacks, then empty slots; changes the given stacks' amounts; returns what did not fit by argument index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        // A null stack fails here with NullPointerException; CraftBukkit rejects it first with
        // IllegalArgumentException.
        for (int i = 0; i < stacks.length; i++) {
            ItemStack item = stacks[i];
            while (true) {
                int partial = firstPartial(item);
                if (partial == -1) {
                    int free = firstEmpty();
                    if (free == -1) {
                        leftover.put(i, item);
                        break;
                    }
                    if (item.getAmount() > MAX_STACK) {
                        ItemStack part = item.clone();
                        part.setAmount(MAX_STACK);
                        setItem(free, part);
                        item.setAmount(item.getAmount() - MAX_STACK);
                    } else {
                        setItem(free, item);
                        break;
                    }
                } else {
                    ItemStack here = getItem(partial);
                    int sum = item.getAmount() + here.getAmount();
                    int max = here.getMaxStackSize();
                    if (sum <= max) {
                        here.setAmount(sum);
                        break;
                    }
                    here.setAmount(max);
                    item.setAmount(sum - max);
                }
            }
        }
        return leftover;
    }

    /** Bukkit's algorithm: takes similar stacks from the first slot on; returns what was not found by argument index. */
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        // A null stack fails here with NullPointerException; CraftBukkit rejects it first with
        // IllegalArgumentException.
        for (int i = 0; i < stacks.length; i++) {
            ItemStack item = stacks[i];
            int toDelete = item.getAmount();
            while (true) {
                int first = first(item, false);
                if (first == -1) {
                    item.setAmount(toDelete);
                    leftover.put(i, item);
                    break;
                }
                ItemStack here = getItem(first);
                if (here.getAmount() <= toDelete) {
                    toDelete -= here.getAmount();
                    store(first, null);
                } else {
                    here.setAmount(here.getAmount() - toDelete);
                    toDelete = 0;
                }
                if (toDelete <= 0) {
                    break;
                }
            }
        }
        return leftover;
    }
}
