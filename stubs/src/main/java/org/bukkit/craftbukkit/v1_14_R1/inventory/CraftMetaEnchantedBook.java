/** Stand-in for CraftBukkit's CraftMetaEnchantedBook: an enchanted book's stored enchantments. */
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class CraftMetaEnchantedBook extends CraftMetaItem implements EnchantmentStorageMeta {
    private Map<Enchantment, Integer> stored = new LinkedHashMap<Enchantment, Integer>();

    @Override
    void read(Map<String, Object> map) {
        super.read(map);
        readEnchants(map.get("stored-enchants"), stored);
    }

    @Override
    public Map<Enchantment, Integer> getStoredEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<Enchantment, Integer>(stored));
    }

    @Override
    String metaType() {
        return "ENCHANTED";
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && stored.isEmpty();
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (!stored.isEmpty()) {
            map.put("stored-enchants", writeEnchants(stored));
        }
        return map;
    }

    @Override
    public CraftMetaEnchantedBook clone() {
        CraftMetaEnchantedBook copy = (CraftMetaEnchantedBook) super.clone();
        copy.stored = new LinkedHashMap<Enchantment, Integer>(stored);
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && stored.equals(((CraftMetaEnchantedBook) obj).stored);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 61 + stored.hashCode();
    }
}
