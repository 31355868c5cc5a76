/*
 * Reloads the plugin at a sender's request. It closes every online player's open inventory whose
 * color-stripped title equals one of the configured inventory-name texts, and empties the
 * in-progress shop session lists. It then reloads the config, messages, shops and prices, sets up
 * the economy, checks the shops, regenerates shop items, and validates the config and messages.
 * The sender is told when the reload starts and when it finishes.
 */
package Nemo_64.commands.easyshops.args.admin;

import Nemo_64.classes.item.generateItem;
import Nemo_64.config.checkConfig;
import Nemo_64.config.messages.CheckMessges;
import Nemo_64.config.messages.LoadMessages;
import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;

public class reload {
	private CommandSender sender;
	private main main;
	public reload(main main, CommandSender sender) {
		this.main = main;
		this.sender = sender;
	}
	public void start() {
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.reload.reloading")));
		//Close all open inventorys of easyShops
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p.getOpenInventory()!=null) {
				InventoryView inv = p.getOpenInventory();
				List<String> invs = new ArrayList<>();
				// Titles are compared with colors stripped on both sides, so a title that differs
				// from a configured name only in color codes still matches.
				for(String key : main.getMessages().getConfigurationSection("inventory-name").getKeys(false)) {
					String text = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name."+key));
					String textM = ChatColor.stripColor(text);
					invs.add(textM);
				}
				for(String i : invs) {
					String j = inv.getTitle();
					if(ChatColor.stripColor(j).equals(i)) {
						p.closeInventory();
					}
				}	
			}
		}
		// Inventories are closed before these lists are cleared, so close events fired by
		// closeInventory still find their session entries.
		main.buyShopList.clear();
		main.createShopList.clear();
		main.deleteShopList.clear();
		main.editeShopList.clear();
		main.sellShopList.clear();
		main.setToNull();
		//Reload all data
		main.reloadConfig();
		new LoadMessages(main).start();
		main.reloadShops();
		main.reloadPrices();
		//Setup economy
		if(!main.setupEconomy()) {
			main.getServer().getPluginManager().disablePlugin(main);
		}
		//Check the shops
		new Nemo_64.config.checkShops(main).start();
		//Regenerate the shop items
		generateItem generator = new generateItem();
		// Items are always removed first, so turning generate-items off in the reloaded config
		// leaves none behind.
		generator.removeAllItems(main);
		if(main.getConfig().getBoolean("generate-items")) {
			generator.summonAllItems(main);
		}
		//Check the config
		new checkConfig(main).start();
		//Check the messages
		new CheckMessges(main).start();
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.reload.completed")));
	}
}
