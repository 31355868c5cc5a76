/*
 * Stores the given text as the shop's admin.adminName, saves the shops file and echoes the new
 * name back to the player.
 */
package Nemo_64.commands.shopOptions.args;

import Nemo_64.principal.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class adminName {

		public adminName(Player player,String id,main plugin,String newOwner){

			plugin.getShops().set("shops."+id+".admin.adminName",
					newOwner);
			plugin.saveShops();
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("commands.shopOptions.new-admin-name").replace("%adminName%", newOwner)));
		}
	

}
