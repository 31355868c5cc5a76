/*
 * Rewrites stored shop, price, config and message data so that material names from the earlier
 * game version still resolve in the later one. The whole migration runs in the constructor through
 * an anonymous Runnable that is invoked directly. The two lookup tables are filled first, then the
 * four check methods edit the plugin's shared FileConfiguration objects in memory, and finally all
 * four files are saved. A rename table drives the changes to shops, prices and banned items. A
 * list of new material names drives the default display names added to messages.
 */
package Nemo_64.config.switchVersion;

import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class from13to14 {

	/**
	 * Maps an old material name to its new one, for example SIGN to OAK_SIGN. A name with no entry
	 * is left unchanged by every check that reads this map.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * Material names that receive a generated display name under "items." in the messages file
	 * when none exists yet.
	 */
	private ArrayList<String> newItems = new ArrayList<String>();

	/**
	 * The constructor itself does the migration: all reading, rewriting and saving happens on the
	 * main thread before it returns.
	 */
	public from13to14(main main) {

		new Runnable() {

			@Override
			public void run() {

				// These must run before the checks. With empty tables, the checks would find
				// nothing to rename or add.
				setupMap();
				setupItems();

				FileConfiguration shops = main.getShops();
				FileConfiguration messages = main.getMessages();
				FileConfiguration config = main.getConfig();

				checkShops(shops);
				checkMessages(messages);
				checkConfig(config);
				checkPrices(main.getPrices());

				// All four files are saved even when no check changed anything.
				main.saveShops();
				main.saveMessages();
				main.saveConfig();
				main.savePrices();

				Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&4[&aEasyShops&4]&aUpdated the files from 1.13 to 1.14"));
			}
		}.run();

	}

	private void setupItems() {
		newItems.add("ACACIA_SIGN");
		newItems.add("ACACIA_WALL_SIGN");
		newItems.add("ANDESITE_SLAB");
		newItems.add("ANDESITE_STAIRS");
		newItems.add("ANDESITE_WALL");
		newItems.add("BAMBOO");
		newItems.add("BAMBOO_SAPLING");
		newItems.add("BARREL");
		newItems.add("BELL");
		newItems.add("BIRCH_SIGN");
		newItems.add("BIRCH_WALL_SIGN");
		newItems.add("BLACK_DYE");
		newItems.add("BLAST_FURNACE");
		newItems.add("BLUE_DYE");
		newItems.add("BRICK_WALL");
		newItems.add("BROWN_DYE");
		newItems.add("CAMPFIRE");
		newItems.add("CARTOGRAPHY_TABLE");
		newItems.add("CAT_SPAWN_EGG");
		newItems.add("COMPOSTER");
		newItems.add("CORNFLOWER");
		newItems.add("CREEPER_BANNER_PATTERN");
		newItems.add("CROSSBOW");
		newItems.add("CUT_RED_SANDSTONE_SLAB");
		newItems.add("CUT_SANDSTONE_SLAB");
		newItems.add("DARK_OAK_SIGN");
		newItems.add("DARK_OAK_WALL_SIGN");
		newItems.add("DIORITE_SLAB");
		newItems.add("DIORITE_STAIRS");
		newItems.add("DIORITE_WALL");
		newItems.add("END_STONE_BRICK_SLAB");
		newItems.add("END_STONE_BRICK_STAIRS");
		newItems.add("END_STONE_BRICK_WALL");
		newItems.add("FLETCHING_TABLE");
		newItems.add("FLOWER_BANNER_PATTERN");
		newItems.add("FOX_SPAWN_EGG");
		newItems.add("GLOBE_BANNER_PATTERN");
		newItems.add("GRANITE_SLAB");
		newItems.add("GRANITE_STAIRS");
		newItems.add("GRANITE_WALL");
		newItems.add("GREEN_DYE");
		newItems.add("GRINDSTONE");
		newItems.add("JIGSAW");
		newItems.add("JUNGLE_SIGN");
		newItems.add("JUNGLE_WALL_SIGN");
		newItems.add("LANTERN");
		newItems.add("LEATHER_HORSE_ARMOR");
		newItems.add("LECTERN");
		newItems.add("LILY_OF_THE_VALLEY");
		newItems.add("LOOM");
		newItems.add("MOJANG_BANNER_PATTERN");
		newItems.add("MOSSY_COBBLESTONE_SLAB");
		newItems.add("MOSSY_COBBLESTONE_STAIRS");
		newItems.add("MOSSY_STONE_BRICK_SLAB");
		newItems.add("MOSSY_STONE_BRICK_STAIRS");
		newItems.add("MOSSY_STONE_BRICK_WALL");
		newItems.add("NETHER_BRICK_WALL");
		newItems.add("OAK_SIGN");
		newItems.add("OAK_WALL_SIGN");
		newItems.add("PANDA_SPAWN_EGG");
		newItems.add("PILLAGER_SPAWN_EGG");
		newItems.add("POLISHED_ANDESITE_SLAB");
		newItems.add("POLISHED_ANDESITE_STAIRS");
		newItems.add("POLISHED_DIORITE_SLAB");
		newItems.add("POLISHED_DIORITE_STAIRS");
		newItems.add("POLISHED_GRANITE_SLAB");
		newItems.add("POLISHED_GRANITE_STAIRS");
		newItems.add("POTTED_BAMBOO");
		newItems.add("POTTED_CORNFLOWER");
		newItems.add("POTTED_LILY_OF_THE_VALLEY");
		newItems.add("POTTED_WITHER_ROSE");
		newItems.add("PRISMARINE_WALL");
		newItems.add("RAVAGER_SPAWN_EGG");
		newItems.add("RED_DYE");
		newItems.add("RED_NETHER_BRICK_SLAB");
		newItems.add("RED_NETHER_BRICK_STAIRS");
		newItems.add("RED_NETHER_BRICK_WALL");
		newItems.add("RED_SANDSTONE_WALL");
		newItems.add("SANDSTONE_WALL");
		newItems.add("SCAFFOLDING");
		newItems.add("SKULL_BANNER_PATTERN");
		newItems.add("SMITHING_TABLE");
		newItems.add("SMOKER");
		newItems.add("SMOOTH_QUARTZ_SLAB");
		newItems.add("SMOOTH_QUARTZ_STAIRS");
		newItems.add("SMOOTH_RED_SANDSTONE_SLAB");
		newItems.add("SMOOTH_RED_SANDSTONE_STAIRS");
		newItems.add("SMOOTH_SANDSTONE_SLAB");
		newItems.add("SMOOTH_SANDSTONE_STAIRS");
		newItems.add("SMOOTH_STONE_SLAB");
		newItems.add("SPRUCE_SIGN");
		newItems.add("SPRUCE_WALL_SIGN");
		newItems.add("STONECUTTER");
		newItems.add("STONE_BRICK_WALL");
		newItems.add("STONE_STAIRS");
		newItems.add("SUSPICIOUS_STEW");
		newItems.add("SWEET_BERRIES");
		newItems.add("SWEET_BERRY_BUSH");
		newItems.add("TRADER_LLAMA_SPAWN_EGG");
		newItems.add("WANDERING_TRADER_SPAWN_EGG");
		newItems.add("WHITE_DYE");
		newItems.add("WITHER_ROSE");
		newItems.add("YELLOW_DYE");
	}

	private void setupMap() {
		map.put("SIGN", "OAK_SIGN");
		map.put("WALL_SIGN", "OAK_WALL_SIGN");
	}

	private void checkConfig(FileConfiguration config) {
		List<String> banned = new ArrayList<String>();

		// With no banned-items key, an empty list is written and nothing is renamed.
		if (!config.contains("banned-items", true)) {
			config.set("banned-items", banned);
			return;
		}

		banned = config.getStringList("banned-items");

		// Entries are replaced in place by index, so order is kept. For example, ["SIGN", "STONE"]
		// becomes ["OAK_SIGN", "STONE"].
		for (int i = 0; i < banned.size(); i++) {

			if (map.get(banned.get(i)) == null) {
				continue;
			}

			banned.set(i, map.get(banned.get(i)));

		}

		config.set("banned-items", banned);

	}

	private void checkMessages(FileConfiguration messages) {

		for (String i : newItems) {
			// The check ignores defaults, so a translation already present in the file is never
			// overwritten.
			if (!messages.contains("items." + i, true)) {

				// Keeps the first character, lowercases the rest and turns underscores into
				// spaces. For example, "SWEET_BERRY_BUSH" becomes "Sweet berry bush".
				messages.set("items." + i,
						(i.substring(0, 1) + (i.substring(1, i.length())).toLowerCase()).replaceAll("_", " "));
			}
		}

	}

	private void checkPrices(FileConfiguration prices) {

		if (!prices.contains("customItems", true)) { // if there are no custom
			// items, we
			// just return
			return;
		}

		// Only the direct children of customItems are visited, one per custom item id.
		for (String id : prices.getConfigurationSection("customItems").getKeys(false)) {

			// If the type is absent this is null, and HashMap.get(null) returns null here, so that
			// entry is skipped.
			String type = prices.getString("customItems." + id + ".item.type");

			if (map.get(type) == null) { // if the price dont have an oudate
				// item, we ignore it
				continue;
			}

			prices.set("customItems." + id + ".item.type", map.get(type)); // set
			// the
			// new
			// item
			// type
		}

	}

	private void checkShops(FileConfiguration shops) {

		if (!shops.contains("shops", true)) {
			return;
		}

		for (String id : shops.getConfigurationSection("shops").getKeys(false)) {

			//Check if the sign is a "WALL_SIGN"
			if(shops.getString("shops." + id + ".signType").equalsIgnoreCase("WALL_SIGN")) {
				shops.set("shops." + id + ".signType", "OAK_WALL_SIGN");
			}

			// Unlike the sign type, the item type must match a map key exactly, including case.
			String type = shops.getString("shops." + id + ".item.type");

			if (map.get(type) == null) { // if the shop dont have an oudate
				// item, we ignore it
				continue;
			}

			if (map.get(type).equalsIgnoreCase("remove")) { // if the plugin
				// delete the
				// item.
				shops.set("shops." + id + ".item.type", null); // set the type
				// to null
				continue;
			}

			shops.set("shops." + id + ".item.type", map.get(type)); // set the
			// new
			// item
			// type

		}

	}

}
