/*
 * Turns a number typed in chat into a sale of items to the sell shop the player has open, then
 * notifies the owner and saves the shop. chatEvent checks the player's pending sell session,
 * parses the amount and calls aceprtar. aceprtar checks the shop, the owner's balance and the
 * player's items, moves the money, and takes the items through removeItems. For non-admin chest
 * shops it puts them in the chest through addItems. The current shop and the msg flag are instance
 * fields shared by these methods for the length of one event.
 */
package Nemo_64.chat;

import Nemo_64.classes.memory;
import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.shop.sellShop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;
import Nemo_64.shops.setSign.getStock;
import Nemo_64.shops.setSign.setSign;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

public class sellWithChat implements Listener{

	private main main;
	private util util;
	/**
	 * Set at the start of each handled chat event and cleared to null at its end; the helper
	 * methods read it instead of taking a parameter.
	 */
	private sellShop shop;
	/**
	 * Cleared by aceprtar whenever it refuses a sale, which suppresses both owner notifications in
	 * chatEvent.
	 */
	private boolean msg = true;
	
	public sellWithChat(main main){
		this.main = main;
		this.util = new util(main);
	}
	
	@EventHandler
	public void chatEvent(PlayerChatEvent e){
		
		Player player = e.getPlayer();
		String uuid = player.getUniqueId().toString();
		
		// Only players with a pending sell session are handled; any other chat message passes
		// through untouched.
		if(!main.sellShopList.containsKey(uuid)){
			return;
		}
		playerOptions options = new playerOptions(main, uuid);
		
		if(!options.isUseChat()){
			return;
		}
		
		this.shop = main.sellShopList.get(uuid);
		
		// A missing shop, or one not set up for chat selling, ends the session without consuming
		// the message.
		if(shop == null){
			main.sellShopList.remove(uuid);
			return;
		}
		
		if(!shop.isSellingWithChat()){
			main.sellShopList.remove(uuid);
			return;
		}
		
		// Typing cancel in any letter case ends the session and keeps the word out of public chat.
		if(e.getMessage().equalsIgnoreCase("cancel")){
			main.sellShopList.remove(uuid);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.sell")));
			e.setCancelled(true);
			return;
		}
		
		int amount = 0;
		try {
			amount = Integer.parseInt(e.getMessage());
		} catch (Exception ex) {
			// Any message that is not a whole number, such as 2.5 or text, ends the whole session
			// rather than prompting again.
			main.sellShopList.remove(uuid);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.not-number")));
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.sell")));
			e.setCancelled(true);
			return;
		}
		
		// Zero and negative amounts are stored too; aceprtar does nothing for them, and the sell-0
		// message below is sent instead.
		shop.setAmount(amount);
		
		//each sale decides again whether the owner gets notified
		msg = true;
		aceprtar(player);
		
		if(shop.getAmount() <= 0){
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.sell-0")));
		}else{
			boolean sendMessage = true;
			// Admin shops skip owner notifications unless admin-shop-dont-get-messages is set to
			// false, since the setting defaults to true.
			if(shop.isAdmin() && main.getConfig().getBoolean("admin-shop-dont-get-messages", true)){
				sendMessage = false;
			}
			
			if(sendMessage && msg){
				String itemName = main.getMessages().getString("items."+shop.getItem().getType());
				OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
				String message = util.getMessage("messages.someone-sell", "&6%player% &esold &7%amount% &eof &9%item% &efor &2%price% &eat the shop &5%id% &d(%shopX% %shopY% %shopZ% %shopWorld%)");
				// The price shown is unit price times amount, e.g. 3 items at 2.5 show 7.5.
				message = message.replace("%player%", player.getName())
						.replace("%amount%", String.valueOf(shop.getAmount()))
						.replace("%item%", itemName)
						.replace("%price%", String.valueOf(shop.getPrice()*shop.getAmount()))
						.replace("%id%", shop.getId())
						.replace("%shopX%", String.valueOf(shop.getX()))
						.replace("%shopY%", String.valueOf(shop.getY()))
						.replace("%shopZ%", String.valueOf(shop.getZ()))
						.replace("%shopWorld%", shop.getWorld());
				//if online send message, if not online send memory
				if(owner.isOnline()){
					Player onlineOwner = owner.getPlayer();
					onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
				}else{
					new memory(main, shop.getUUID()).addMemory(message);
				}
				// After the sale the stock value from getStock is read again; at zero or below, a
				// non-admin owner also gets an out-of-stock notice, sent the same way.
				if(new getStock(util.fromSellShopToShop(shop)).getTheStock(main) <= 0 && !shop.isAdmin()){
					String message2 = util.getMessage("messages.shop-out-of-stock", "&eYour shop &5%id% &eis out of stock &d(%shopX% %shopY% %shopZ% %shopWorld%)");
					message2 = message2.replace("%id%", shop.getId())
							.replace("%shopX%", String.valueOf(shop.getX()))
							.replace("%shopY%", String.valueOf(shop.getY()))
							.replace("%shopZ%", String.valueOf(shop.getZ()))
							.replace("%shopWorld%", shop.getWorld());
					//if online send message, if not online send memory
					if(owner.isOnline()){
						Player onlineOwner = owner.getPlayer();
						onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&', message2));
					}else{
						new memory(main, shop.getUUID()).addMemory(message2);
					}
				}
			}
			
		}
		
		// The shop is saved and the session removed whether or not the sale went through, so the
		// player must reopen the shop to sell again.
		util.saveShop(util.fromSellShopToShop(shop), "edit");
		main.sellShopList.remove(uuid);
		e.setCancelled(true);
		shop = null;
	}
	
