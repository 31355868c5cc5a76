/*
 * Builds tab-completion suggestions for the shop command, keyed on how many arguments have been
 * typed so far. Most suggestions pass through a permission gate and a case-insensitive prefix
 * match against the text being typed. The shop ids and custom item keys are read from the plugin's
 * configuration objects held by main. Console senders pass every permission gate, so they see
 * every option that matches their prefix.
 */
package Nemo_64.commands.easyshops;

import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class completeES implements TabCompleter {
	
	private main main;

	public completeES(final main main) {
		this.main = main;
	}

	public List<String> onTabComplete(final CommandSender sender, final Command command, final String alias, final String[] args) {
		
		final List<String> list = new ArrayList<String>();
		
		// With no arguments the list stays empty; each later branch handles one argument position.
		if (args.length > 0) {
			
			if (args.length == 1) {
				
				if (sender instanceof Player && add(sender,"options",args[0],"options")) list.add("options");
				if (add(sender,"version",args[0],"version")) list.add("version");
				if (add(sender,"info",args[0],"info")) list.add("info");
				if (add(sender,"commands",args[0],"commands")) list.add("commands");
				if (add(sender,"shopInfo",args[0],"shopinfo")) list.add("shopinfo");
				// The admin entry is offered if any one of three permission nodes is held, so
				// holding only reload or clearShops is enough to see it.
				if (add(sender,"admin",args[0],"admin") || add(sender,"admin.reload",args[0],"admin") || add(sender,"admin.clearShops",args[0],"admin")) list.add("admin");
				
			} else if (args.length == 2) {
				
				if (args[0].equalsIgnoreCase("admin")) {
					
					if (add(sender,"admin.reload",args[1],"reload")) list.add("reload");
					if (add(sender,"admin.clearShops",args[1],"clearShops")) list.add("clearShops");
					if (add(sender,"admin.checkShop",args[1],"checkShop")) list.add("checkShop");
					if (add(sender,"admin.checkShops",args[1],"checkShops")) list.add("checkShops");
					if (add(sender,"admin.checkUpdate",args[1],"checkUpdate")) list.add("checkUpdate");
					if (add(sender,"admin.addCustomItem",args[1],"addCustomItem")) list.add("addCustomItem");
					if (add(sender,"admin.removeCustomItem",args[1],"removeCustomItem")) list.add("removeCustomItem");
					if (add(sender,"admin.getCustomItem",args[1],"getCustomItem")) list.add("getCustomItem");
					
				} else if (args[0].equalsIgnoreCase("shopinfo")) {
					
					// Here the two-argument gate only checks the permission and does no prefix
					// match; the typed id is matched against each key below.
					if (add(sender,"shopInfo")) {
						try {
							for (String id : this.main.getShops().getConfigurationSection("shops").getKeys(false)) {
								// Matching here is case-sensitive, unlike the other completions.
								// Ids shorter than the typed text are not offered.
								if (id.length() >= args[1].length()) {
									if (id.substring(0, args[1].length()).equals(args[1])) list.add(id);
								}
							}
						} catch (Exception e) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&',this.main.getMessages().getString("commands.searchShop.no-shops")));
						}
						// The wildcard is offered whatever was typed, even when no shop matched or
						// the section was missing.
						list.add("*");
					}
				} else if (args[0].equalsIgnoreCase("options")) {
					
					if (!hasPermission(sender, "easyShops.playerOptions.editeOthers")) return list;
					
					// getName may be null for players that never joined; those are skipped.
					for (OfflinePlayer p : Bukkit.getOfflinePlayers()) if (p.getName() != null && addToComplete(args[1], p.getName())) list.add(p.getName());
				}
			} else if (args.length == 3) {
				
				// Only args[1] is tested, so any first word followed by checkshop completes shop
				// ids, and no permission is checked at this level.
				if (args[1].equalsIgnoreCase("checkshop")) {
					
					try {
						for (String id : this.main.getShops().getConfigurationSection("shops").getKeys(false)) {
							if (id.length() >= args[2].length()) {
								if (id.substring(0, args[2].length()).equals(args[2])) list.add(id);
							}
						}
					} catch (Exception e) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',this.main.getMessages().getString("commands.searchShop.no-shops")));
					}
					
				} else if (args[1].equalsIgnoreCase("clearShops")) {
					
					if (add(sender,"admin.clearShops",args[2],"accept")) list.add("accept");
					
				} else if (args[1].equalsIgnoreCase("removeCustomItem")) {
					// Without a customItems section no keys are built; this branch checks no
					// permission, unlike getCustomItem below.
					if (!this.main.getPrices().contains("customItems", true)) return list;
					for (String oldKey : this.main.getPrices().getConfigurationSection("customItems").getKeys(false) ) {
						ItemStack item = this.main.getPrices().getItemStack("customItems." + oldKey+ ".item");
						if (item == null) continue;
						String end = item.getItemMeta().hasDisplayName() ? ChatColor.stripColor(item.getItemMeta().getDisplayName()) : this.main.getMessages().getString("items." + item.getType());
						// Each key drops the first character of the config key and appends the
						// item's visible name with spaces turned into underscores; config key "a5"
						// with display name "Gold Ingot" gives "5-Gold_Ingot". An item without a
						// display name uses the message text for its material type instead.
						String key = oldKey.substring(1, oldKey.length()) + "-" + end.replaceAll(" ", "_");
						if (args[2].length() <= key.length()) if (args[2].equalsIgnoreCase(key.substring(0, args[2].length()))) list.add(key);
					}
				} else if (args[1].equalsIgnoreCase("getCustomItem")) {
					// The set of keys and their format are the same as in removeCustomItem, so the
					// two completions stay consistent.
					if (!this.main.getPrices().contains("customItems", true) || !canUse(sender, "admin.getCustomItem")) return list;
					
					for (String oldKey : this.main.getPrices().getConfigurationSection("customItems").getKeys(false) ) {
						ItemStack item = this.main.getPrices().getItemStack("customItems." + oldKey+ ".item");
						if (item == null) continue;
						String end = item.getItemMeta().hasDisplayName() ? ChatColor.stripColor(item.getItemMeta().getDisplayName()) : this.main.getMessages().getString("items." + item.getType());
						String key = oldKey.substring(1, oldKey.length()) + "-" + end.replaceAll(" ", "_");
						if (args[2].length() <= key.length()) if (args[2].equalsIgnoreCase(key.substring(0, args[2].length()))) list.add(key);
					}
				}
			} else if (args.length == 4) {
				if (args[1].equalsIgnoreCase("getCustomItem")) {
					
					if (!canUse(sender, "admin.getCustomItem")) return list;
					
					// The fourth argument is offered the perfect squares from 1 up to max squared,
					// so 1, 4, 9 and on up to 225; typing "2" leaves "25" and "225".
					int max = 15;
					
					for (int i = 1 ; i < max + 1 ; i++) {
						String toAdd = String.valueOf((int) Math.pow(i, 2.0));
						if (args[3].length() <= toAdd.length()) if (args[3].equalsIgnoreCase(toAdd.substring(0, args[3].length()))) list.add(toAdd);
					}
					
				}
			} else if (args.length >= 5) {
				if (args[1].equalsIgnoreCase("getCustomItem")) {
					
					if (!canUse(sender, "admin.getCustomItem")) return list;
					
					// From the fifth argument on every online player name is offered, with no
					// filtering by the text typed.
					for (Player player : Bukkit.getOnlinePlayers()) list.add(player.getName());
					
				}
			}
		}
		
		return list;
	}
	
	/**
	 * True when the candidate starts with the typed text, ignoring case; empty typed text matches
	 * any candidate, and typed text longer than the candidate never matches.
	 */
	private boolean addToComplete(final String typed, final String candidate) {
		
		if (typed.length() <= candidate.length()) {
			if (typed.equalsIgnoreCase(candidate.substring(0, typed.length()))) return true;
		}
		
		return false;
	}
	
	/**
	 * Same check as the two-argument add, under a name that reads as a permission test.
	 */
	private boolean canUse(final CommandSender sender, final String perm) {
		return add(sender,perm);
	}
	
	/**
	 * Unlike add, this tests the full node given, without the command prefix.
	 */
	private boolean hasPermission(final CommandSender sender, final String perm) {
		if (!(sender instanceof Player)) return true;
		Player player = (Player) sender;
		if (player.isOp()) return true;
		if (player.hasPermission(perm)) return true;
		return false;
	}
	
	/**
	 * Non-players pass first, then operators, then anyone holding the prefixed node, such as
	 * "easyShops.command.easyShop.shopInfo".
	 */
	private boolean add(final CommandSender sender, final String perm) {
		if (!(sender instanceof Player)) return true;
		if (sender.isOp()) return true;
		if (sender.hasPermission("easyShops.command.easyShop." + perm)) return true;
		return false;
	}
	/**
	 * Combines the prefixed permission check with a case-insensitive prefix match of arg against
	 * toAdd; arg "RE" with toAdd "reload" passes, while arg "reloads" fails because it is longer.
	 */
	private boolean add(final CommandSender sender, final String perm,final String arg,final String toAdd) {
		boolean hasPerm = false;
		if (!(sender instanceof Player)) hasPerm = true;
		if (sender.isOp()) hasPerm = true;
		if (sender.hasPermission("easyShops.command.easyShop." + perm)) hasPerm = true;
		if (hasPerm) if (arg.length() <= toAdd.length()) if (arg.equalsIgnoreCase(toAdd.substring(0, arg.length()))) return true;
		return false;
	}
}
