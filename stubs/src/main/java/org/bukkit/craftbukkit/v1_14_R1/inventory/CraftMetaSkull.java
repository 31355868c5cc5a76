/** Stand-in for CraftBukkit's CraftMetaSkull: a player head's meta with the private GameProfile "profile" (plug-ins set it by reflection). */
package org.bukkit.craftbukkit.v1_14_R1.inventory;

import java.util.Map;
import java.util.UUID;

import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private GameProfile profile;

    @Override
    void read(Map<String, Object> map) {
        super.read(map);
        Object name = map.get("skull-owner");
        Object id = map.get("skull-id");
        if (name != null || id != null) {
            profile = new GameProfile(id == null ? null : UUID.fromString((String) id), (String) name);
            Object texture = map.get("skull-texture");
            if (texture != null) {
                profile.getProperties().put("textures", new Property("textures", (String) texture));
            }
        }
    }

    @Override
    String metaType() {
        return "SKULL";
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && profile == null;
    }

    /** Bukkit 1.14 writes the owner's name and keeps the profile in its NBT "internal" blob; here the id and texture get plain keys. */
    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (profile != null) {
            if (profile.getName() != null) {
                map.put("skull-owner", profile.getName());
            }
            if (profile.getId() != null) {
                map.put("skull-id", profile.getId().toString());
            }
            for (Property texture : profile.getProperties().get("textures")) {
                map.put("skull-texture", texture.getValue());
            }
        }
        return map;
    }

    @Override
    public String getOwner() {
        return profile == null ? null : profile.getName();
    }

    @Override
    public boolean setOwner(String name) {
        if (name != null && name.length() > 16) {
            return false;
        }
        profile = name == null ? null : new GameProfile(null, name);
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && eq(profile, ((CraftMetaSkull) obj).profile);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 61 + (profile == null ? 0 : profile.hashCode());
    }
}
