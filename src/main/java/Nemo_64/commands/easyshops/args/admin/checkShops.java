/*
 * Handles the admin subcommand that checks every shop by running the config-side checkShops.start
 * on an asynchronous scheduler task, between a start message and an end message to the sender.
 */
package Nemo_64.commands.easyshops.args.admin;

import Nemo_64.principal.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class checkShops {
	private CommandSender sender;
	private main main;
	public checkShops(main main, CommandSender sender) {
		this.main = main;
		this.sender = sender;
	}
	
	public void start() {
		// The three steps run in order on one task, so the end message is sent only after start
		// returns.
		Bukkit.getScheduler().runTaskAsynchronously(main, new Runnable() {

			@Override
			public void run() {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.checkShops.start")));
				new Nemo_64.config.checkShops(main).start();
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.checkShops.end")));
			}
			
		});
	}
}
