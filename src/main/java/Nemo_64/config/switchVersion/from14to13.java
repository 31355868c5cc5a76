/*
 * Converts the plugin's shop, config and price files so that material names from 1.14 become 1.13
 * names or are dropped. Everything happens during construction: the lookup map is filled, the
 * three files are rewritten in memory, all three are saved, and a console message reports the
 * update. In the map, the value "remove" marks an entry to delete, any other value is the
 * replacement name, and a name missing from the map is left as it is. setupMap has to run before
 * the check methods because they read the map.
 */
package Nemo_64.config.switchVersion;

import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class from14to13 {

	/**
	 * Keys are 1.14 material names. Values are either a 1.13 name or the marker "remove". The map
	 * stays empty until setupMap runs.
	 */
	private HashMap<String, String> map = new HashMap<>();
	public from14to13(main main) {
		// All the file rewrites and saves run in order on the main thread, before the constructor
		// returns.
		new Runnable() {
			@Override
			public void run() {
				// With an empty map every lookup returns null, so the checks below would change
				// nothing; the map has to be filled first.
				setupMap();
				FileConfiguration shops = main.getShops();
				FileConfiguration config = main.getConfig();
				checkShops(shops);
				checkConfig(config);
				checkPrices(main.getPrices());
				// The check methods only change the in-memory configurations, so nothing reaches
				// disk until these saves run.
				main.saveShops();
				main.saveConfig();
				main.savePrices();
			    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&aUpdated the files from 1.14 to 1.13"));
			}}.run();
	}
	
	private void setupMap() {
		// Each wood variant of sign collapses into the single SIGN or WALL_SIGN name, so several
		// keys share one value.
		map.put("ACACIA_SIGN", "SIGN");
		map.put("BIRCH_SIGN", "SIGN");
		map.put("DARK_OAK_SIGN", "SIGN");
		map.put("JUNGLE_SIGN", "SIGN");
		map.put("OAK_SIGN", "SIGN");
		map.put("SPRUCE_SIGN", "SIGN");
		map.put("ACACIA_WALL_SIGN", "WALL_SIGN");
		map.put("BIRCH_WALL_SIGN", "WALL_SIGN");
		map.put("DARK_OAK_WALL_SIGN", "WALL_SIGN");
		map.put("JUNGLE_WALL_SIGN", "WALL_SIGN");
		map.put("OAK_WALL_SIGN", "WALL_SIGN");
		map.put("SPRUCE_WALL_SIGN", "WALL_SIGN");
		
		// Entries marked "remove" are deleted by the check methods instead of being renamed.
		map.put("ANDESITE_SLAB", "remove");
		map.put("ANDESITE_STAIRS", "remove");
		map.put("ANDESITE_WALL", "remove");
		map.put("BAMBOO", "remove");
		map.put("BAMBOO_SAPLING", "remove");
		map.put("BARREL", "remove");
		map.put("BELL", "remove");
		map.put("BLACK_DYE", "remove");
		map.put("BLAST_FURNACE", "remove");
		map.put("BLUE_DYE", "remove");
		map.put("BRICK_WALL", "remove");
		map.put("BROWN_DYE", "remove");
		map.put("CAMPFIRE", "remove");
		map.put("CARTOGRAPHY_TABLE", "remove");
		map.put("CAT_SPAWN_EGG", "remove");
		map.put("COMPOSTER", "remove");
		map.put("CORNFLOWER", "remove");
		map.put("CREEPER_BANNER_PATTERN", "remove");
		map.put("CROSSBOW", "remove");
		map.put("CUT_RED_SANDSTONE_SLAB", "remove");
		map.put("CUT_SANDSTONE_SLAB", "remove");
		map.put("DIORITE_SLAB", "remove");
		map.put("DIORITE_STAIRS", "remove");
		map.put("DIORITE_WALL", "remove");
		map.put("END_STONE_BRICK_SLAB", "remove");
		map.put("END_STONE_BRICK_STAIRS", "remove");
		map.put("END_STONE_BRICK_WALL", "remove");
		map.put("FLETCHING_TABLE", "remove");
		map.put("FLOWER_BANNER_PATTERN", "remove");
		map.put("FOX_SPAWN_EGG", "remove");
		map.put("GLOBE_BANNER_PATTERN", "remove");
		map.put("GRANITE_SLAB", "remove");
		map.put("GRANITE_STAIRS", "remove");
		map.put("GRANITE_WALL", "remove");
		map.put("GREEN_DYE", "remove");
		map.put("GRINDSTONE", "remove");
		map.put("JIGSAW", "remove");
		map.put("LANTERN", "remove");
		map.put("LEATHER_HORSE_ARMOR", "remove");
		map.put("LECTERN", "remove");
		map.put("LILY_OF_THE_VALLEY", "remove");
		map.put("LOOM", "remove");
		map.put("MOJANG_BANNER_PATTERN", "remove");
		map.put("MOSSY_COBBLESTONE_SLAB", "remove");
		map.put("MOSSY_COBBLESTONE_STAIRS", "remove");
		map.put("MOSSY_STONE_BRICK_SLAB", "remove");
		map.put("MOSSY_STONE_BRICK_STAIRS", "remove");
		map.put("MOSSY_STONE_BRICK_WALL", "remove");
		map.put("NETHER_BRICK_WALL", "remove");
		map.put("PANDA_SPAWN_EGG", "remove");
		map.put("PILLAGER_SPAWN_EGG", "remove");
		map.put("POLISHED_ANDESITE_SLAB", "remove");
		map.put("POLISHED_ANDESITE_STAIRS", "remove");
		map.put("POLISHED_DIORITE_SLAB", "remove");
		map.put("POLISHED_DIORITE_STAIRS", "remove");
		map.put("POLISHED_GRANITE_SLAB", "remove");
		map.put("POLISHED_GRANITE_STAIRS", "remove");
		map.put("POTTED_BAMBOO", "remove");
		map.put("POTTED_CORNFLOWER", "remove");
		map.put("POTTED_LILY_OF_THE_VALLEY", "remove");
		map.put("POTTED_WITHER_ROSE", "remove");
		map.put("PRISMARINE_WALL", "remove");
		map.put("RAVAGER_SPAWN_EGG", "remove");
		map.put("RED_DYE", "remove");
		map.put("RED_NETHER_BRICK_SLAB", "remove");
		map.put("RED_NETHER_BRICK_STAIRS", "remove");
		map.put("RED_NETHER_BRICK_WALL", "remove");
		map.put("RED_SANDSTONE_WALL", "remove");
		map.put("SANDSTONE_WALL", "remove");
		map.put("SCAFFOLDING", "remove");
		map.put("SKULL_BANNER_PATTERN", "remove");
		map.put("SMITHING_TABLE", "remove");
		map.put("SMOKER", "remove");
		map.put("SMOOTH_QUARTZ_SLAB", "remove");
		map.put("SMOOTH_QUARTZ_STAIRS", "remove");
		map.put("SMOOTH_RED_SANDSTONE_SLAB", "remove");
		map.put("SMOOTH_RED_SANDSTONE_STAIRS", "remove");
		map.put("SMOOTH_SANDSTONE_SLAB", "remove");
		map.put("SMOOTH_SANDSTONE_STAIRS", "remove");
		map.put("SMOOTH_STONE_SLAB", "remove");
		map.put("STONECUTTER", "remove");
		map.put("STONE_BRICK_WALL", "remove");
		map.put("STONE_STAIRS", "remove");
		map.put("SUSPICIOUS_STEW", "remove");
		map.put("SWEET_BERRIES", "remove");
		map.put("SWEET_BERRY_BUSH", "remove");
		map.put("TRADER_LLAMA_SPAWN_EGG", "remove");
		map.put("WANDERING_TRADER_SPAWN_EGG", "remove");
		map.put("WHITE_DYE", "remove");
		map.put("WITHER_ROSE", "remove");
		map.put("YELLOW_DYE", "remove");
	}
	
	/**
	 * If banned-items is absent, it is written as an empty list and nothing else is done.
	 * Otherwise each entry is kept, renamed or dropped. For example, ["OAK_SIGN", "BELL", "STONE"]
	 * becomes ["SIGN", "STONE"]. Several sign woods can map to SIGN, so the result may hold SIGN
	 * more than once.
	 */
	private void checkConfig(FileConfiguration config) {
		List<String> banned = new ArrayList<>();
		if(!config.contains("banned-items", true)) {
			config.set("banned-items", banned);
			return;
		}
		
		banned = config.getStringList("banned-items");
		// Build a new list instead of modifying the one being iterated
		List<String> updated = new ArrayList<>();
		for(String bannedItem : banned) {
			String replacement = map.get(bannedItem);
			if(replacement == null) {
				updated.add(bannedItem);
			}else if(!replacement.equalsIgnoreCase("remove")) {
				updated.add(replacement);
			}
		}
		
		
		config.set("banned-items", updated);
	}
	
	/**
	 * Each custom item is looked up by its item.type. A matching "remove" deletes the whole
	 * customItems.<id> entry by setting it to null, and any other match rewrites only the type.
	 */
	private void checkPrices(FileConfiguration prieces) {
		if(!prieces.contains("customItems", true)) {
			return;
		}
		
		for(String id : prieces.getConfigurationSection("customItems").getKeys(false)) {
			// If the type is missing, getString gives null, HashMap.get(null) returns null, and
			// the entry is skipped.
			String type = prieces.getString("customItems." + id + ".item.type");
			if(map.get(type) == null) {
				continue;
			}
			if(map.get(type).equalsIgnoreCase("remove")) {
				prieces.set("customItems." + id, null);
			}else {
				prieces.set("customItems." + id + ".item.type", map.get(type));
			}
		}
		
		
		
		
	}
	
	/**
	 * Every shop gets its signType reset to WALL_SIGN. The item type is then renamed, or the whole
	 * shop is deleted if its item does not exist in 1.13.
	 */
	private void checkShops(FileConfiguration shops) {
		if(!shops.contains("shops", true)) {
			return;
		}
		for(String id : shops.getConfigurationSection("shops").getKeys(false)) {
			// This runs before the type check, so shops whose item is unchanged are also set to
			// WALL_SIGN.
			shops.set("shops." + id + ".signType", "WALL_SIGN");
			String type = shops.getString("shops." + id + ".item.type");
			if(map.get(type) == null) {
				continue;
			}
			if(map.get(type).equalsIgnoreCase("remove")) {
				shops.set("shops." + id, null);
			}else {
				shops.set("shops." + id + ".item.type", map.get(type));
			}
	
		}
	}
}
