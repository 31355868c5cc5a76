/*
 * Sends the commands.easyShops.version message with %version% replaced by the plugin's version
 * field and & colour codes translated.
 */
package Nemo_64.commands.easyshops.args;

import Nemo_64.principal.main;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class version {
	public version(main plugin, CommandSender sender) {
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("commands.easyShops.version").replaceAll("%version%", plugin.version)));
	}
}
