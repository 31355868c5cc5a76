/*
 * Changes the sign type stored for a shop, either by stepping to the next of six wall sign
 * materials or by setting a named one. Both ways refuse when the server version is version1_13 or
 * version1_13_2. The two lookup maps turn each material into its position and back, which lets the
 * stepping method wrap around.
 */
package Nemo_64.commands.shopOptions.args;

import Nemo_64.classes.versions;
import Nemo_64.principal.main;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class signType {
	
	public boolean start(Player player,String id,main plugin){
		// On those versions this reports an error but still returns true, while the named variant
		// returns false.
		if(plugin.serverVersion == versions.version1_13 || plugin.serverVersion == versions.version1_13_2){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("error.not-1_13")));
			return true;
		}
		HashMap<String,Integer> mapSI = getMapSI();
		HashMap<Integer,String> mapIS = getMapIS();
		String signType1 = plugin.getShops()
				.getString("shops."+id+".signType");
		int pos = mapSI.get(signType1);
		// Stepping wraps around, so from the last entry, SPRUCE_WALL_SIGN at 5, it goes back to
		// OAK_WALL_SIGN at 0. Otherwise it moves to pos + 1, so OAK becomes ACACIA.
		if(pos == mapIS.size() -1){
			plugin.getShops().set("shops."+id+".signType",
					mapIS.get(0));
		}else{
			plugin.getShops().set("shops."+id+".signType",
					mapIS.get(pos + 1));
		}
		
		plugin.saveShops();
		player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));

		return true;
	}
	public boolean start(Player player,String id,main plugin, String signType1){
		if(plugin.serverVersion == versions.version1_13 || plugin.serverVersion == versions.version1_13_2){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("error.not-1_13")));
			return false;
		}
		String signs[] = {"OAK_WALL_SIGN","ACACIA_WALL_SIGN","BIRCH_WALL_SIGN","DARK_OAK_WALL_SIGN","JUNGLE_WALL_SIGN","SPRUCE_WALL_SIGN"};
		
		boolean is = false;
		for(String sign : signs){
			// The match ignores case, and the value saved takes the list's exact spelling, so
			// oak_wall_sign is stored as OAK_WALL_SIGN.
			if(signType1.equalsIgnoreCase(sign)){
				is = true;
				signType1 = sign;
				break;
			}
		}
		if(!is){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("error.not-sign")));

			return false;
		}
		plugin.getShops().set("shops."+id+".signType",
				signType1);
		plugin.saveShops();
		player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));

		return true;
	}
	/**
	 * Maps each sign material to its index, in the same order the stepping method cycles through.
	 */
	public HashMap<String,Integer> getMapSI(){
		String signs[] = {"OAK_WALL_SIGN","ACACIA_WALL_SIGN","BIRCH_WALL_SIGN","DARK_OAK_WALL_SIGN","JUNGLE_WALL_SIGN","SPRUCE_WALL_SIGN"};
		HashMap<String,Integer> map = new HashMap<>();
		for(int i=0;i<signs.length;i++){
			map.put(signs[i], i);
		}
		return map;
	}
	public HashMap<Integer,String> getMapIS(){
		String signs[] = {"OAK_WALL_SIGN","ACACIA_WALL_SIGN","BIRCH_WALL_SIGN","DARK_OAK_WALL_SIGN","JUNGLE_WALL_SIGN","SPRUCE_WALL_SIGN"};
		HashMap<Integer,String> map = new HashMap<>();
		for(int i=0;i<signs.length;i++){
			map.put(i, signs[i]);
		}
		return map;
	}

}
