/*
 * Prints the stored details of one shop, or of all shops when the id is *. start reloads the shops
 * file, builds the item-name map from util.generateMap and calls sendShopInfo for each matching
 * id. sendShopInfo reads the shop's fields, turns mode, item and allowed players into display
 * text, and fills them into each line of the configured message list.
 */
package Nemo_64.commands.easyshops.args;

import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class shopInfo {
	private main main;
	private CommandSender sender;
	private String[] args;
	public shopInfo(main main, CommandSender sender, String[] args) {
		this.main = main;
		this.args = args;
		this.sender = sender;
	}
	
	public void start() {
		// Exactly two arguments are accepted; more or fewer send the syntax message.
		if(args.length == 2) {
			HashMap<String, String> names = new util(main).generateMap();
			main.reloadShops();
			if(args[1].equalsIgnoreCase("*")) {
				for(String id : main.getShops().getConfigurationSection("shops").getKeys(false)) {
					sender.sendMessage("");
					this.sendShopInfo(id, sender, names);
				}
			}else {
				for(String id : main.getShops().getConfigurationSection("shops").getKeys(false)) {
					// Ids are compared case-sensitively, and an id that matches no shop prints
					// nothing.
					if(id.equals(args[1])) {
						this.sendShopInfo(id, sender, names);
						break;
					}
				}
			}
		}else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.sintax")));
		}
	}
	
	private void sendShopInfo(String id, CommandSender sender, HashMap<String, String> names) {
		List<String> pretext = main.getMessages().getStringList("commands.easyShops.shopInfo.message");
		String x = String.valueOf(main.getShops().getInt("shops." + id + ".x"));
		String y = String.valueOf(main.getShops().getInt("shops." + id + ".y"));
		String z = String.valueOf(main.getShops().getInt("shops." + id + ".z"));
		String world = main.getShops().getString("shops." + id + ".world");
		String price = String.valueOf(main.getShops().getDouble("shops." + id + ".price"));
		String owner = main.getShops().getString("shops." + id + ".owner");
		String mode = main.getShops().getString("shops." + id + ".mode");
		String admin = String.valueOf(main.getShops().getBoolean("shops." + id + ".admin.enabled"));
		String allowed = "";
 		List<String> tempAllowed = main.getShops().getStringList("shops." + id + ".playersAllowed");
 		List<String> allowedL = new ArrayList<String>();
 		String item = String.valueOf(main.getShops().getItemStack("shops." + id + ".item").getType());
 		
		
 		for(String s : tempAllowed) {
 			// Each stored allowed entry loses its first character before display.
 			allowedL.add(s.substring(1, s.length()));
 		}
 		
 		// The modes sell, buy and buysell, in any case, are replaced by their message text; any
 		// other value is shown as stored.
 		if(mode.equalsIgnoreCase("sell")) {
 			mode = main.getMessages().getString("commands.easyShops.shopInfo.sell");
 		}else if(mode.equalsIgnoreCase("buy")){
 			mode = main.getMessages().getString("commands.easyShops.shopInfo.buy");
 		}else if(mode.equalsIgnoreCase("buysell")){
 			mode = main.getMessages().getString("commands.easyShops.shopInfo.both");
 		}
 		
 		for(Map.Entry<String, String> i : names.entrySet()) {
 			// The material name, such as DIAMOND, is swapped for the value of the first map entry
 			// whose key matches it ignoring case; with no match the raw name stays.
 			if(i.getKey().equalsIgnoreCase(item)) {
 				item = i.getValue();
 				break;
 			}
 		}
 		
 		for(int i = 0; i<allowedL.size(); i++) {
 			// Entries are joined with a comma and space except after the last one, so A and B
 			// become "A, B", and an empty list gives an empty string.
 			if(i+1 == allowedL.size()) {
 				allowed = allowed + allowedL.get(i);
 			}else {
 				allowed = allowed + allowedL.get(i) + ", ";
 			}
 		}
 		
		for(String i : pretext) {
			// replace substitutes literal text, so placeholder values containing $ or backslashes
			// are inserted as written.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', i.replace("%price%", price).replace("%x%", x).replace("%y%", y).replace("%z%", z)
					.replace("%world%", world).replace("%owner%", owner).replace("%admin%", admin).replace("%mode%", mode).replace("%item%", item)
					.replace("%allowed%", allowed).replace("%id%", id)));
		}
	}
}
