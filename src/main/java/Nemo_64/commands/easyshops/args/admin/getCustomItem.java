/*
 * Hands out a stored custom item. start reads the id from the third argument, an optional amount
 * from the fourth and target player names from the rest. It looks the item up under customItems in
 * the prices file and gives a copy to each named online player, or to the sender when none are
 * named. addItemToInventory splits the amount into stacks, and drop throws whatever the inventory
 * rejects onto the ground at the receiver's location.
 */
package Nemo_64.commands.easyshops.args.admin;

import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class getCustomItem {
	CommandSender sender;
	main main;
	String[] args;
	int amount;
	List<Player> players;
	public getCustomItem(main main, CommandSender sender, String[] args) {
		this.sender = sender;
		this.main = main;
		this.args = args;
		this.amount = 1;
		this.players = new ArrayList<Player>();
	}
	
	public void start() {
		// A console sender must name at least one player, which needs five arguments.
		if(!(sender instanceof Player) && args.length<5) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.getCustomItem.sintaxis")));
			return;
		}
		if(args.length<3) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.getCustomItem.sintaxis")));
			return;
		}
		if(getPos(args[2]) == -1) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.getCustomItem.no-item")));
			return;
		}
		// The id is the text before the first dash, so 5-sword looks up customItems.a5.
		String id = "a" + args[2].substring(0, getPos(args[2]));
		if(args.length>=4) {
			try {
				// An amount that cannot be parsed is ignored, and the default of 1 stays.
				this.amount =Integer.parseInt(args[3]);
				}catch (Exception e) {}
		}
		if(args.length>4) {
			for(int i = 4; i<args.length; i++) {
				Player toAdd = Bukkit.getPlayer(args[i]);
				// Names that match no online player are skipped silently; if none match, the item
				// goes to the sender instead.
				if(toAdd != null) {
					players.add(toAdd);
				}
			}
		}
		if(!main.getPrices().contains("customItems." + id, true)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.getCustomItem.no-item")));
			return;
		}
		ItemStack item = main.getPrices().getItemStack("customItems." + id + ".item");
		item.setAmount(this.amount);
		String itemName = "";
		// Without a custom display name, the label comes from the messages entry items.<material>,
		// such as items.DIAMOND_SWORD.
		if(item.getItemMeta().hasDisplayName()) {
			itemName = item.getItemMeta().getDisplayName();
		}else {
			itemName = main.getMessages().getString("items." + item.getType());
		}
		if(!players.isEmpty()) {
			// The set removes players named twice while keeping the typed order, so each player
			// gets the item once.
			LinkedHashSet<Player> toGiveItems = new LinkedHashSet<Player>(players);
			for(Player player : toGiveItems) {
				addItemToInventory(player.getInventory(), item.clone(), player.getLocation().clone());
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.getCustomItem.give-item-to-others").replaceAll("%player%", player.getName()).replaceAll("%amount%", String.valueOf(this.amount)).replace("%customItem%", itemName)));
			}
			return;
		}
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.getCustomItem.specify-a-player")));
			return;
		}
		Player player = (Player) sender;
		addItemToInventory(player.getInventory(), item.clone(), player.getLocation().clone());
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.getCustomItem.give-item").replaceAll("%amount%", String.valueOf(this.amount)).replace("%customItem%", itemName)));
	}
	
	// Adds the item in full stacks and drops whatever does not fit
	private void addItemToInventory(Inventory inv, ItemStack item, Location pos) {
		int maxStack = item.getMaxStackSize();
		int toAdd = item.getAmount();
		if(toAdd>maxStack) {
			item.setAmount(maxStack);
			// With 130 items and a stack size of 64, the loop adds two stacks of 64 and leaves 2,
			// which the final addItem adds as one stack.
			while(toAdd>maxStack) {
				toAdd = toAdd - maxStack;
				HashMap<Integer, ItemStack> toDrop = inv.addItem(item.clone());
				this.drop(toDrop, pos.clone());
			}
			if(toAdd>0) {
				item.setAmount(toAdd);
				HashMap<Integer, ItemStack> toDrop = inv.addItem(item);
				this.drop(toDrop, pos.clone());
			}
		}else {
			HashMap<Integer, ItemStack> toDrop = inv.addItem(item);
			this.drop(toDrop, pos.clone());
		}
	}
	
	/**
	 * addItem returns what it could not place, keyed by argument index; each leftover is dropped
	 * at the receiver's position.
	 */
	private void drop(HashMap<Integer, ItemStack> toDrop, Location pos) {
		for(Map.Entry<Integer, ItemStack> entry : toDrop.entrySet()) {
			pos.getWorld().dropItem(pos, entry.getValue());
		}
	}
	
	// Index of the first '-' before the last character, or -1
	private int getPos(String id) {
		for(int i = 0; i<id.length()-1; i++) {
			if(id.substring(i, i+1).equals("-")) {
				return i;
			}
		}
		return -1;
	}
}
