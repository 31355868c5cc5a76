/*
 * Prints the command list: each line of the commands.easyShops.commands message list is sent to
 * the sender with & colour codes translated.
 */
package Nemo_64.commands.easyshops.args;

import Nemo_64.principal.main;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class commands {
	public commands(main plugin, CommandSender sender) {
		List<String> preText = plugin.getMessages().getStringList("commands.easyShops.commands");
		for(String i : preText)
			{
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', i));
			}
	}
}
