/*
 * Parses a player's text into a shop price, saving it when it is zero or more and reporting an
 * error otherwise.
 */
package Nemo_64.commands.shopOptions.args;

import Nemo_64.principal.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class changePrice {

		public changePrice(String price,Player player,String id,main plugin){
			
			// stringToDouble gives -1 for unreadable text, so bad input and negative prices both
			// fail the check below.
			double newPrice = stringToDouble(price);
			if(newPrice < 0){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("error.change-price").replace("%message%", price)));
			}else{
				
				plugin.getShops().set("shops."+id+".price", newPrice);
				plugin.saveShops();
				// The price is shown through String.valueOf, so 5 prints as 5.0.
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.change-price").replaceAll("%price%", String.valueOf(newPrice))));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));
			}
		}
		
		private double stringToDouble(String string) {
			double number = -1;
			string = string.replaceAll(",", ".").replaceAll("'", ".");
			try {
				number = Double.parseDouble(string);
			} catch (Exception e) {}
			return number;
		}
	

}
