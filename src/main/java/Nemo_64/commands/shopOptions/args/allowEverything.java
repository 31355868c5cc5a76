/*
 * Sets the shop's admin.allowEverything flag, either by toggling it or by writing a given value,
 * and both ways save and confirm the edit.
 */
package Nemo_64.commands.shopOptions.args;

import Nemo_64.principal.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class allowEverything {

		public allowEverything(Player player,String id,main plugin){

			boolean currentValue = plugin.getShops().getBoolean("shops."+id+".admin.allowEverything");
			
			plugin.getShops().set("shops."+id+".admin.allowEverything",
					!currentValue);
			
			// Turning the flag on also forces the mode to buy and enables admin mode; turning it
			// off leaves both as they were.
			if(plugin.getShops().getBoolean("shops."+id+".admin.allowEverything")){
				plugin.getShops().set("shops."+id+".mode",
						"buy");
				plugin.getShops().set("shops."+id+".admin.enabled",
						true);
			}
			plugin.saveShops();
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));
		}
	
		/**
		 * Unlike the toggle, this writes the value without touching the mode or admin.enabled.
		 */
		public allowEverything(Player player,String id,main plugin, boolean option){

			plugin.getShops().set("shops."+id+".admin.allowEverything",
					option);
		
			plugin.saveShops();
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));
		}
	

}
