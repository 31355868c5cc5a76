/*
 * Toggles or directly sets a shop's admin.enabled flag, then saves the shops file and confirms the
 * edit to the player.
 */
package Nemo_64.commands.shopOptions.args;

import Nemo_64.principal.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class changeAdmin {

		public changeAdmin(Player player,String id,main plugin){

			// A missing flag reads as false, so the first toggle on a shop without it turns admin
			// mode on.
			boolean admin = plugin.getShops().getBoolean("shops."+id+".admin.enabled",false);
			plugin.getShops().set("shops."+id+".admin.enabled",
					!admin);
			plugin.saveShops();
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));
		}
		public changeAdmin(Player player,String id,main plugin, boolean option){

			plugin.getShops().set("shops."+id+".admin.enabled",
					option);
			plugin.saveShops();
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));
		}
	

}
