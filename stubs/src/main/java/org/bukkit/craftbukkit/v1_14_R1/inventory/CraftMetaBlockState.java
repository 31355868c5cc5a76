/** Stand-in for CraftBukkit's CraftMetaBlockState, for shulker box items: keeps the box's 27 slots. */
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.ShulkerBox;
import org.bukkit.craftbukkit.v1_14_R1.block.CraftBlockState;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

public class CraftMetaBlockState extends CraftMetaItem implements BlockStateMeta {
    private final Material material;
    /** Copies of the box's slots; null when the item carries no block state. */
    private ItemStack[] contents;

    CraftMetaBlockState(Material material) {
        this.material = material;
    }

    @Override
    void read(Map<String, Object> map) {
        super.read(map);
        Object raw = map.get("shulker-contents");
        if (raw instanceof Map) {
            contents = new ItemStack[27];
            for (Map.Entry<?, ?> e : ((Map<?, ?>) raw).entrySet()) {
                contents[Integer.parseInt(String.valueOf(e.getKey()))] = (ItemStack) e.getValue();
            }
        }
    }

    @Override
    String metaType() {
        return "TILE_ENTITY";
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && contents == null;
    }

    /** Bukkit keeps the box in NBT ("internal"); here the slots are written as a map slot -> item. */
    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        map.put("blockMaterial", material.name());
        if (contents != null) {
            Map<String, Object> slots = new LinkedHashMap<String, Object>();
            for (int i = 0; i < contents.length; i++) {
                if (contents[i] != null) {
                    slots.put(String.valueOf(i), contents[i].clone());
                }
            }
            map.put("shulker-contents", slots);
        }
        return map;
    }

    /** A fresh box each call: changes reach the item only through setBlockState and setItemMeta. */
    @Override
    public BlockState getBlockState() {
        ShulkerBox box = (ShulkerBox) CraftBlockState.create(null, 0, 0, 0, CraftBlockData.of(material));
        if (contents != null) {
            box.getInventory().setContents(contents);
        }
        return box;
    }

    @Override
    public void setBlockState(BlockState blockState) {
        ItemStack[] items = ((ShulkerBox) blockState).getInventory().getContents();
        contents = null;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                if (contents == null) {
                    contents = new ItemStack[27];
                }
                contents[i] = items[i].clone();
            }
        }
    }

    @Override
    public CraftMetaBlockState clone() {
        CraftMetaBlockState copy = (CraftMetaBlockState) super.clone();
        if (contents != null) {
            copy.contents = new ItemStack[contents.length];
            for (int i = 0; i < contents.length; i++) {
                copy.contents[i] = contents[i] == null ? null : contents[i].clone();
            }
        }
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && material == ((CraftMetaBlockState) obj).material
                && Arrays.equals(contents, ((CraftMetaBlockState) obj).contents);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 61 + Arrays.hashCode(contents);
    }
}