	/**
	 * Runs the sale for shop.getAmount() items. Three checks each send a message, clear msg and
	 * return before anything changes: the getStock value, the owner's balance, and the player's
	 * matching items. Admin shops skip the first two checks, the withdrawal, the chest deposit and
	 * the limit update.
	 */
	private void aceprtar(Player player) {
		
		if(shop.getAmount() > 0){
			util.playSound("sell", "ENTITY_CHICKEN_EGG", player);
			
			getStock stock = new getStock(util.fromSellShopToShop(shop));
			
			if(((shop.getAmount() > stock.getTheStock(main)) && (!shop.isAdmin()))){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.shop-doesnt-have-enough-stock")));
				msg = false;
				return;
			}
			
			String type = main.getMessages().getString("items." + shop.getItem().getType());
			
			double shopMoney = 0.0;
			
			shopMoney = main.getEconomy().getBalance(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())));
			
			// The total is amount times price, e.g. 4 items at 1.5 need an owner balance of at
			// least 6.0.
			if(shopMoney < (shop.getAmount()*shop.getPrice()) && !shop.isAdmin()){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.shop-dont-have-enough-money")));
				msg = false;
				return;
			}
			
			// Counts the player's matching items with sellMode. Shulker contents are included only
			// when util.canUseShulkers allows it for this player and world.
			int playerStock = stock.sellMode(stock.fromInvToArray(player.getInventory(), 5), shop.getItem().clone(), util.canUseShulkers(player.getUniqueId().toString(), shop.getWorld()));
			
			if(playerStock < shop.getAmount()){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.dont-have-enough-items")));
				msg = false;
				return;
			}
			
