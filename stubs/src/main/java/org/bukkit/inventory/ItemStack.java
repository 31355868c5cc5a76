/** Stand-in for Bukkit 1.14's org.bukkit.inventory.ItemStack, with Bukkit's serialized form. */
package org.bukkit.inventory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable, ConfigurationSerializable {
    static {
        // ConfigurationSerialization registers ItemStack itself (and loads this class); metas go under "ItemMeta" as CraftBukkit's item factory does.
        ConfigurationSerialization.registerClass(CraftMetaItem.class, "ItemMeta");
    }

    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        if (type == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        // Other types keep the meta unchanged here; Bukkit converts the existing meta to the new
        // type's meta.
        this.type = type;
        if (type == Material.AIR) {
            meta = null;
        }
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** The damage kept in the meta, as in 1.13+. */
    @Deprecated
    public short getDurability() {
        return meta instanceof Damageable ? (short) ((Damageable) meta).getDamage() : 0;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    /** A fresh copy on each call; null for AIR. */
    public ItemMeta getItemMeta() {
        return meta == null ? CraftMetaItem.forMaterial(type) : meta.clone();
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null || ((CraftMetaItem) itemMeta).isEmpty() ? null : itemMeta.clone();
        // This always returns true here; Bukkit returns false when the meta does not fit the
        // material.
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Collections.<Enchantment, Integer>emptyMap() : meta.getEnchants();
    }

    public boolean isSimilar(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        return stack == this || type == stack.type && (meta == null ? stack.meta == null : meta.equals(stack.meta));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack && amount == ((ItemStack) obj).amount && isSimilar((ItemStack) obj);
    }

    @Override
    public int hashCode() {
        return (31 * type.hashCode() + amount) * 31 + (meta == null ? 0 : meta.hashCode());
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        // This is a fixed value here; Bukkit writes the running server's data version.
        result.put("v", 1976);
        result.put("type", type.name());
        if (amount != 1) {
            result.put("amount", amount);
        }
        if (meta != null) {
            result.put("meta", meta.clone());
        }
        return result;
    }

    public static ItemStack deserialize(Map<String, Object> args) {
        // Only type, amount and meta are read; Bukkit also reads the "v" data version and a legacy
        // "damage" key.
        ItemStack result = new ItemStack(Material.valueOf((String) args.get("type")));
        if (args.containsKey("amount")) {
            result.setAmount(((Number) args.get("amount")).intValue());
        }
        if (args.get("meta") instanceof ItemMeta) {
            result.setItemMeta((ItemMeta) args.get("meta"));
        }
        return result;
    }
}
