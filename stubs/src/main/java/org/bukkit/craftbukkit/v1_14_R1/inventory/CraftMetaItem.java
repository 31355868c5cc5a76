/** Stand-in for CraftBukkit's CraftMetaItem: the plain item meta, its factory and its "ItemMeta" serialized form. */
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta, Damageable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
    private boolean unbreakable;
    private int damage;

    /** The empty meta Bukkit's item factory gives for a material; null for AIR. */
    public static CraftMetaItem forMaterial(Material type) {
        if (type == Material.AIR || type == Material.CAVE_AIR || type == Material.VOID_AIR) {
            return null;
        } else if (type == Material.PLAYER_HEAD || type == Material.PLAYER_WALL_HEAD) {
            return new CraftMetaSkull();
        } else if (type == Material.ENCHANTED_BOOK) {
            return new CraftMetaEnchantedBook();
        } else if (type.name().endsWith("SHULKER_BOX")) {
            return new CraftMetaBlockState(type);
        }
        // Every other material gets the plain meta here, while Bukkit's item factory gives many
        // more materials their own meta class, such as potions, banners, books and leather armour.
        return new CraftMetaItem();
    }

    public static ItemMeta deserialize(Map<String, Object> map) {
        Object kind = map.get("meta-type");
        CraftMetaItem meta;
        if ("SKULL".equals(kind)) {
            meta = new CraftMetaSkull();
        } else if ("ENCHANTED".equals(kind)) {
            meta = new CraftMetaEnchantedBook();
        } else if ("TILE_ENTITY".equals(kind)) {
            meta = new CraftMetaBlockState(Material.valueOf((String) map.get("blockMaterial")));
        } else {
            meta = new CraftMetaItem();
        }
        meta.read(map);
        return meta;
    }

    @SuppressWarnings("unchecked")
    void read(Map<String, Object> map) {
        displayName = (String) map.get("display-name");
        if (map.get("lore") != null) {
            lore = new ArrayList<String>((List<String>) map.get("lore"));
        }
        readEnchants(map.get("enchants"), enchants);
        unbreakable = Boolean.TRUE.equals(map.get("Unbreakable"));
        if (map.get("Damage") != null) {
            damage = ((Number) map.get("Damage")).intValue();
        }
    }

    static void readEnchants(Object raw, Map<Enchantment, Integer> into) {
        if (raw instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) raw).entrySet()) {
                Enchantment ench = Enchantment.getByName(String.valueOf(e.getKey()));
                if (ench != null) {
                    into.put(ench, ((Number) e.getValue()).intValue());
                }
            }
        }
    }

    static Map<String, Object> writeEnchants(Map<Enchantment, Integer> enchants) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (Map.Entry<Enchantment, Integer> e : enchants.entrySet()) {
            out.put(e.getKey().getName(), e.getValue());
        }
        return out;
    }

    String metaType() {
        return "UNSPECIFIC";
    }

    /** True when the meta holds nothing, so ItemStack keeps no meta at all (as Bukkit does). */
    public boolean isEmpty() {
        return displayName == null && lore == null && enchants.isEmpty() && !unbreakable && damage == 0;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("meta-type", metaType());
        if (displayName != null) {
            map.put("display-name", displayName);
        }
        if (lore != null) {
            map.put("lore", new ArrayList<String>(lore));
        }
        if (!enchants.isEmpty()) {
            map.put("enchants", writeEnchants(enchants));
        }
        if (unbreakable) {
            map.put("Unbreakable", true);
        }
        if (damage != 0) {
            map.put("Damage", damage);
        }
        return map;
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name == null || name.isEmpty() ? null : name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<String>(lore);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<Enchantment, Integer>(enchants));
    }

    @Override
    public boolean isUnbreakable() {
        return unbreakable;
    }

    @Override
    public int getDamage() {
        return damage;
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.lore = getLore();
            copy.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Only metas of exactly the same class can be equal here, while Bukkit also counts a plain
        // meta equal to a subclass meta whose own extra fields are empty.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        CraftMetaItem that = (CraftMetaItem) obj;
        return eq(displayName, that.displayName) && eq(lore, that.lore) && enchants.equals(that.enchants)
                && unbreakable == that.unbreakable && damage == that.damage;
    }

    static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {displayName, lore, enchants, unbreakable, damage});
    }

    @Override
    public String toString() {
        return metaType() + "_META:" + serialize();
    }
}
