/*
 * Runs the 54-slot chest menu in which a player picks how many items to buy from or sell to a
 * shop, then settles the trade. Each open menu has a session stored in main.buySellShopList under
 * the player's UUID string. Click and close events act only when the stripped view title equals
 * the title for that session's current mode. A click changes the amount or the mode, checks clamps
 * the amount to what stock, room, money and limit allow, and setItems redraws the menu. The accept
 * slot runs accept, which moves money and items, updates limit and sign and notifies the owner;
 * closing the menu or finishing a trade drops the session from the map.
 */
package Nemo_64.shops.buySell;

import Nemo_64.classes.memory;
import Nemo_64.classes.shop.buySellShop;
import Nemo_64.classes.shop.playerOptions;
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

/**
 * One listener object serves every player, so the shop field is shared: it holds whichever session
 * was last loaded, and accept, checks, setItems, addItems and removeItems all read it rather than
 * taking a shop argument.
 */
public class invBS implements Listener{
	
	private main main;
	private util util;
	/**
	 * Supplies the step value and display flag for each concrete button used by the amount slots.
	 */
	private values values;
	/**
	 * The session being handled; it must hold the clicking player's shop before checks, accept or
	 * setItems run, which onCickEvent ensures right after the title test.
	 */
	private buySellShop shop;
	
	public invBS(main main) {
		this.main = main;
		util = new util(main);
		values = new values(main, true);
	}


	/**
	 * Builds a new menu titled from the messages file for the shop's mode and opens it for the
	 * named player. The session is read from the map only while the field is still unset;
	 * otherwise the field's current shop supplies title and items. Bukkit.getPlayer looks the
	 * player up by name, so they must be online.
	 */
	public void openInv(String openToName, String uuidOfPlayerToOpen) {
		if(shop == null) {
			shop = main.buySellShopList.get(uuidOfPlayerToOpen);
		}
		
		// Selling shops get the buy-from-shop title and buying shops the sell-to-shop title; the
		// click and close handlers rebuild the same string to recognise this view.
		Inventory inv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&',shop.isShopSelling() ? main.getMessages().getString("inventory-name.buy-from-shop") : main.getMessages().getString("inventory-name.sell-to-shop")));
		Bukkit.getPlayer(openToName).openInventory(setItems(inv));
	}
	

	
	
	
	@EventHandler
	public void onCickEvent(InventoryClickEvent e) {
		// Nothing is handled when the shops config has no shops section, and players without a
		// session in the map are ignored.
		if(!main.getShops().contains("shops", true)) return;
		Player player = (Player) e.getWhoClicked();
		String uuid = player.getUniqueId().toString();
		if(!main.buySellShopList.containsKey(uuid)) return;
		buySellShop shop = main.buySellShopList.get(uuid);
		String title = ChatColor.translateAlternateColorCodes('&',shop.isShopSelling() ? main.getMessages().getString("inventory-name.buy-from-shop") : main.getMessages().getString("inventory-name.sell-to-shop"));
		// Colour codes are stripped from both sides so only the plain text of the title decides
		// whether this view is the shop menu.
		String nombreM = ChatColor.stripColor(title);
		if(!ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)) return;
		
