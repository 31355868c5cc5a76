/*
 * Handles the admin subcommand that looks for plugin updates, deferring the UpdateChecker call to
 * a synchronous task scheduled 20 ticks later.
 */
package Nemo_64.commands.easyshops.args.admin;

import Nemo_64.config.UpdateChecker;
import Nemo_64.principal.main;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class checkUpdate {
	private main main;
	private CommandSender sender;
	public checkUpdate(main main, CommandSender sender) {
		this.main = main;
		this.sender = sender;
	}
	
	public void start() {
		Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
			@Override
			public void run() {
				UpdateChecker updater = new UpdateChecker(main);
				// Players get the overload that takes them as a target; any other sender, such as
				// the console, uses the no-argument overload.
				if(sender instanceof Player) {
					updater.checkForUpdates((Player) sender);
				}else {
					updater.checkForUpdates();
				}
			}
		},20L);
	}
}
