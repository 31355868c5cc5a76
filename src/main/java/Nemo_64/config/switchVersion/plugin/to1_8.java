/*
 * For each shop that lacks admin.enabled, the code builds an admin section. It carries over the
 * old boolean at shops.<id>.admin and adds defaults: allowEverything false, adminName set to the
 * owner's name, and four "default" sign lines. Shops that already have admin.enabled are left
 * untouched.
 */
package Nemo_64.config.switchVersion.plugin;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class to1_8 {

	
	public void start(FileConfiguration shops) {
		if(!shops.contains("shops", true)) {
			return;
		}
		
		for(String id : shops.getConfigurationSection("shops").getKeys(false)) {
			if(!shops.contains("shops." + id + ".admin.enabled", true)) {
				// The old flag is read first because setting admin.enabled turns the admin path
				// into a section, which replaces the boolean.
				boolean admin = shops.getBoolean("shops." + id + ".admin", false);
				String path = "shops." + id + ".admin.";
				// The owner must be stored as a valid UUID string, or UUID.fromString throws.
				String name = Bukkit.getOfflinePlayer(UUID.fromString(shops.getString("shops." + id + ".owner"))).getName();
				List<String> lines = Arrays.asList("default", "default", "default", "default");
				shops.set(path + "enabled", admin);
				shops.set(path + "allowEverything", false);
				shops.set(path + "adminName", name);
				shops.set(path + "lines", lines);
			}
		}
	}
}
