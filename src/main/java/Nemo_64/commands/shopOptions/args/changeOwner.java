/*
 * Sets a shop's owner to the UUID of the named player, saves the shops file and tells the sender
 * the name that was given.
 */
package Nemo_64.commands.shopOptions.args;

import Nemo_64.principal.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class changeOwner {

		public changeOwner(Player player,String id,main plugin,String newOwner){
			
			// Bukkit deprecates looking up an offline player by name, hence the suppression.
			@SuppressWarnings("deprecation")
			String uuid = Bukkit.getOfflinePlayer(newOwner).getUniqueId().toString();
			plugin.getShops().set("shops."+id+".owner",
					uuid);
			plugin.saveShops();
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.change-owner").replace("%owner%", newOwner)));
			
		}
	

}