		if(e.getSlotType() == null || e.getClickedInventory() == null) return;
		// Once the view is known to be the menu, every click is cancelled, so no item can be taken
		// out or put in; clicks in the player's own inventory stop here with no further effect.
		e.setCancelled(true);
		if(e.getClickedInventory().getType() == InventoryType.PLAYER) return;
		// Loads the clicking player's session into the shared field that checks, accept, setItems
		// and the item helpers read.
		this.shop = main.buySellShopList.get(uuid);
		int slot = e.getSlot();
		//Accept button
		boolean accept = false;
		//reverse shop mode
		if(slot == 22) {
			// Slot 22 swaps between buying and selling. The mode is inverted before the menu is
			// closed, so the close event raised by closeInventory builds the other mode's title,
			// does not match the view being closed, and keeps the session. Processing then carries
			// on with an amount change of zero, so checks still clamps the amount for the new
			// mode.
			shop.invertShopIsSelling();
			shop.setChangingName(true);
			main.buySellShopList.put(uuid, shop);
			player.closeInventory();
			Inventory inv = shop.isShopSelling() ? Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.buy-from-shop"))) : Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.sell-to-shop")));
			player.openInventory(setItems(inv));
			shop.setChangingName(false);
			main.buySellShopList.put(uuid, shop);
		}
		
		
		//Cancel button
		if(slot == 48) {
			// Slot 48 plays the configured cancel sound and closes the menu; the close handler
			// then removes the session, so nothing is traded.
			util.playSound("cancel-ation", "BLOCK_CHEST_CLOSE", player);
			player.closeInventory();
			return;
		}
		//Accept button
		if(slot == 50) {
			accept = true;
		}
		
		
		//add amount
		int amountToAdd = 0;
		// A button acts only when its concrete colour's value is set to display; slots 9 to 11, 18
		// to 20, 27 to 29 and 37 add that value, and the mirrored slots 15 to 17, 24 to 26, 33 to
		// 35 and 43 subtract it. If yellow's value were 16, slot 18 adds 16 and slot 24 removes
		// 16; any other slot leaves amountToAdd at 0. The value is truncated to int.
		if(slot == 9) {if(values.getWhiteConcrete().isDisplay()) amountToAdd = (int) values.getWhiteConcrete().getValue();}
		if(slot == 10) {if(values.getMagentaConcrete().isDisplay())amountToAdd = (int) values.getMagentaConcrete().getValue();}
		if(slot == 11) {if(values.getLightBlueConcrete().isDisplay())amountToAdd = (int) values.getLightBlueConcrete().getValue();}
		if(slot == 18) {if(values.getYellowConcrete().isDisplay())amountToAdd = (int) values.getYellowConcrete().getValue();}
		if(slot == 19) {if(values.getLimeConcrete().isDisplay())amountToAdd = (int) values.getLimeConcrete().getValue();}
		if(slot == 20) {if(values.getPinkConcrete().isDisplay()) amountToAdd = (int) values.getPinkConcrete().getValue();}
		if(slot == 27) {if(values.getGrayConcrete().isDisplay())amountToAdd = (int) values.getGrayConcrete().getValue();}
		if(slot == 28) {if(values.getOrangeConcrete().isDisplay())amountToAdd = (int) values.getOrangeConcrete().getValue();}
		if(slot == 29) {if(values.getLightGrayConcrete().isDisplay())amountToAdd = (int) values.getLightGrayConcrete().getValue();}
		if(slot == 37) {if(values.getCyanConcrete().isDisplay())amountToAdd = (int) values.getCyanConcrete().getValue();}
		
		//remove
		if(slot == 15) {if(values.getWhiteConcrete().isDisplay()) amountToAdd = (int) values.getWhiteConcrete().getValue() * -1;}
		if(slot == 16) {if(values.getMagentaConcrete().isDisplay())amountToAdd = (int) values.getMagentaConcrete().getValue() * -1;}
		if(slot == 17) {if(values.getLightBlueConcrete().isDisplay())amountToAdd = (int) values.getLightBlueConcrete().getValue() * -1;}
		if(slot == 24) {if(values.getYellowConcrete().isDisplay())amountToAdd = (int) values.getYellowConcrete().getValue() * -1;}
		if(slot == 25) {if(values.getLimeConcrete().isDisplay())amountToAdd = (int) values.getLimeConcrete().getValue() * -1;}
		if(slot == 26) {if(values.getPinkConcrete().isDisplay()) amountToAdd = (int) values.getPinkConcrete().getValue() * -1;}
		if(slot == 33) {if(values.getGrayConcrete().isDisplay())amountToAdd = (int) values.getGrayConcrete().getValue() * -1;}
		if(slot == 34) {if(values.getOrangeConcrete().isDisplay())amountToAdd = (int) values.getOrangeConcrete().getValue() * -1;}
		if(slot == 35) {if(values.getLightGrayConcrete().isDisplay())amountToAdd = (int) values.getLightGrayConcrete().getValue() * -1;}
		if(slot == 43) {if(values.getCyanConcrete().isDisplay())amountToAdd = (int) values.getCyanConcrete().getValue() * -1;}
		
		// The raw sum may go negative or past what is possible; checks corrects it before anything
		// is shown or traded.
		this.shop.setAmount(this.shop.getAmount() + amountToAdd);
		
		// Runs on every click, including accept, so the trade always uses the clamped amount.
		checks(player);
		
		// After a trade the session is marked finished, stored, the menu closed and the session
		// removed; the early return skips redrawing the closed inventory.
		if(accept) {
			accept(player);
			shop.setFinish(true);
			util.playSound(shop.isShopSelling() ? "buy" : "sell", "ENTITY_CHICKEN_EGG", player);
			main.buySellShopList.put(uuid, shop);
			player.closeInventory();
			main.buySellShopList.remove(uuid);
			return;
		}
		
		// The updated session is written back and the same open inventory is redrawn in place so
		// the new amount and price show.
		main.buySellShopList.put(uuid, shop);
		
		
		setItems(e.getClickedInventory());
		player.updateInventory();
		
	}

	
	
	
	
	
	/**
	 * Settles the trade for the shop field's current amount and mode: when the shop is not selling
	 * the player sells items to it, otherwise the player buys. An amount of zero or less only
	 * sends a message, and each failed precondition sends a message and returns before any money
	 * or item moves.
	 */
	private void accept(Player player) {
		if(!shop.isShopSelling()) {
			if(shop.getAmount() <= 0) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.sell-0")));
			}else {
				// Item names come from the messages file under items followed by the material, and
				// fill the %item% placeholder.
				String type = main.getMessages().getString("items." + String.valueOf(shop.getItem().getType()));
				
				double shopMoney = main.getEconomy().getBalance(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())));

				// A player-run shop's owner must be able to pay amount times price; admin shops
				// skip this check. With amount 4 and price 3 the owner needs at least 12.
				if(shopMoney < (shop.getAmount() * shop.getPrice()) && !shop.isAdmin()) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.shop-dont-have-enough-money")));
					return;
				}
				getStock stockHelper = new getStock(util.fromBuySellShopToShop(shop));

				// Counts matching items the player holds, looking into shulker boxes only when
				// canUseShulkers allows it for this player in the shop's world.
				int playerStock = stockHelper.sellMode(stockHelper.fromInvToArray(player.getInventory(), 5), shop.getItem().clone(), util.canUseShulkers(player.getUniqueId().toString(), shop.getWorld()));
				if(playerStock < shop.getAmount()) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.dont-have-enough-items")));
					return;
				};
				// The owner is charged before the player's items are taken and before the player
				// is paid the same total; for admin shops the player is paid without anyone being
				// charged.
				if(!shop.isAdmin()) {
					main.getEconomy().withdrawPlayer(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())), shop.getAmount() * shop.getPrice());
				}
				ItemStack item = shop.getItem().clone();
				// Works on a clone, so amount changes made by the helpers leave the shop's own
				// item stack untouched.
				removeItems(player.getInventory(), item, shop.getAmount(), util.canUseShulkers(player.getUniqueId().toString(), shop.getWorld()), 5);
				
				main.getEconomy().depositPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()), shop.getAmount() * shop.getPrice());
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.sell").replace("%item%", type).replace("%amount%", String.valueOf(shop.getAmount())).replace("%price%", String.valueOf(shop.getPrice() * shop.getAmount()))));
				
				// Sold items go into the shop's chest only for player-run shops and only when the
				// shop block is a plain chest; admin shops just absorb them.
				if(!shop.isAdmin()) {
					Block b = shop.getLocation().getBlock();
					if(b.getType().equals(Material.CHEST)) {
						Chest chest = (Chest) b.getState();
						Inventory invShop = chest.getInventory();
						
						addItems(invShop, item, shop.getAmount(), util.canUseShulkers(player.getUniqueId().toString(), shop.getWorld()), 0);
					}
				}
				// remove limit
				if(shop.getLimit() != -1 && !shop.isAdmin()) {
					if(shop.getLimit() == shop.getAmount()) {
						main.getShops().set("shops." + shop.getId() + ".limit", 0);
					}else {
						main.getShops().set("shops." + shop.getId() + ".limit", shop.getLimit() - shop.getAmount());
					}
					main.saveShops();
					shop.setLimit(shop.getLimit() - shop.getAmount());
				}
				
				
				// The sign is rebuilt from a shop converted from the session, so it reflects the
				// new limit.
				shop newShop = util.fromBuySellShopToShop(shop);
				setSign signUpdater = new setSign(newShop, main);
				signUpdater.updateSign();
				boolean sendMessage = true;
				// Admin shops send no notices unless the config key admin-shop-dont-get-messages
				// is false; it counts as true when missing.
				if(shop.isAdmin() && main.getConfig().getBoolean("admin-shop-dont-get-messages", true)) {
					sendMessage = false;
				}
				if(sendMessage) {
					String itemName = main.getMessages().getString("items." + item.getType());
					OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
					// The second argument is the text used when the messages file lacks the key;
					// its placeholders are filled in below.
					String message = util.getMessage("messages.someone-sell", "&6%player% &esold &7%amount% &eof &9%item% &efor &2%price% &eat the shop &5%id% &d(%shopX% %shopY% %shopZ% %shopWorld%)");
					
					message = message.replace("%player%", player.getName())
									.replace("%amount%", String.valueOf(shop.getAmount()))
									.replace("%item%", itemName)
									.replace("%price%", String.valueOf(shop.getPrice() * shop.getAmount()))
									.replace("%id%", shop.getId())
									.replace("%shopX%", String.valueOf(shop.getX()))
									.replace("%shopY%", String.valueOf(shop.getY()))
									.replace("%shopZ%", String.valueOf(shop.getZ()))
									.replace("%shopWorld%", shop.getWorld());
					// An online owner is told at once; for an offline owner the text is appended
					// to their stored memory list.
					if(owner.isOnline()) {
						Player onlineOwner = owner.getPlayer();
						onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
					}else {
						memory ownerMemory = new memory(main, shop.getUUID());
						ArrayList<String> messges = ownerMemory.getMemory();
						messges.add(message);
						ownerMemory.setMemory(messges);
					}
					// When getTheStock reports zero or less for a player-run shop, the owner also
					// gets an out-of-stock notice, delivered the same way; this runs only when
					// notices are sent at all.
					if(stockHelper.getTheStock(main) <= 0 && !shop.isAdmin()) {	
						String message2 = util.getMessage("messages.shop-out-of-stock", "&eYour shop &5%id% &eis out of stock &d(%shopX% %shopY% %shopZ% %shopWorld%)");
						message2 = message2.replace("%id%", shop.getId())
										.replace("%shopX%", String.valueOf(shop.getX()))
										.replace("%shopY%", String.valueOf(shop.getY()))
										.replace("%shopZ%", String.valueOf(shop.getZ()))
										.replace("%shopWorld%", shop.getWorld());
					
					
						if(owner.isOnline()) {
							Player onlineOwner = owner.getPlayer();
							onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&', message2));
						}else {
							new memory(main, shop.getUUID()).addMemory(message2);
						}
					}
				}
			}
		}

		else {
			// The player pays amount times price, the owner receives it, and items move from the
			// shop chest to the player.
			if(shop.getAmount() <= 0) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.buy-0")));
			}else {
				String type = main.getMessages().getString("items." + String.valueOf(shop.getItem().getType()));
				
				// Only the player's balance is checked here; with amount 5 and price 2 they need
				// at least 10.
				double playerMoney = main.getEconomy().getBalance(player);
				if(playerMoney < (shop.getAmount() * shop.getPrice())) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.dont-have-enough-money")));
					return;
				}
				// The owner is credited before the player is charged; admin shops charge the
				// player without paying anyone.
				if(!shop.isAdmin()) {
					main.getEconomy().depositPlayer(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())), (shop.getPrice() * shop.getAmount()));
				}
				
				ItemStack item = shop.getItem().clone();
				main.getEconomy().withdrawPlayer(player, shop.getAmount() * shop.getPrice());
				// Uses the overload that drops whatever does not fit at the player's feet; shulker
				// use is judged in the player's current world.
				addItems(player.getInventory(), item, shop.getAmount(), util.canUseShulkers(player.getUniqueId().toString(), player.getLocation().getWorld().getName()), 5, player);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.buy").replace("%item%", type).replace("%amount%", String.valueOf(shop.getAmount())).replace("%price%", String.valueOf(shop.getPrice() * shop.getAmount()))));
				
				if(!shop.isAdmin()) {
					Block b = shop.getLocation().getBlock();
					// Items are taken from the block only when its state is a chest, and the sign
					// is refreshed only in that case.
					if(b.getState() instanceof Chest) {
						Chest chest = (Chest) b.getState();
						Inventory invShop = chest.getInventory();
						// Shulker use here is judged for the shop owner's UUID rather than the
						// buyer's.
						removeItems(invShop, item, shop.getAmount(), util.canUseShulkers(shop.getUUID(), shop.getWorld()), 0);
						
						shop newShop = util.fromBuySellShopToShop(shop);
						setSign signUpdater = new setSign(newShop, main);
						signUpdater.updateSign();
					}
				}
				
				// Notices follow the same rules as in the sell branch: suppressed for admin shops
				// by default, sent live to an online owner or stored for an offline one.
				boolean sendMessage = true;
				if(shop.isAdmin() && main.getConfig().getBoolean("admin-shop-dont-get-messages", true)) {
					sendMessage = false;
				}
				if(sendMessage) {
					String itemName = main.getMessages().getString("items." + item.getType());
					OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
					String message = util.getMessage("messages.someone-buy", "&6%player% &ebought &7%amount% &eof &9%item% &efor &2%price% &eat the shop &5%id% &d(%shopX% %shopY% %shopZ% %shopWorld%)");
					
					message = message.replace("%player%", player.getName())
									.replace("%amount%", String.valueOf(shop.getAmount()))
									.replace("%item%", itemName)
									.replace("%price%", String.valueOf(shop.getPrice() * shop.getAmount()))
									.replace("%id%", shop.getId())
									.replace("%shopX%", String.valueOf(shop.getX()))
									.replace("%shopY%", String.valueOf(shop.getY()))
									.replace("%shopZ%", String.valueOf(shop.getZ()))
									.replace("%shopWorld%", shop.getWorld());
					if(owner.isOnline()) {
						Player onlineOwner = owner.getPlayer();
						onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
					}else {
						new memory(main, shop.getUUID()).addMemory(message);
					}
					// The stock helper is built after the items were removed; the out-of-stock
					// notice is sent when it reports zero or less for a player-run shop.
					getStock stockGetter = new getStock(util.fromBuySellShopToShop(shop));
					if(stockGetter.getTheStock(main) <= 0 && !shop.isAdmin()) {	
						String message2 = util.getMessage("messages.shop-out-of-stock", "&eYour shop &5%id% &eis out of stock &d(%shopX% %shopY% %shopZ% %shopWorld%)");
						message2 = message2.replace("%id%", shop.getId())
										.replace("%shopX%", String.valueOf(shop.getX()))
										.replace("%shopY%", String.valueOf(shop.getY()))
										.replace("%shopZ%", String.valueOf(shop.getZ()))
										.replace("%shopWorld%", shop.getWorld());
					
					
						if(owner.isOnline()) {
							Player onlineOwner = owner.getPlayer();
							onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&', message2));
						}else {
							new memory(main, shop.getUUID()).addMemory(message2);
						}
					}
				}
			}
			
		}
		
	}


	/**
	 * Clamps the shop field's amount, in a fixed order, to what the trade can carry out; after the
	 * negative check every step can only lower it. The shop block must be a chest, since its state
	 * is cast directly.
	 */
	private void checks(Player player) {
		playerOptions options = new playerOptions(main, player.getUniqueId().toString());
		getStock stock = new getStock(util.fromBuySellShopToShop(shop));
		Chest c = (Chest) shop.getLocation().getBlock().getState();
		// Negative amounts from the minus buttons become 0 first, so the later clamps work from
		// zero or more.
		if(shop.getAmount() < 0) {
			shop.setAmount(0);
		}
		// The player sells to the shop: a player-run shop caps the amount at the free room in its
		// chest, then, if the player's options ask for it, at the items the player holds, then at
		// what the owner can pay, and last at the remaining limit.
		if(!shop.isShopSelling()) {
			if(!shop.isAdmin()) {
				int stockInt = stock.buyMode(stock.fromInvToArray(c.getInventory(), 0), shop.getItem(), util.canUseShulkers(player.getUniqueId().toString(), shop.getWorld()));
				if(stockInt < shop.getAmount()) {
					shop.setAmount(stockInt);
				}
			}
			if(options.isLimitToPlayerStock()){
				// Shulker access for this count is granted to operators or holders of the
				// easyShops.useShulkerBoxes permission, not through canUseShulkers.
				int playerStock = stock.sellMode(stock.fromInvToArray(player.getInventory(), 5), shop.getItem(),player.isOp() || player.hasPermission("easyShops.useShulkerBoxes"));

				if(shop.getAmount() > playerStock) {
					shop.setAmount(playerStock);
				}
			}
			if(!shop.isAdmin()) {
				double ownerMoney = main.getEconomy().getBalance(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())));
				// Steps the amount down one at a time until the owner can pay. With a balance of
				// 10 and a price of 3, an amount of 5 ends at 3 (cost 9), and at 0 for a negative balance.
				while (ownerMoney < (shop.getAmount() * shop.getPrice()) && shop.getAmount() > 0) {
					shop.setAmount(shop.getAmount() - 1);
				}
			}
			if(!shop.isAdmin()) {
				// A limit of -1 leaves the amount alone; otherwise, with limit 6 and amount 10,
				// the amount becomes 6.
				if(shop.getLimit() != -1 && shop.getLimit()< shop.getAmount()) {
					shop.setAmount(shop.getLimit());
				}
			}
			
		}

		else {
			// The player buys from the shop: a player-run shop caps the amount at the matching
			// items in its chest, then optional caps follow for free room in the player's
			// inventory and for the player's balance.
			if(!shop.isAdmin()) {
				int stockInt = stock.sellMode(stock.fromInvToArray(c.getInventory(), 0), shop.getItem(), util.canUseShulkers(shop.getUUID(), shop.getWorld()));
				if(stockInt < shop.getAmount()) {
					shop.setAmount(stockInt);
				}
			}
			if(options.isLimitToPlayerStock()) {
				int playerStock = stock.buyMode(stock.fromInvToArray(player.getInventory(), 5), shop.getItem(), util.canUseShulkers(player.getUniqueId().toString(), player.getLocation().getWorld().getName()));
				if(shop.getAmount() > playerStock) {
					shop.setAmount(playerStock);
				}
			}
			if(options.isLimitToPlayerCanPay()) {
				double playerMoney = main.getEconomy().getBalance(player.getName());
				// Same one-step descent as above, driven by the player's balance looked up by
				// name: 7 money at price 2 turns an amount of 6 into 3.
				while (playerMoney < (shop.getAmount() * shop.getPrice()) && shop.getAmount() > 0) {
					shop.setAmount(shop.getAmount() - 1);
				}
			}
			
		}
		
	}


	/**
	 * Fills the given inventory and returns that same inventory, so it serves both for a new menu
	 * and for redrawing an open one. All labels come from the messages file, keyed by the shop's
	 * mode.
	 */
	private Inventory setItems(Inventory inv) {
		// Number buttons are placed first; the fixed slots set below are written after them.
		inv = util.setNumbersToInventory(inv, values);
		
		if(!shop.isShopSelling()) {
			inv.setItem(49,  util.createHead("sell-shop", 1));
			inv.setItem(1, util.createItem(Material.PAPER, main.getMessages().getString("inventory-items.sell-shop.increse-ammount"), 1));
			inv.setItem(7, util.createItem(Material.PAPER, main.getMessages().getString("inventory-items.sell-shop.decrese-ammount"), 1));
		}else {
			inv.setItem(49,  util.createHead("buy-shop", 1));
			inv.setItem(1, util.createItem(Material.PAPER, main.getMessages().getString("inventory-items.buy-shop.increse-ammount"), 1));
			inv.setItem(7, util.createItem(Material.PAPER, main.getMessages().getString("inventory-items.buy-shop.decrese-ammount"), 1));
		}
		
		inv.setItem(48, util.createItem(Material.RED_WOOL, main.getMessages().getString("inventory-items.universal.cancel"), 1));
		inv.setItem(50, util.createItem(Material.GREEN_WOOL, main.getMessages().getString("inventory-items.universal.accept"), 1));

		
		
		// The torch at slot 22 is the mode switch; its name and lore show the item, the amount and
		// the total price, which is amount times price, so 3 items at 4 read 12.
		ItemStack sign = new ItemStack(Material.TORCH);
		String type = main.getMessages().getString("items." + String.valueOf(shop.getItem().getType()));
		ItemMeta meta = sign.getItemMeta();
		String name = ( !shop.isShopSelling() ? main.getMessages().getString("inventory-items.buy-sell-shop.sign.name.selling") : main.getMessages().getString("inventory-items.buy-sell-shop.sign.name.buying"));
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',name.replace("%item%", type).replace("%price%", String.valueOf(shop.getAmount() * shop.getPrice())).replace("%amount%", String.valueOf(shop.getAmount()))));
		// Each lore line from the messages list gets the same three placeholders and colour codes
		// before being set.
		List<String> lore = (List<String>) main.getMessages().getList((!shop.isShopSelling() ? "inventory-items.buy-sell-shop.sign.lore.selling" : "inventory-items.buy-sell-shop.sign.lore.buying"));
		List<String> newLore = new ArrayList<String>();
		for(int i = 0; i < lore.size(); i++) {
			String text = lore.get(i);
			text = ChatColor.translateAlternateColorCodes('&', text.replace("%item%", type).replace("%price%", String.valueOf(shop.getAmount() * shop.getPrice())).replace("%amount%", String.valueOf(shop.getAmount())));
			newLore.add(text);
		}
		meta.setLore(newLore);
		sign.setItemMeta(meta);
		
		inv.setItem(22, sign);
		
		// Slot 31 shows the traded item itself.
		inv.setItem(31, shop.getItem());
		
		return inv;
	}

	
	
	
	@EventHandler
	public void onCloseEvent(InventoryCloseEvent e) {
		// Drops the player's session whenever they close a view whose plain title matches the
		// current mode's menu title, which ends the trade without settling it.
		if(!main.getShops().contains("shops", true)) return;
		Player player = (Player) e.getPlayer();
		String uuid = player.getUniqueId().toString();
		if(!main.buySellShopList.containsKey(uuid)) return;
		buySellShop shop = main.buySellShopList.get(uuid);
		String title = ChatColor.translateAlternateColorCodes('&',shop.isShopSelling() ? main.getMessages().getString("inventory-name.buy-from-shop") : main.getMessages().getString("inventory-name.sell-to-shop"));
		String nombreM = ChatColor.stripColor(title);
		if(!ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)) return;
		
		main.buySellShopList.remove(uuid);
	}
	
	
	
	
	/**
	 * Adds up to faltanPorAnadir copies of item to inv. First it adds single items up to the free
	 * room buyMode reports for the top-level slots, then, if allowed, fills shulker boxes found in
	 * inv one after another. Anything that still does not fit is not added.
	 */
	private void addItems(Inventory inv, ItemStack item, int faltanPorAnadir, boolean canUseShulkers, int left) {
		getStock stock = new getStock(util.fromBuySellShopToShop(shop));
		int amount = stock.buyMode(stock.fromInvToArray(inv, left), item, false);
		ItemStack object = item.clone();
		object.setAmount(1);
		for(int i = 0; i < amount; i++) {
			// Single-item adds let addItem merge into partial stacks; with room for 10 and 4
			// wanted, the loop stops after 4.
			if(faltanPorAnadir <= 0) return;
			inv.addItem(object);
			faltanPorAnadir--;
		}
		if(faltanPorAnadir <= 0) return;
		if(canUseShulkers) {
			
			for(ItemStack content : inv.getContents()) {
				if(stock.isShulker(content)) {
					// The box's contents live in a block state held by the item's meta; the edited
					// state has to be written back into the meta and the meta onto the item, or
					// the added items would not reach the box.
					BlockStateMeta meta = (BlockStateMeta) content.getItemMeta();
					ShulkerBox shulker = (ShulkerBox) meta.getBlockState();
					Inventory shulkerinv = shulker.getInventory();
					int amount2 = stock.buyMode(stock.fromInvToArray(shulkerinv, 0), item, canUseShulkers);
					// Each box takes either all that remain or as many as it has room for, and the
					// remainder carries on to the next box.
					if(amount2 > faltanPorAnadir) {
						for(int j = 0; j < faltanPorAnadir; j++) {
							shulkerinv.addItem(object);
						}
						faltanPorAnadir = 0;
					}else {
						for(int j = 0; j < amount2; j++) {
							shulkerinv.addItem(object);
						}
						faltanPorAnadir = faltanPorAnadir - amount2;
					}
					meta.setBlockState(shulker);
					content.setItemMeta(meta);
				}
				if(faltanPorAnadir == 0) {		//FINISH
					return;
				}
			}
		}
	}
	
	
	/**
	 * Removes up to faltanPorQuitar matching items, first from top-level slots and then from
	 * shulker boxes inside inv. The top-level pass takes the smaller of the wanted and available
	 * counts: with 10 wanted and 4 present it removes 4 and 6 remain; with 3 wanted and 8 present
	 * it removes 3 and the count goes negative, which ends the method.
	 */
	private void removeItems(Inventory inv, ItemStack item, int faltanPorQuitar, boolean canUseShulkers, int left) {
		getStock stock = new getStock(util.fromBuySellShopToShop(shop));
		int amount = stock.sellMode(stock.fromInvToArray(inv, left), item, false);
		ItemStack object = item.clone();
		if(amount > faltanPorQuitar) {
			object.setAmount(faltanPorQuitar);
		}else {
			object.setAmount(amount);
		}
		inv.removeItem(object);
		faltanPorQuitar = faltanPorQuitar - amount;
		if(faltanPorQuitar <= 0) return;
		
		// Boxes are searched whenever items remain; canUseShulkers only feeds the count taken
		// inside each box.
		for(ItemStack content : inv.getContents()) {
			if(content != null && !content.getType().equals(Material.AIR)) {
				if(stock.isShulker(content)) {
					BlockStateMeta meta = (BlockStateMeta) content.getItemMeta();
					ShulkerBox shulker = (ShulkerBox) meta.getBlockState();
					Inventory shulkerinv = shulker.getInventory();
					int amount2 = stock.sellMode(stock.fromInvToArray(shulkerinv, 0), item, canUseShulkers);
					// A box holding more than remain gives just what remains; otherwise it is
					// emptied of matching items and the rest carries on. The edited state is
					// written back to the item as in addItems.
					if(amount2 > faltanPorQuitar) {
						object.setAmount(faltanPorQuitar);
						shulkerinv.removeItem(object );
						faltanPorQuitar = 0;
					}else {
						
						object.setAmount(amount2);
						shulkerinv.removeItem( object);
						faltanPorQuitar = faltanPorQuitar - amount2;
					}
					meta.setBlockState(shulker);
					content.setItemMeta(meta);
				}
				if(faltanPorQuitar <= 0) {		//FINISH
					return;
				}
			}
		}

	}

	/**
	 * Same filling order as the other addItems, but empty slots are skipped and whatever still
	 * remains is dropped at the player's location.
	 */
	private void addItems(Inventory inv, ItemStack item, int faltanPorAnadir, boolean canUseShulkers, int left, Player player) {
		
		getStock stock = new getStock(util.fromBuySellShopToShop(shop));
		int amount = stock.buyMode(stock.fromInvToArray(inv, left), item, false);
		ItemStack object = item.clone();
		object.setAmount(1);
		for(int i = 0; i < amount; i++) {
			if(faltanPorAnadir <= 0) return;
			inv.addItem(object);
			faltanPorAnadir--;
		}
		if(faltanPorAnadir <= 0) return;
		if(canUseShulkers) {
			
			for(ItemStack content : inv.getContents()) {
				if(content != null) {
					if(stock.isShulker(content)) {
						BlockStateMeta meta = (BlockStateMeta) content.getItemMeta();
						ShulkerBox shulker = (ShulkerBox) meta.getBlockState();
						Inventory shulkerinv = shulker.getInventory();
						int amount2 = stock.buyMode(stock.fromInvToArray(shulkerinv, 0), item, canUseShulkers);
						if(amount2 > faltanPorAnadir) {
							for(int j = 0; j < faltanPorAnadir; j++) {
								shulkerinv.addItem(object);
							}
							faltanPorAnadir = 0;
						}else {
							for(int j = 0; j < amount2; j++) {
								shulkerinv.addItem(object);
							}
							faltanPorAnadir = faltanPorAnadir - amount2;
						}
						meta.setBlockState(shulker);
						content.setItemMeta(meta);
					}
					if(faltanPorAnadir == 0) {		//FINISH
						return;
					}
				}
			}
		}
		// whatever did not fit is dropped at the player's feet
		if(faltanPorAnadir > 0) {
			// Drops full stacks while more than one stack remains, then the rest: with 150 left
			// and a stack size of 64, it drops 64, 64 and 22. The item passed in has its amount
			// changed here, so callers should hand over a clone, as accept does.
			while(faltanPorAnadir > item.getMaxStackSize()) {
				item.setAmount(item.getMaxStackSize());
				player.getLocation().getWorld().dropItemNaturally(player.getLocation(), item);
				faltanPorAnadir = faltanPorAnadir - item.getMaxStackSize();
			}

			if(faltanPorAnadir > 0) {
				item.setAmount(faltanPorAnadir);
				player.getLocation().getWorld().dropItemNaturally(player.getLocation(), item);
			}
		}
	}
	
	
}