			// The player is paid the same total even for admin shops, where nobody is charged.
			if(!shop.isAdmin()){
				main.getEconomy().withdrawPlayer(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())), (shop.getAmount() * shop.getPrice()));
			}
			
			ItemStack item = shop.getItem().clone();
			
			removeItems(player.getInventory(), item, shop.getAmount(), util.canUseShulkers(player.getUniqueId().toString(), shop.getWorld()), 5);
			main.getEconomy().depositPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()), (shop.getAmount() * shop.getPrice()));
			
			
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', 
					main.getMessages().getString("complete-action.sell")
					.replace("%item%", type)
					.replace("%amount%" , String.valueOf(shop.getAmount()))
					.replace("%price%", String.valueOf(shop.getPrice() * shop.getAmount()))));
			
			if(!shop.isAdmin()){
				Block b = shop.getLocation().getBlock();
				// Items go into the shop block only when it is a plain chest, filling its
				// inventory from index 0; for any other block type this step is skipped.
				if(b.getType().equals(Material.CHEST)){
					Chest chest = (Chest) b.getState();
					Inventory invShop = chest.getInventory();
					addItems(invShop, item, shop.getAmount(), util.canUseShulkers(player.getUniqueId().toString(), shop.getWorld()), 0);
				}
			}
			
			// A limit of -1 is left alone; otherwise it drops by the amount, e.g. 10 with 3 sold
			// becomes 7. The new value is written under shops.<id>.limit, saved, and then copied
			// to the in-memory shop.
			if(shop.getLimit() != -1 && !shop.isAdmin()){
				if(shop.getLimit() == shop.getAmount()){
					main.getShops().set("shops."+shop.getId()+".limit", 0);
				}else{
					main.getShops().set("shops."+shop.getId()+".limit", shop.getLimit() - shop.getAmount());
				}
				main.saveShops();
				shop.setLimit(shop.getLimit() - shop.getAmount());
			}
			
			setSign sign = new setSign(util.fromSellShopToShop(shop), main);
			sign.updateSign();
		}
		
	}

	/**
	 * Puts faltanPorAnadir single items into inv. It first fills up to the count buyMode gives for
	 * the inventory itself, with shulkers excluded. Then, if allowed, it fills each shulker box
	 * held in inv up to that box's own buyMode count, and returns once nothing is left.
	 */
	private void addItems(Inventory inv, ItemStack item, int faltanPorAnadir, boolean canUseShulkers, int left) {
		getStock stock = new getStock(util.fromSellShopToShop(shop));
		int amount = stock.buyMode(stock.fromInvToArray(inv, left), item, false);
		ItemStack object = item.clone();
		
		// One-item stacks are added one at a time, so each addItem call uses up one counted unit.
		object.setAmount(1);
		
		for(int i = 0; i < amount; i++){
			if(faltanPorAnadir <= 0){
				return;
			}
			inv.addItem(object);
			faltanPorAnadir--;
		}
		
		if(faltanPorAnadir <= 0){
			return;
		}
		
		if(canUseShulkers){
			for(ItemStack content : inv.getContents()){
				if(stock.isShulker(content)){
					BlockStateMeta meta = (BlockStateMeta) content.getItemMeta();
					ShulkerBox shulker = (ShulkerBox) meta.getBlockState();
					Inventory shulkerinv = shulker.getInventory();
					amount = stock.buyMode(stock.fromInvToArray(shulkerinv, 0), item, canUseShulkers);
					// Adds the smaller of room and remainder, e.g. 20 left and room for 12 adds 12
					// and leaves 8 for the next shulker.
					if(amount > faltanPorAnadir){
						for(int i = 0; i < faltanPorAnadir; i++){
							shulkerinv.addItem(object);
						}
						faltanPorAnadir = 0;
					}else{
						for(int i = 0; i < amount; i++){
							shulkerinv.addItem(object);
						}
						faltanPorAnadir = faltanPorAnadir-amount;
					}
					// The shulker's block state is a copy held in the item meta, so the changed
					// inventory only sticks once it is set back into the meta and the meta back
					// onto the item.
					meta.setBlockState(shulker);
					content.setItemMeta(meta);
				}
				if(faltanPorAnadir == 0){
					return;
				}
			}
		}
		
	}

	/**
	 * Takes faltanPorQuitar matching items out of inv. It removes from the inventory itself first,
	 * as counted by sellMode without shulkers, and then from each shulker box in inv until the
	 * count is met; the edited shulker state is written back as in addItems.
	 */
	private void removeItems(Inventory inv, ItemStack item, int faltanPorQuitar, boolean canUseShulkers, int left) {
		getStock stock = new getStock(util.fromSellShopToShop(shop));
		int amount = stock.sellMode(stock.fromInvToArray(inv, left), item, false);
		ItemStack object = item.clone();
		if(amount > faltanPorQuitar) object.setAmount(faltanPorQuitar); else object.setAmount(amount);
		inv.removeItem(object);
		// The full count is subtracted, so the remainder goes negative when more were found than
		// needed, which the check below treats as done. E.g. need 10 and find 4: it removes 4, and
		// 6 remain for the shulkers.
		faltanPorQuitar = faltanPorQuitar - amount;

		if(faltanPorQuitar <= 0){
			return;
		}
		
		for(ItemStack content : inv.getContents()){
			if(content != null && !content.getType().equals(Material.AIR)){
				if(stock.isShulker(content)){
					BlockStateMeta meta = (BlockStateMeta) content.getItemMeta();
					ShulkerBox shulker = (ShulkerBox) meta.getBlockState();
					Inventory shulkerinv = shulker.getInventory();
					amount = stock.sellMode(stock.fromInvToArray(shulkerinv, 0), item, canUseShulkers);
					if(amount > faltanPorQuitar){
						object.setAmount(faltanPorQuitar);
						shulkerinv.removeItem(object);
						faltanPorQuitar = 0;
					}else{
						object.setAmount(amount);
						shulkerinv.removeItem(object);
						faltanPorQuitar = faltanPorQuitar - amount;
					}
					
					meta.setBlockState(shulker);
					content.setItemMeta(meta);
				}
				
				if(faltanPorQuitar <= 0){
					return;
				}
			}
		}
	}
	
}
