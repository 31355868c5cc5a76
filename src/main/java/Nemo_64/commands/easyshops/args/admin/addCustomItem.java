/*
 * Registers the item held in a player's main hand as a priced custom item. addItem copies the held
 * stack as a single unit and parses the price. It then picks a free numeric id from the keys under
 * customItems, refuses shulker boxes, and writes the item and price to the prices file before
 * saving it. Every outcome is reported with a colour-translated message from the messages file.
 */
package Nemo_64.commands.easyshops.args.admin;

import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

public class addCustomItem {
	public void addItem(main plugin, Player player, String price) {
		ItemStack item = player.getInventory().getItemInMainHand().clone();
		item.setAmount(1);
		if(item != null && item.getType() != Material.AIR) {
			// StringToDouble signals failure with -1, so a price that parses to exactly -1 is
			// rejected in the same way as unreadable text.
			if(this.StringToDouble(price) == -1) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("error.change-price").replace("%message%", price)));
			}else {
				int id = 0;
				List<Integer> ids = new ArrayList<Integer>();
				
				if(plugin.getPrices().contains("customItems")) {
					for(String key: plugin.getPrices().getConfigurationSection("customItems").getKeys(false)) {
						// Keys are written as "a" followed by the id, so dropping the first
						// character turns a12 into 12.
						ids.add(Integer.parseInt(key.substring(1, key.length())));
					}
				}
				
				// Use the first free id after the run of ids starting at 0
				checkIds : {
					if(ids != null) {
						if(ids.size() != 0) {
							// With keys a0, a1 and a3 the sorted ids are 0, 1, 3; 0 has a
							// successor but 1 does not, so id becomes 2. If 0 is absent, as with
							// a1 and a2, id stays 0.
							if(ids.contains(0)) {
								Collections.sort(ids);
								for(int i : ids) {
									if(!ids.contains(i+1)) {
										id = i+1;
										break checkIds;
									}
								}
							}
						}
					}
				}
				
				// Shulker boxes are refused only after the price check, so an unreadable price is
				// reported first.
				if(this.isShulker(item)) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("commands.easyShops.admin.addCustomItem.cant-add-shulker-box")));
					return;
				}
				plugin.getPrices().set("customItems.a" + id + ".item", item);
				plugin.getPrices().set("customItems.a" + id + ".price", this.StringToDouble(price));
				
				plugin.savePrices();
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("commands.easyShops.admin.addCustomItem.added")));
			}
		}else {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("cancell-action.cant-sell-air")));
		}
	}
	
	public boolean isShulker(ItemStack item) {
		if(item.getItemMeta() instanceof BlockStateMeta) {
			BlockStateMeta meta = (BlockStateMeta) item.getItemMeta();
			if(meta.getBlockState() instanceof ShulkerBox) {
				return true;
			}
		}
		return false;
	}
	
	private double StringToDouble(String n) {
		// Commas and apostrophes become decimal points, so 3,5 and 3'5 both parse as 3.5.
		String price = n.replaceAll(",", ".").replaceAll("'", ".");
		
		try {
			return Double.parseDouble(price);
		} catch (Exception e) {
			return -1;
		}
	}
}
