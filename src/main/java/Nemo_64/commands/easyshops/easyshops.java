/*
 * Runs the plugin's main player command by dispatching on the first argument, and for "admin" on
 * the second, to separate handler objects. Each branch checks its preconditions in order, such as
 * a player-only sender, argument count or permission, and sends a configurable message from main's
 * message file at the first one that fails. Handlers get main, the sender and sometimes the raw
 * args, and most are started with start() right after construction. Permission nodes are built
 * from a fixed prefix plus the subcommand name, and non-player senders pass that check.
 */
package Nemo_64.commands.easyshops;

import Nemo_64.commands.easyshops.args.admin.addCustomItem;
import Nemo_64.commands.easyshops.args.admin.checkShop;
import Nemo_64.commands.easyshops.args.admin.checkShops;
import Nemo_64.commands.easyshops.args.admin.checkUpdate;
import Nemo_64.commands.easyshops.args.admin.clearShops;
import Nemo_64.commands.easyshops.args.admin.getCustomItem;
import Nemo_64.commands.easyshops.args.admin.reload;
import Nemo_64.commands.easyshops.args.admin.removeCustomItem;
import Nemo_64.commands.easyshops.args.commands;
import Nemo_64.commands.easyshops.args.info;
import Nemo_64.commands.easyshops.args.options;
import Nemo_64.commands.easyshops.args.shopInfo;
import Nemo_64.commands.easyshops.args.version;
import Nemo_64.principal.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class easyshops implements CommandExecutor {
	
	private main main;
	
	public easyshops(main main) {
		this.main = main;
	}

	public boolean onCommand(final CommandSender sender,final Command command, final String label,final String[] args) {
		
		// A bare command only prints the general syntax message.
		if (args.length == 0) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.easyShops.sintax")));
			return false;
		}
		
		if (args[0].equalsIgnoreCase("options")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.only-players")));
				return false;
			}
			// The player-only check comes before the permission check, so the console always gets
			// the only-players message here.
			if (!canExecute(sender,"options")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.not-enough-permissions")));
				return false;
			}
			// One argument opens the sender's own options, two passes the second as a target, which
			// needs the permission for others.
			if (args.length == 2 && !sender.isOp() && !sender.hasPermission("easyShops.playerOptions.editeOthers")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.not-enough-permissions")));
				return false;
			}
			// Three or more arguments fall to the options syntax message below, after both
			// permission checks have passed.
			if (args.length == 1) new options(this.main,(Player) sender).start();
			else if (args.length == 2) new options(this.main,(Player) sender).start(args[1]);
			else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.easyShops.options.sintaxis")));
				return false;
			}
		} else if (args[0].equalsIgnoreCase("info")) {
			if (!canExecute(sender,"info")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.not-enough-permissions")));
				return false;
			}
			// Info, version and commands run entirely in their constructors; no start call
			// follows.
			new info(this.main,sender);
		} else if (args[0].equalsIgnoreCase("version")) {
			if (!canExecute(sender,"version")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.not-enough-permissions")));
				return false;
			}
			new version(this.main,sender);
		} else if (args[0].equalsIgnoreCase("commands")) {
			if (!canExecute(sender,"commands")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.not-enough-permissions")));
				return false;
			}
			new commands(this.main,sender);
		} else if (args[0].equalsIgnoreCase("shopinfo")) {
			if (!canExecute(sender,"shopinfo")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.not-enough-permissions")));
				return false;
			}
			// A missing shops section is rejected before shopInfo is built, so that handler never
			// runs without one.
			if (!this.main.getShops().contains("shops", true)) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.searchShop.no-shops")));
				return false;
			}
			new shopInfo(this.main,sender,args).start();
		} else if (args[0].equalsIgnoreCase("admin")) {
			// "admin" on its own gets the admin syntax message rather than the general one.
			if (args.length < 2) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.easyShops.admin.sintax")));
				return false;
			}
			if (args[1].equalsIgnoreCase("addCustomItem") || (args[1].equalsIgnoreCase("removeCustomItem"))) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.only-players")));
					return false;
				}
				// Exactly one item name must follow, so the argument count is checked before the
				// permission; a player without permission who types the wrong count sees the
				// syntax message, not the permission one.
				if (args.length != 3) {
					// The syntax message key takes the command's own spelling, whatever the case typed.
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.easyShops.admin." + (args[1].equalsIgnoreCase("addCustomItem") ? "addCustomItem" : "removeCustomItem") + ".sintaxis")));
					return false;
				}
				// The permission node is built from args[1] exactly as typed, unlike the message
				// key above.
				if (!canExecute(sender,"admin." + args[1])) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.not-enough-permissions")));
					return false;
				}
				// The sender is cast to Player only here, after the instanceof check earlier in
				// this branch.
				if (args[1].equalsIgnoreCase("addCustomItem")) new addCustomItem().addItem(this.main,(Player) sender,args[2]);
				else new removeCustomItem().removeItem(this.main,(Player) sender,args[2]);
			} else if (args[1].equalsIgnoreCase("checkUpdate")) {
				if (!canExecute(sender,"admin.checkUpdate")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.not-enough-permissions")));
					return false;
				}
				new checkUpdate(this.main,sender).start();
			} else if (args[1].equalsIgnoreCase("checkShops")) {
				if (!canExecute(sender,"admin.checkShops")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.not-enough-permissions")));
					return false;
				}
				new checkShops(this.main,sender).start();
			} else if (args[1].equalsIgnoreCase("checkShop")) {
				if (!canExecute(sender,"admin.checkShop")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.not-enough-permissions")));
					return false;
				}
				// checkShop, clearShops and getCustomItem receive the whole args array and read
				// their own extra arguments.
				new checkShop(this.main,sender,args).start();
			} else if (args[1].equalsIgnoreCase("reload")) {
				if (!canExecute(sender,"admin.reload")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.not-enough-permissions")));
					return false;
				}
				new reload(this.main,sender).start();
			} else if (args[1].equalsIgnoreCase("clearShops")) {
				if (!canExecute(sender,"admin.clearShops")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.not-enough-permissions")));
					return false;
				}
				new clearShops(this.main,sender,args).start();
			} else if (args[1].equalsIgnoreCase("getCustomItem")) {
				if (!canExecute(sender,"admin.getCustomItem")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.not-enough-permissions")));
					return false;
				}
				new getCustomItem(this.main,sender,args).start();
			} else sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.easyShops.admin.sintax")));
		} else sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.main.getMessages().getString("commands.easyShops.sintax")));
		// Both success and failure paths end with false.
		return false;
	}
	
	/**
	 * Console and other non-player senders always pass; players pass as operators or by holding
	 * "easyShops.command.easyShop." followed by perm.
	 */
	private boolean canExecute(final CommandSender sender, final String perm) {
		if (!(sender instanceof Player)) return true;
		if (sender.isOp()) return true;
		if (sender.hasPermission("easyShops.command.easyShop." + perm)) return true;
		return false;
	}
}
