/*
 * Cycles a shop's mode from buy to sell to buysell and back to buy, then resets its limit and
 * saves.
 */
package Nemo_64.commands.shopOptions.args;

import Nemo_64.principal.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class changeMode {

	String id;
	Player player;
	main plugin;
	public changeMode(String id,Player player,main plugin){
		this.id = id;
		this.player = player;
		this.plugin = plugin;
		// Modes are matched ignoring case, and any other stored value is left unchanged.
		if(plugin.getShops().getString("shops."+id+".mode").equalsIgnoreCase("buy")){
			plugin.getShops().set("shops."+id+".mode", "sell");
		}else if(plugin.getShops().getString("shops."+id+".mode").equalsIgnoreCase("sell")){
			plugin.getShops().set("shops."+id+".mode", "buysell");
		}else if(plugin.getShops().getString("shops."+id+".mode").equalsIgnoreCase("buysell")){
			plugin.getShops().set("shops."+id+".mode", "buy");
		}
		// The limit is reset to -1, the value changeLimit uses for no limit, on every call, even
		// when the mode did not change.
		plugin.getShops().set("shops."+id+".limit", -1);
		plugin.saveShops();
		player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));
	}
		
		
}
