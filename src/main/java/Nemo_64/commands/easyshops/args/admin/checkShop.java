/*
 * Handles the admin subcommand that checks one shop. With a third argument it passes that id to
 * the config-side checkShops.checkAShops and reports it with %id% filled in. With fewer arguments
 * it sends the syntax message.
 */
package Nemo_64.commands.easyshops.args.admin;

import Nemo_64.principal.main;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class checkShop {
	private String[] args;
	private CommandSender sender;
	private main main;
	public checkShop(main main, CommandSender sender, String[] args) {
		this.args = args;
		this.main = main;
		this.sender = sender;
	}
	
	public void start() {
		if(args.length>=3) {
			new Nemo_64.config.checkShops(main).checkAShops(args[2]);
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.checkShop.checked").replaceAll("%id%", args[2])));
		}else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.checkShop.sintaxis")));
		}
	}
}
