/*
 * When an inventory is closed, the code checks whether it belongs to a registered shop chest.
 * util.getShopLocation maps the inventory holder to the shop location, and the id is built in the
 * same coordinates-plus-world format as the shop keys. On a match, the shop's sign is rebuilt.
 * Then, if stock is zero and the shop is not an admin shop exempted by config, the owner is
 * warned: directly if online, or through memory if offline.
 */
package Nemo_64.evn;

import Nemo_64.classes.memory;
import Nemo_64.classes.shop.shop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;
import Nemo_64.shops.setSign.getStock;
import Nemo_64.shops.setSign.setSign;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class closeChest implements Listener {

	private main main;
	private util util;
	
	public closeChest(main main) {
		this.main = main;
		util = new util(main);
	}
	
	@EventHandler
	public void chestEvent(InventoryCloseEvent e) {
		// Inventories with no holder cannot be a shop chest, and the holder is what gets passed to
		// getShopLocation.
		if(e.getInventory().getHolder() == null) {
			return;
		}
		
		if(!main.getShops().contains("shops", true)) {
			return;
		}
		
		Location l = util.getShopLocation(e.getInventory().getHolder(), true);
		if(l == null) {
			return;
		}
		// Same id format as the shop keys, for example "10+64+-5world".
		String id = String.valueOf(l.getBlockX()) + "+" + String.valueOf(l.getBlockY()) + "+" + String.valueOf(l.getBlockZ()) + l.getWorld().getName();
		
		for(String key : main.getShops().getConfigurationSection("shops").getKeys(false)) {
			if(key.equals(id)) {			
				shop shop = util.fromEditeShopToShop(util.getShop(id));	
				setSign setSign = new setSign(shop, main);
				setSign.updateSign();
				updateMemory(shop, e.getPlayer().getUniqueId().toString());
				break;
			}
		}
	}

	private void updateMemory(shop shop, String player) {
		//Basic memory for outOfStock message 
		if(shop.isAdmin() && main.getConfig().getBoolean("admin-shop-dont-get-messages", true)) {
			return;
		}
		OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
		// When empty, the owner is told, or the message is stored for an offline owner. Admin shops
		// (-1) are never empty.
		if(new getStock(shop).getTheStock(main) == 0) {
			String outOfStockMessage = util.getMessage("messages.shop-out-of-stock", "&eYour shop &5%id% &eis out of stock &d(%shopX% %shopY% %shopZ% %shopWorld%)");
			// Each placeholder is filled from the shop. For example, %id% becomes the shop id and
			// %shopWorld% becomes its world name.
			outOfStockMessage = outOfStockMessage.replace("%id%", shop.getId()).replace("%shopX%", String.valueOf(shop.getX())).replace("%shopY%", String.valueOf(shop.getY()))
					.replace("%shopZ%", String.valueOf(shop.getZ())).replace("%shopWorld%", shop.getWorld());
			if(owner.isOnline()) {
				Player onlineOwner = owner.getPlayer();
				onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&', outOfStockMessage));
			}else {

				// The message is stored under the owner's UUID.
				new memory(main, shop.getUUID()).addMemory(outOfStockMessage);
			}
		}
	}
}
