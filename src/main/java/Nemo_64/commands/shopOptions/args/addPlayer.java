/*
 * Adds a player name to a shop's allowed list in the shops data, then saves and reports to the
 * sender. The name is refused if it is the owner, if the list is full or if it is already present.
 */
package Nemo_64.commands.shopOptions.args;

import Nemo_64.principal.main;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class addPlayer {

		public addPlayer(Player player,String id,String toAdd,main plugin){
			// The owner is stored as a UUID string, so it is resolved to the offline player's name
			// and compared exactly, with case counting.
			if(toAdd.equals(Bukkit.getOfflinePlayer(UUID.fromString(plugin.getShops().getString("shops."+id+".owner"))).getName())){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("error.cant-add-owner")));
				return;
			}
			List<String> allowed = plugin
					.getShops().getStringList("shops."+id+".playersAllowed");
			// Once the list holds 44 entries, no more are accepted.
			if(allowed.size() >= 44){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("cancell-action.reached-the-limit")));
				return;
			}
			// Entries are kept with an "a" in front of the name, so Steve is stored and matched as
			// aSteve.
			String newToAdd = "a"+toAdd;
			boolean allowedFound = false;
			for(String i : allowed){
				if(i.equals(newToAdd)){
					allowedFound = true;
					break;
				}
			}
			if(allowedFound){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("error.already-added").replace("%player%", toAdd)));
				return;
			}
			allowed.add(newToAdd);
			plugin.getShops().set("shops."+id+".playersAllowed",
					allowed);

			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.player-added").replace("%player%", toAdd)));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));
			plugin.saveShops();
		}
	


}
