/*
 * Runs the chest menu in which a player sells one item type to a shop. openInv builds and opens a
 * 54-slot menu for a player UUID. clickEvent turns clicks on the number buttons into changes of
 * the amount, and its accept button carries out the sale through aceprtar. Each player's session
 * lives in main.sellShopList under the player's UUID string. The shop field holds the session
 * being worked on and is read by checks, aceprtar, addItems, removeItems and setItems, so
 * clickEvent sets it before calling any of them. closeEvent drops the session when that player
 * closes an inventory.
 */
package Nemo_64.shops.sell;

import Nemo_64.classes.memory;
import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.shop.sellShop;
import Nemo_64.classes.shop.shop;
import Nemo_64.classes.util;
import Nemo_64.classes.values.values;
import Nemo_64.principal.main;
import Nemo_64.shops.setSign.getStock;
import Nemo_64.shops.setSign.setSign;

import java.util.ArrayList;
import java.util.List;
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
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class invS implements Listener {

	private main main;
	private util util;
	/**
	 * The sell session in progress; clickEvent reloads it from main.sellShopList on each menu
	 * click, and the private helpers all read and change this object.
	 */
	private sellShop shop;
	/**
	 * Button values used by setItems to draw the number items; clickEvent builds its own copy to
	 * read the same buttons.
	 */
	private values values;
	
	public invS(main Main) {
		main = Main;
		util = new util(main);
		values = new values(main,false);
	}
	/**
	 * openTo is the player's UUID string, used both as the key into sellShopList and to find the
	 * player to show the menu to.
	 */
	public void openInv(String openTo,String id) {
		// The session is looked up only while the field is still null; otherwise the shop already
		// held in the field is drawn.
		if(shop == null) {
			shop = main.sellShopList.get(openTo);
		}
		Inventory inv = Bukkit.createInventory(null, 54, ChatColor.
				translateAlternateColorCodes('&',main.getMessages().getString("inventory-name.sell-to-shop")));
		inv = setItems(inv,openTo);
		
		Bukkit.getPlayer(UUID.fromString(openTo)).openInventory(inv);
		}
	@EventHandler
	public void clickEvent(InventoryClickEvent e) {
		
			// When the shops file has no "shops" entry, no click is handled at all.
			if(main.getShops().contains("shops",true) == false) {
				return;
			}
		Player player = (Player) e.getWhoClicked();
		String uuid = player.getUniqueId().toString();
		
		
		
		// Only players with an open sell session are handled; all other clicks pass untouched.
		if(main.sellShopList.containsKey(uuid) == false) {
			return;
		}
		String nombre  = ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("inventory-name.sell-to-shop"));
		

		
		
		String nombreM = ChatColor.stripColor(nombre);
		
		// Titles are compared with colour codes stripped, so the colours set in the messages file
		// do not affect the match.
		if(ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)) {
			
			
			if(e.getSlotType() == null || e.getClickedInventory() == null){
				return;
			}
			// Clicks in the player's own inventory are let through, except shift-clicks, which would
			// move the item into the menu. Only clicks in the menu itself are handled.
			if(e.getClickedInventory().getType().equals(InventoryType.PLAYER)) {
				if(e.isShiftClick()) e.setCancelled(true);
			}else {
				e.setCancelled(true);
				
				Boolean aceptar = false;
				
				shop = main.sellShopList.get(uuid);
				int slot = e.getSlot();
				values shopValues = new values(main,false);
				
				// Slots 48 and 50 match the red and green wool placed by setItems.
				if(slot == 48) { //cancelar
					util.playSound("cancel-ation", "BLOCK_CHEST_CLOSE", player);
					player.closeInventory();
					return;
				}if(slot == 50) { //aceptar
					aceptar = true;
				}
				// Only one slot can match, so aAnadir is the value of the single button clicked,
				// not a running sum. If the white concrete value were 10, slot 9 would add 10 and
				// its mirror slot 15 would subtract 10; a button whose isDisplay is false does
				// nothing.
				int aAnadir = 0;
				//sumar
				if(slot == 9 && shopValues.getWhiteConcrete().isDisplay()) {
					aAnadir = (int) shopValues.getWhiteConcrete().getValue(); 
				}if(slot == 10 && shopValues.getMagentaConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getMagentaConcrete().getValue(); 
				}if(slot == 11 && shopValues.getLightBlueConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getLightBlueConcrete().getValue(); 
				}if(slot == 18 && shopValues.getYellowConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getYellowConcrete().getValue();
				}if(slot == 19 && shopValues.getLimeConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getLimeConcrete().getValue();
				}if(slot == 20 && shopValues.getPinkConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getPinkConcrete().getValue();
				}if(slot == 27 && shopValues.getGrayConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getGrayConcrete().getValue();
				}if(slot == 28 && shopValues.getOrangeConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getOrangeConcrete().getValue();
				}if(slot == 29 && shopValues.getLightGrayConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getLightGrayConcrete().getValue();
				}if(slot == 37 && shopValues.getCyanConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getCyanConcrete().getValue(); 
				}
				//restar
				if(slot == 15 && shopValues.getWhiteConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getWhiteConcrete().getValue() * -1;
				}if(slot == 16 && shopValues.getMagentaConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getMagentaConcrete().getValue() * -1; 
				}if(slot == 17 && shopValues.getLightBlueConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getLightBlueConcrete().getValue() * -1; 
				}if(slot == 24 && shopValues.getYellowConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getYellowConcrete().getValue() * -1; 
				}if(slot == 25 && shopValues.getLimeConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getLimeConcrete().getValue() * -1;
				}if(slot == 26 && shopValues.getPinkConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getPinkConcrete().getValue() * -1;
				}if(slot == 33 && shopValues.getGrayConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getGrayConcrete().getValue() * -1;
				}if(slot == 34 && shopValues.getOrangeConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getOrangeConcrete().getValue() * -1;
				}if(slot == 35 && shopValues.getLightGrayConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getLightGrayConcrete().getValue() * -1;
				}if(slot == 43 && shopValues.getCyanConcrete().isDisplay()) { 
					aAnadir = (int) shopValues.getCyanConcrete().getValue() * -1; 
				}
				
				
				// The new amount may briefly go below zero or above what is possible; checks
				// clamps it straight after. For example, amount 0 minus 10 gives -10, which checks
				// resets to 0.
				shop.setAmount(shop.getAmount() + aAnadir);
				
				checks((Player) e.getWhoClicked());
				
				// setFinish and the put happen before closeInventory because closing fires
				// closeEvent, which reads this entry and sends the cancel message only when the
				// session is not finished.
				if(aceptar == true) {
					aceprtar((Player) e.getWhoClicked());
					shop.setFinish(true);
					util.playSound("sell", "ENTITY_CHICKEN_EGG", (Player)e.getWhoClicked());
					main.sellShopList.put(uuid, shop);
					player.closeInventory();
					main.sellShopList.remove(uuid);
				}else {//no aceptar aqui
					// The fail sound plays only when the clicked slot held a real item, not for
					// empty or air slots.
					if(e.getCurrentItem() == null) {
					}else {
						if(e.getCurrentItem().getType() == Material.AIR) {
							
						}else {
							util.playSound("click-inventory","BLOCK_DISPENSER_FAIL",player);
						}
					}
					main.sellShopList.put(uuid, shop);
					// Redraws the menu so the torch label shows the clamped amount and its total
					// price.
					setItems(e.getInventory(), e.getWhoClicked().getName());
					e.setCancelled(true);
				}
			}
		}
	}
	
	/**
	 * Clamps shop.getAmount() in a fixed order: not below 0, not above the chest's stock (player
	 * shops only), not above the player's own stock (only when that player option is on), not
	 * above what the owner can pay, and not above the shop limit. Each step can only lower the
	 * amount, so a later bound always wins.
	 */
	private void checks(Player bukkitPlayer) {
		
		playerOptions options = new playerOptions(main, bukkitPlayer.getUniqueId().toString());
		
		getStock stock = new getStock(util.fromSellShopToShop(shop));
		
		// Reads the shop's block as a chest to count the stock it can take in.
		Chest c = (Chest) shop.getLocation().getBlock().getState();
		
		//amount no puede ser en negativo
		if(shop.getAmount() < 0) {
			shop.setAmount(0);
		}
		
		// shop no tiene el stock necesario para comprar los items
		if(shop.isAdmin() == false) {
			// Whether shulker boxes count depends on util.canUseShulkers for this player and the
			// shop's world.
			int stockInt = stock.buyMode(stock.fromInvToArray(c.getInventory(),0), shop.getItem(), util.canUseShulkers(bukkitPlayer.getUniqueId().toString(), shop.getWorld()));
			if(stockInt < shop.getAmount()) {
				shop.setAmount(stockInt);
			}
		}
		
		// player no tiene el stock necesario para vender los items
		if(options.isLimitToPlayerStock()) {
			
			// Here shulker use is allowed for operators or players with the
			// easyShops.useShulkerBoxes permission, not through util.canUseShulkers.
			int playerStock = stock.sellMode(stock.fromInvToArray(bukkitPlayer.getInventory(),5), shop.getItem(), bukkitPlayer.isOp() || bukkitPlayer.hasPermission("easyShops.useShulkerBoxes") );
			
			if(shop.getAmount() > playerStock) {
				shop.setAmount(playerStock);
			}
			
		}
		
		//el shop no tiene suficiente dinero
		if(shop.isAdmin() == false) {
			double shopMmoney = main.getEconomy().getBalance(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())));
			
			// Lowers the amount one unit at a time until the total price fits the balance. For
			// example, with a balance of 10, a price of 3 and an amount of 5, it stops at 3,
			// because 3 × 3 = 9. It stops at 0 when the balance is negative.
			while(shopMmoney < (shop.getAmount() * shop.getPrice()) && shop.getAmount() > 0) {
				shop.setAmount(shop.getAmount() - 1);
			}
			
		}		
		
		
		//el shop no tiene la cantidad necesario
		if(shop.isAdmin() == false) {
			// A limit of -1 means no limit; any other value caps the amount. For example, a limit
			// of 5 lowers an amount of 8 to 5.
			if(shop.getLimit() != -1) {
				if(shop.getLimit() < shop.getAmount()) {
					shop.setAmount(shop.getLimit());
				}
			}
		}
	}
	/**
	 * Completes the sale: checks the owner's money and the player's items again, moves money from
	 * owner to player, moves the items from player to chest, lowers the limit, updates the sign
	 * and tells the owner. Each failed check sends a message and returns before any money or item
	 * moves.
	 */
	private void aceprtar(Player player) {
		
		if(shop.getAmount() <= 0) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.sell-0")));
		}else {
			// Localized item name, taken from the messages key "items.<MATERIAL>", used in the
			// player's confirmation.
			String type = main.getMessages().getString("items." + String.valueOf(shop.getItem().getType()));
			

			
			
			double shopMmoney = main.getEconomy().getBalance(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())));
			
			// Admin shops skip the balance check, since no money is taken from an owner for them.
			if((shopMmoney < (shop.getAmount() * shop.getPrice())) && shop.isAdmin() == false) { //el shop tiene menos dinero que lo que necesita.
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.shop-dont-have-enough-money")));
				return;
			}
			
			getStock stockHelper = new getStock(util.fromSellShopToShop(shop));
			
			// The player's items are counted again here, because checks limits the amount to the
			// player's stock only when that player option is on.
			int playerStock = stockHelper.sellMode(stockHelper.fromInvToArray(player.getInventory(),5), shop.getItem().clone(), util.canUseShulkers(player.getUniqueId().toString(), shop.getWorld()));
			
			
			
			if(playerStock < shop.getAmount()) {//El player tiene menos items que los que quiere vender
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.dont-have-enough-items")));
				return;
			}
			
			
			if(shop.isAdmin() == false)//cobra el dinero al dueño del shop si no es admin
			{
				// The owner is charged amount × price; with amount 4 and price 2.5 that is 10.0,
				// the same sum paid to the player below.
				main.getEconomy().withdrawPlayer(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())), (shop.getAmount() * shop.getPrice()));
			}
			
			ItemStack item = shop.getItem().clone();
			
			removeItems(player.getInventory(), item, shop.getAmount(), util.canUseShulkers(player.getUniqueId().toString(), shop.getWorld()), 5);

			
			main.getEconomy().depositPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()), shop.getAmount() * shop.getPrice());
			
			
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.sell").replace("%item%", type)
					.replace("%amount%", String.valueOf(shop.getAmount())).replace("%price%", String.valueOf(shop.getPrice() * shop.getAmount()))));
			
			if(shop.isAdmin() == false) //agrega al inventario de la tienda
			{ 
				Block b = shop.getLocation().getBlock();
				// Items go into the shop only if its block is still a chest; otherwise they are
				// removed from the player but added nowhere.
				if(b.getType().equals(Material.CHEST)) {
				
			Chest c = (Chest) b.getState();
			Inventory invShop = c.getInventory();
			
			addItems(invShop, item, shop.getAmount(), util.canUseShulkers(player.getUniqueId().toString(), shop.getWorld()), 0);
				}
			}
			
			// The stored limit drops by the amount sold, so a limit of 10 and a sale of 4 saves 6;
			// a sale that uses the whole limit saves 0. The new value is written to the shops file
			// and saved, then copied onto the session object.
			if(shop.getLimit() != -1) {
			
				if(shop.isAdmin() == false) {
			
				
				if(shop.getLimit() == shop.getAmount()) {
					main.getShops().set("shops." + shop.getId() + ".limit", 0);
				}else {
					main.getShops().set("shops." + shop.getId() + ".limit", shop.getLimit() - shop.getAmount());
				}
			
				
				main.saveShops();
				
				shop.setLimit(shop.getLimit() - shop.getAmount());
				
				}
			}
			
			
			// The sign updater and the stock lookup take a shop, so the sell session is converted
			// first, after the limit change above.
			shop newShop = util.fromSellShopToShop(shop);
			
			setSign signUpdater = new setSign(newShop, main);
			
			signUpdater.updateSign();
			

			boolean sendMessage = true;
			
			// Owner messages for admin shops are suppressed unless the config sets
			// "admin-shop-dont-get-messages" to false; a missing key counts as true.
			if(shop.isAdmin() && main.getConfig().getBoolean("admin-shop-dont-get-messages", true)) {
				sendMessage = false;
			}
			
			if(sendMessage) {
				String itemName = main.getMessages().getString("items." + item.getType());
				
				OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
				
				String message = util.getMessage(
						"messages.someone-sell", 
						"&6%player% &esold &7%amount% &eof &9%item% &efor &2%price% &eat the shop &5%id% &d(%shopX% %shopY% %shopZ% %shopWorld%)");
	            
	            message = message
	            		.replace("%player%", player.getName())
	            		.replace("%amount%", String.valueOf(shop.getAmount()))
	            		.replace("%item%", itemName)
	            		.replace("%price%", String.valueOf(shop.getPrice() * shop.getAmount()))
	            		.replace("%id%", shop.getId())
	            		.replace("%shopX%", String.valueOf(shop.getX()))
	            		.replace("%shopY%", String.valueOf(shop.getY()))
	            		.replace("%shopZ%", String.valueOf(shop.getZ()))
	            		.replace("%shopWorld%", shop.getWorld());
	            
	            
	            // An online owner gets the message at once; for an offline owner it is appended to
	            // their stored message memory instead.
	            if(owner.isOnline()) {
	            	Player onlineOwner = owner.getPlayer();
	            	onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
	            }else {
	            	memory shopOwner = new memory(main,shop.getUUID());
	            	
	            	ArrayList<String> messges = shopOwner.getMemory();
	            	messges.add(message);
	            	shopOwner.setMemory(messges);
	            }
	            
	            
	            // The out-of-stock notice is sent only for player shops and only inside this
	            // branch, so it is never sent when owner messages are off.
	            if(new getStock(newShop).getTheStock(main) <= 0 && shop.isAdmin() == false) {
	            	String outOfStockMessage = util.getMessage("messages.shop-out-of-stock",
	            			"&eYour shop &5%id% &eis out of stock &d(%shopX% %shopY% %shopZ% %shopWorld%)");
	            	
	            	
	            	
	            	outOfStockMessage = outOfStockMessage
	                		.replace("%id%", shop.getId())
	                		.replace("%shopX%", String.valueOf(shop.getX()))
	                		.replace("%shopY%", String.valueOf(shop.getY()))
	                		.replace("%shopZ%", String.valueOf(shop.getZ()))
	                		.replace("%shopWorld%", shop.getWorld());
	            	
	            	if(owner.isOnline()) {
	                	Player onlineOwner = owner.getPlayer();
	                	onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&', outOfStockMessage));
	                }else {
	                	memory shopOwner = new memory(main,shop.getUUID());
	                	
	                	shopOwner.addMemory(outOfStockMessage);
	                }
	            	
	            }
			}
			
		}
	}
	/**
	 * Puts faltanPorAnadir single items into inv, first directly and then, if allowed, into
	 * shulker boxes in it. buyMode over inv without shulkers caps the direct adds. For example,
	 * needing 10 with room for 6 adds 6 directly; a shulker with room for 3 takes 3, and the next
	 * shulker takes the last 1.
	 */
	private void addItems(Inventory inv , ItemStack item,int faltanPorAnadir,boolean canUseShulkers, int left) {
		
		getStock stock = new getStock(util.fromSellShopToShop(shop));
		
		int amount;
		
		amount = stock.buyMode(stock.fromInvToArray(inv,left), item,false);
		
		ItemStack object = item.clone();
		// Items are added one unit at a time, so each loop pass lowers faltanPorAnadir by exactly
		// one.
		object.setAmount(1);
		
		for(int i = 0; i < amount; i++) {
			
			if(faltanPorAnadir <= 0) {
				
				return;
				
			}else {
				
				inv.addItem(object);
				faltanPorAnadir--;
				
			}
		}
		
		if(faltanPorAnadir <= 0) {
			return;
		}
		
		if(canUseShulkers) {
			
			for(ItemStack content : inv.getContents()) {
				
				if(stock.isShulker(content)) {
					
					// The shulker's inventory is edited through its block state, which is then
					// written back with setBlockState and setItemMeta so the item carries the new
					// contents.
					BlockStateMeta blockStateMeta = (BlockStateMeta) content.getItemMeta();
	                ShulkerBox shulker = (ShulkerBox) blockStateMeta.getBlockState();

	                Inventory shulkerinv = shulker.getInventory();
	                
	                amount = stock.buyMode(stock.fromInvToArray(shulkerinv,0), item,canUseShulkers);
	                
	                if(amount > faltanPorAnadir) {
	                	for(int i = 0; i < faltanPorAnadir; i++) {
	                		shulkerinv.addItem(object);
	                	}
	                	faltanPorAnadir = 0;
	                }else {
	                	for(int i = 0; i < amount; i++) {
	                		shulkerinv.addItem(object);
	                	}
	                	
	                	faltanPorAnadir = faltanPorAnadir - amount;
	                }
	                
	                blockStateMeta.setBlockState(shulker);
	                content.setItemMeta(blockStateMeta);
				}
				if(faltanPorAnadir == 0) {
					return;
				}
			}
			
		}else {
			// Without shulker use, whatever is still owed is not added.
			return;
		}
		
	}
	/**
	 * Takes faltanPorQuitar matching items from inv, first loose items and then, if needed, items
	 * inside shulker boxes. For example, needing 20 with 12 loose removes all 12, leaving 8, which
	 * the first shulker holding 30 then supplies.
	 */
	private void removeItems(Inventory inv , ItemStack item,int faltanPorQuitar,boolean canUseShulkers, int left) {
		
		getStock stock = new getStock(util.fromSellShopToShop(shop));
		
		int amount;
		
		amount = stock.sellMode(stock.fromInvToArray(inv,left), item,false);
		
		
		
		ItemStack object = item.clone();
		
		// Removes the smaller of what is loose and what is owed in one removeItem call.
		if(amount > faltanPorQuitar) {
			object.setAmount(faltanPorQuitar);
		}else {
			object.setAmount(amount);
		}
		
		inv.removeItem(object);
		// The full loose count is subtracted, not the removed count, so the result can go below
		// zero, which the next check treats as done.
		faltanPorQuitar = faltanPorQuitar - amount;
		
		if(faltanPorQuitar <= 0) {
			return;
		}
		
		for(ItemStack content : inv.getContents()) {
			// Empty and air slots are skipped before the shulker test.
			if(content == null) {
				
			}else {
				
				if(content.getType().equals(Material.AIR)) {
					
				}else {
		
			if(stock.isShulker(content)) {
				
				BlockStateMeta blockStateMeta = (BlockStateMeta) content.getItemMeta();
                ShulkerBox shulker = (ShulkerBox) blockStateMeta.getBlockState();

                Inventory shulkerinv = shulker.getInventory();
                
                amount = stock.sellMode(stock.fromInvToArray(shulkerinv,0), item,canUseShulkers);
                
                if(amount > faltanPorQuitar) {
                	object.setAmount(faltanPorQuitar);
                	shulkerinv.removeItem(object);
                	faltanPorQuitar = 0;
                }else {
                	// The same cloned stack is reused, with its amount reset before each removal.
                	object.setAmount(amount);
                	shulkerinv.removeItem(object);
                	
                	
                	faltanPorQuitar = faltanPorQuitar - amount;
                }
                
                // Writes the edited shulker inventory back into the item, as in addItems.
                blockStateMeta.setBlockState(shulker);
                content.setItemMeta(blockStateMeta);
			}
			if(faltanPorQuitar <= 0) {
				return;
			}
				}
			}
		}
		return;
		
	}
	/**
	 * Draws the menu on inv: the number buttons from util.setNumbersToInventory, the increase and
	 * decrease labels at 1 and 7, the head at 49, cancel at 48, accept at 50, the summary torch at
	 * 22 and the sold item at 31. It reads only the shop field; openTo plays no part.
	 */
	private Inventory setItems(Inventory inv,String openTo) {
		
		inv = util.setNumbersToInventory(inv, values);
		
		inv.setItem(1, util.createItem(Material.PAPER, main.getMessages().getString("inventory-items.sell-shop.increse-ammount"), 1));
		inv.setItem(7, util.createItem(Material.PAPER, main.getMessages().getString("inventory-items.sell-shop.decrese-ammount"), 1));
		
		inv.setItem(49, util.createHead("sell-shop", 1));
		inv.setItem(48, util.createItem(Material.RED_WOOL, main.getMessages().getString("inventory-items.universal.cancel"), 1));
		inv.setItem(50, util.createItem(Material.GREEN_WOOL, main.getMessages().getString("inventory-items.universal.accept"), 1));
		
		ItemStack sign = new ItemStack(Material.TORCH);
		
		
String type = main.getMessages().getString("items." + String.valueOf(shop.getItem().getType()));
		

		ItemMeta meta = sign.getItemMeta();
		// The torch's name and lore show the item name, the amount and the total price, amount ×
		// price.
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', 
		main.getMessages().getString("inventory-items.sell-shop.sign.name").replace("%item%", type)
		.replace("%price%", String.valueOf(shop.getAmount() * shop.getPrice())).replace("%amount%", String.valueOf(shop.getAmount()))));
		
		List<String> lore = (List<String>) main.getMessages().getList("inventory-items.sell-shop.sign.lore");
		
		List<String> newLore = new ArrayList<String>();
		
		for(int i = 0; i < lore.size(); i++) {
			String text =lore.get(i);
			
			text = ChatColor.translateAlternateColorCodes('&', text.replace("%item%", type)
			.replace("%price%", String.valueOf(shop.getAmount() * shop.getPrice())).replace("%amount%", String.valueOf(shop.getAmount())));
			newLore.add(text);
		}
		
		
		meta.setLore(newLore);
		sign.setItemMeta(meta);
		
		inv.setItem(22, sign);
		
		inv.setItem(31, shop.getItem());
		
		return inv;
	}
	
	@EventHandler
	public void closeEvent(InventoryCloseEvent e) {
		
		Player player = (Player) e.getPlayer();
		String uuid = player.getUniqueId().toString();
		if(main.sellShopList.containsKey(uuid) == false) {
			return;
		}
		String nombre  = ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("inventory-name.sell-to-shop"));
		String nombreM = ChatColor.stripColor(nombre);
		
		// The cancel message is sent only when the closed view is the sell menu, this session
		// belongs to the player closing it, and no sale has finished.
		if(ChatColor.stripColor(e.getView().getTitle()).equals(nombreM) && main.sellShopList.get(uuid).getSelling().equals(uuid)) {
			if(main.sellShopList.get(uuid).isFinish() == false) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.buy")));
			}
			
			main.sellShopList.remove(uuid);
		}
		
		// The session is dropped on any inventory close by a player who has one, even when the
		// closed view is not the sell menu.
		main.sellShopList.remove(uuid);
	}

}
