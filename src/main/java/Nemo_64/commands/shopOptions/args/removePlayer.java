/*
 * Removes one player, or every player when given *, from a shop's allowed list. It saves the list
 * and reports each removal, or that no one matched.
 */
package Nemo_64.commands.shopOptions.args;

import Nemo_64.principal.main;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class removePlayer {

		public removePlayer(Player player,String id,String toRemove,main plugin){
			
			if(toRemove.equalsIgnoreCase("*")){
				List<String> allowed = plugin
						.getShops().getStringList("shops."+id+".playersAllowed");
				

				// Each stored entry carries a leading "a", so substring(1) recovers the name to
				// show, turning aSteve into Steve.
				for(String s : allowed){
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.player-removed").replace("%player%", s.substring(1, s.length()))));
				}
				// The emptied list is written back, so the shop keeps an empty playersAllowed
				// entry.
				allowed.clear();

				plugin.getShops().set("shops."+id+".playersAllowed",
						allowed);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));
				plugin.saveShops();
				return;
			}
			List<String> allowed = plugin
					.getShops().getStringList("shops."+id+".playersAllowed");
			// Names are matched with the same "a" prefix that addPlayer adds, and the comparison
			// is case sensitive, unlike the * check above.
			String newRemove = "a"+toRemove;
			boolean removed = false;
			for(int i = 0;i<allowed.size();i++){
				if(allowed.get(i).equals(newRemove)){
					removed = true;
					allowed.remove(i);
					
				}
			}
			if(removed){
			plugin.getShops().set("shops."+id+".playersAllowed",
					allowed);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.player-removed").replace("%player%", toRemove)));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));
			plugin.saveShops();
			}else{
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("error.no-one-removed").replace("%player%", toRemove)));
			}
			
		}

}
