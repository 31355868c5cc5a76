/*
 * Prints the plugin info lines from commands.easyShops.info, filling %creator% with a fixed name
 * and %version% with the plugin's version field before translating & colour codes.
 */
package Nemo_64.commands.easyshops.args;

import Nemo_64.principal.main;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class info {
	public info(main plugin, CommandSender sender) {
		List<String> preText = plugin.getMessages().getStringList("commands.easyShops.info");
		for(String i : preText) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', i.replaceAll("%creator%", "ShopDev").replaceAll("%version%", plugin.version)));
		}
	}
}
