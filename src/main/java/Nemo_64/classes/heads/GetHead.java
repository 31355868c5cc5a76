package Nemo_64.classes.heads;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class GetHead {
	
	/**
	 * A copy of the Heads constant's item, so callers may change its amount and meta.
	 */
	public ItemStack getHead(String name) {
		
		// valueOf throws IllegalArgumentException for a name that is no constant, and the case
		// must match. The clone leaves the constant's own stack unchanged.
		return Heads.valueOf(name).getItemStack().clone();
		
	}
	
	/**
	 * A player head wearing the given base64 texture. The game profile, named after idTag and with
	 * a UUID derived from it (so equal heads stack), is put into the meta's private "profile"
	 * field, as SkullMeta has no method for it.
	 */
	public static ItemStack createSkull(String base64, String idTag) {
		
		ItemStack head = new ItemStack(Material.PLAYER_HEAD);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		// nameUUIDFromBytes gives the same UUID for the same idTag on every call, so two heads
		// made with one tag carry equal profiles.
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(idTag.getBytes(StandardCharsets.UTF_8)), idTag);
		profile.getProperties().put("textures", new Property("textures", base64));
		
		try {
			// getDeclaredField looks only at the meta's own runtime class, not at its
			// superclasses.
			Field field = meta.getClass().getDeclaredField("profile");
			field.setAccessible(true);
			field.set(meta, profile);
		} catch (ReflectiveOperationException e) {
			// On a reflection failure the head is still returned, but without the texture.
			e.printStackTrace();
		}
		
		head.setItemMeta(meta);
		return head;
		
	}

}
