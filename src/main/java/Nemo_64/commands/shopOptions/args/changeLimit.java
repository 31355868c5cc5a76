/*
 * Parses a player's text into a shop's trade limit, where nolimit maps to -1, and either saves it
 * or reports an error.
 */
package Nemo_64.commands.shopOptions.args;

import Nemo_64.principal.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class changeLimit {

		public changeLimit(String limit,Player player,String id,main plugin){
			
			if(limit.equalsIgnoreCase("nolimit")){
				plugin.getShops().set("shops."+id+".limit", -1);
				plugin.saveShops();
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.change-limit").replace("%limit%", plugin.getMessages().getString("commands.shopOptions.no-limit"))));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));
				return;
			}
			// The parsed number is truncated toward zero, so 7.9 becomes 7. A negative result,
			// including the -1 returned for unreadable text, is refused.
			int newLimit = (int) stringToDouble(limit);
			if (newLimit < 0) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("error.change-limit").replace("%message%", limit)));
			} else {

				plugin.getShops().set("shops."+id+".limit", newLimit);
				plugin.saveShops();
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.change-limit").replace("%limit%", String.valueOf(newLimit))));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));
			}
		}
		
		/**
		 * Commas and apostrophes become decimal points before parsing, so 2,5 reads as 2.5; any
		 * parse failure leaves the default of -1.
		 */
		private double stringToDouble(String string) {
			double number = -1;
			string = string.replaceAll(",", ".").replaceAll("'", ".");
			try {
				number = Double.parseDouble(string);
			} catch (Exception e) {}
			return number;
		}

	

}
