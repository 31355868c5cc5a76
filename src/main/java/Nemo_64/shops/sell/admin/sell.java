/*
 * Runs a six-row sell-everything screen. Players put items into the top four rows; the fifth row
 * shows a summary torch and the sixth holds cancel and accept buttons. setItems draws the controls
 * and prices the current contents through getItems, which groups stacks into item objects and can
 * open shulker boxes. Clicks on the control rows redraw the screen, sell and pay through the
 * economy, or cancel. main.sellAllList carries the player's choice from the click handler to
 * onClose, which hands items back only when the entry is true and then clears it.
 */
package Nemo_64.shops.sell.admin;

import Nemo_64.classes.shop.sellShop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class sell implements Listener {

	private main main;
	/**
	 * Filled from main.sellShopList on the first openInv call and kept after that.
	 */
	private sellShop shop;
	private util util;
	public sell(main main) {
		this.main = main;
		this.util = new util(main);
	}
	
	/**
	 * nameOpenUUID is the player's UUID string; it keys both the shop lookup and the player the
	 * screen opens for.
	 */
	public void openInv(String nameOpenUUID) {
		if (shop == null) {
			shop = main.sellShopList.get(nameOpenUUID);
		}
		Inventory inv = Bukkit.createInventory(null, 9*6, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.sell-everything")));
		
		Player player = Bukkit.getPlayer(UUID.fromString(nameOpenUUID));
		// An op gives false, a player with the sellAll shulker permission gives false, and anyone
		// else gives true, meaning their shulker boxes are skipped.
		boolean ignoreSulkers = player.isOp() ? false : player.hasPermission("easyShops.useShulkerBoxes.sellAll") ? false : true;
		
		inv = this.setItems(inv, ignoreSulkers);
		player.openInventory(inv);
	}
	
	@EventHandler
	public void clickEvent(InventoryClickEvent e) {
		// The screen is identified only by its translated title.
		if (!e.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.sell-everything")))) {
			return;
		}
		if (e.getSlotType() == null || e.getClickedInventory() == null) {
			return;
		}
		Player player = (Player) e.getWhoClicked();
		boolean ignoreSulkers = player.isOp() ? false : player.hasPermission("easyShops.useShulkerBoxes.sellAll") ? false : true;
		
		// Slots 0-35 are the deposit area and stay freely editable. Clicks from slot 36 on are
		// cancelled so panes and buttons cannot be taken.
		if (e.getSlot() < 9*4 || e.getSlot() > 54 ) {
			return;
		}
		e.setCancelled(true);
		switch (e.getSlot()) {
		case 48: // CANCEL BUTTON
			// true tells onClose to give the items back. It must be stored before closeInventory,
			// which fires the close event straight away.
			main.sellAllList.put(player.getUniqueId().toString(), true);
			player.closeInventory();
			break;
		case 50: // SELL BUTTON
			// false makes onClose keep the items because they are being sold. The inventory
			// contents can still be read after closing.
			main.sellAllList.put(player.getUniqueId().toString(), false);
			player.closeInventory();

			ItemStack[] contents = this.getContents(e.getClickedInventory(), ignoreSulkers, 9*2);
			
			// Shulker contents are valued only when the player may use them, the inverse of
			// ignoreSulkers.
			HashMap<ItemStack, item> items = this.getItems(contents, !ignoreSulkers); // ITEM CLASS
			double price = 0;
			for (Map.Entry<ItemStack, item> entry : items.entrySet()) {
				price += entry.getValue().getMoney();
			}
			
			main.getEconomy().depositPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()), price);
			// Without the shulker permission the boxes are left out of the sale and handed back.
			if (ignoreSulkers) for (ItemStack i : this.getContents(e.getClickedInventory(), false, 9*2)) if (isShulker(i)) addContents(player, new ItemStack[] {i});
			// The message shows the unrounded double, while the torch rounds to two decimals.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.sell-all").replaceAll("%money%", String.valueOf(price))));
			return;
		}
		// Any other click in the control rows redraws them, so the torch reflects items moved into
		// the top area.
		setItems(e.getClickedInventory(), ignoreSulkers);
		player.updateInventory();
	}
	
	/**
	 * addItem returns the stacks that did not fit, and those leftovers are dropped at the player's
	 * location.
	 */
	public void addContents(Player player, ItemStack[] contents) {
		HashMap<Integer, ItemStack> notAdded = player.getInventory().addItem(contents);
		for (ItemStack i : notAdded.values()) {
			if (i == null) continue;
			if (i.getType() != Material.AIR) {
				player.getWorld().dropItem(player.getLocation(), i);
			}
		}
	}
	
	/**
	 * Reads only the first 36 slots and returns their non-empty stacks packed with no gaps; e.g.
	 * items in slots 0 and 5 give a two-element array. Shulker boxes are left out when
	 * ignoreSulkers is true. The stacks returned are the inventory's own, not copies.
	 */
	public ItemStack[] getContents(Inventory inv, boolean ignoreSulkers, int left) {
		ItemStack[] contents = inv.getContents();
		ItemStack[] newContents = new ItemStack[9*4];
		
		for (int i = 0; i < 9*4; i++) {
			if (contents[i] == null) continue;
			if (contents[i].getType() == Material.AIR) continue;
			if (ignoreSulkers && isShulker(contents[i])) continue;
			newContents[i] = contents[i];
		}
		List<ItemStack> items = new ArrayList<>();
		for (ItemStack i : newContents) {
			if (i == null) continue;
			if (i.getType() != Material.AIR) {
				items.add(i);
			}
		}
		newContents = items.toArray(new ItemStack[items.size()]);
		
		
		return newContents;
	}
	/**
	 * Overwrites rows five and six with panes, a head at 38, cancel at 48, accept at 50, and a
	 * torch at 41. The torch's name holds the total rounded to two decimals, and its lore has one
	 * line per distinct item with its count and value.
	 */
	private Inventory setItems(Inventory inv, boolean ignoreSulkers) {
		// PANES
		for (int i = 9*4; i < 9*5; i++) {
			inv.setItem(i, util.createItem(Material.RED_STAINED_GLASS_PANE, " ", 1));
		}
		for (int i = 9*5; i < inv.getSize(); i++) {
			inv.setItem(i, util.createItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, " ", 1));
		}
		
		
		//HEAD
		inv.setItem(9*4+2, util.createHead("sell-everything", 1));
		inv.setItem(48, util.createItem(Material.RED_WOOL, main.getMessages().getString("inventory-items.universal.cancel"), 1));
		inv.setItem(50, util.createItem(Material.GREEN_WOOL, main.getMessages().getString("inventory-items.universal.accept"), 1));

		ItemStack[] contents = getContents(inv, ignoreSulkers, 9*2);
		
		ItemStack torch = new ItemStack(Material.TORCH);
		ItemMeta meta = torch.getItemMeta();
		List<String> lore = new ArrayList<String>();
		double price = 0;
		HashMap<ItemStack, item> items = this.getItems(contents, !ignoreSulkers); // ITEM CLASS
		for (Entry<ItemStack, item> entry : items.entrySet()) {
			// ITEM
			item shopItem = entry.getValue();
			price += shopItem.getMoney();
		}
		DecimalFormat dc2 = new DecimalFormat("#.##");
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', main.getMessages().
				getString("inventory-items.sell-shop.admin.torch.name")
				.replaceAll("%price%", dc2.format(price))));
		for (Entry<ItemStack, item> entry : items.entrySet()) {
			// ITEM
			item shopItem = entry.getValue();
			String amount = String.valueOf(shopItem.getAmount());
			String itemPrice = String.valueOf(shopItem.getMoney());
			String name = shopItem.getItemName();
			
			lore.add(ChatColor.translateAlternateColorCodes('&', main.getMessages()
					.getString("inventory-items.sell-shop.admin.torch.lore")
					.replace("%items%", name)
					.replace("%itemAmount%",amount)
					.replace("%itemPrice%", itemPrice)));
		}
		meta.setLore(lore);
		torch.setItemMeta(meta);

		inv.setItem(9*4+5, torch);
		return inv;
	}
	
	/**
	 * Uses a one-item copy of each stack as the map key, because ItemStack equality includes the
	 * amount; e.g. stacks of 64 and 10 stone become one entry with amount 74. With
	 * contentOfShulkers, each box's inventory is grouped recursively and merged in. Prices and
	 * totals are worked out only at the end, after all amounts are merged, so each total covers
	 * the full count.
	 */
	public HashMap<ItemStack, item> getItems(ItemStack[] contents, boolean contentOfShulkers) {
		HashMap<ItemStack, item> items = new HashMap<ItemStack, item>();
		for (ItemStack i : contents) {
			if (i == null) continue;
			if (i.getType() == Material.AIR) continue;
			ItemStack copy = i.clone();
			int amount = copy.getAmount();
			copy.setAmount(1);
			if (isShulker(copy) && contentOfShulkers) {
				
				BlockStateMeta meta = (BlockStateMeta) copy.getItemMeta();
				ShulkerBox shulker = (ShulkerBox) meta.getBlockState();
				
				
				HashMap<ItemStack, item> newItems = this.getItems(shulker.getInventory().getContents(), contentOfShulkers);
				for (Entry<ItemStack, item> entry : newItems.entrySet()) {
					if (entry.getKey() == null || entry.getKey().getType() == Material.AIR) {
						newItems.remove(entry.getKey());
						continue;
					}
				}
				for (Entry<ItemStack, item> entry : newItems.entrySet()) {
					// ITEM
					ItemStack inShulkerItem = entry.getKey().clone();
					int amountInshulker = entry.getValue().getAmount(); // AMOUNT
					item inShulkerItemCustomClass = entry.getValue(); // ITEM CLASS

					
					if (items.containsKey(inShulkerItem)) {
						items.get(inShulkerItem).addAmount(amountInshulker);
					} else {
						items.put(inShulkerItem, inShulkerItemCustomClass);
					}
				}
				
				// A fresh stack of the box type, so boxes with different contents share one entry.
				ItemStack shulkerItem = new ItemStack(shulker.getType());
				if (items.containsKey(shulkerItem)) {
					items.get(shulkerItem).addAmount(amount);
				} else {
					String id = this.getId(shulkerItem.clone());
					// An entry counts as custom when getId finds a configured match. Its price and
					// money are filled in by the final loop.
					item shopItem = new item(shulkerItem.clone(), id, 0.0, 0.0, amount, id != null ? true : false, main);
					items.put(shulkerItem, shopItem);
				}
				continue;
			}
			// Without expansion a box is also reduced to its bare type, so its contents do not
			// split the grouping.
			if (isShulker(copy)) copy = new ItemStack(copy.getType());
			if (items.containsKey(copy)) {
				items.get(copy).addAmount(amount);
			} else {
				String id = this.getId(copy.clone());
				item shopItem = new item(copy.clone(), id, 0.0, 0.0, amount, id != null ? true : false, main);
				items.put(copy, shopItem);
			}
		}
		for (Entry<ItemStack, item> entry : items.entrySet()) {
			entry.getValue().updatePrice();
			entry.getValue().updateMoney();
		}
		return items;
	}
	
	/**
	 * Compares a copy, with colour codes stripped from name and lore, against each
	 * customItems.<key>.item treated the same way. isSimilar ignores stack size. Returns the first
	 * matching key, or null when none matches or the section is absent.
	 */
	public String getId(ItemStack oldItem) {
		ItemStack item = oldItem.clone();
		if (item.getItemMeta().hasDisplayName()) {
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.stripColor(item.getItemMeta().getDisplayName()));
			item.setItemMeta(meta);
		}
		if (item.getItemMeta().hasLore()) {
			ItemMeta meta = item.getItemMeta();
			List<String> lore = meta.getLore();
			List<String> newLore = new ArrayList<String>();
			for (String i : lore) {
				newLore.add(ChatColor.stripColor(i));
			}
			meta.setLore(newLore);
			item.setItemMeta(meta);
		}
		
		if (!main.getPrices().contains("customItems", true)) {
			return null;
		}
			for (String key : main.getPrices().getConfigurationSection("customItems").getKeys(false)) {
				ItemStack configItem = main.getPrices().getItemStack("customItems."+key+".item", null);
				if (configItem == null) {
					continue;
				}
				if (configItem.getItemMeta().hasDisplayName()) {
					ItemMeta meta = configItem.getItemMeta();
					meta.setDisplayName(ChatColor.stripColor(configItem.getItemMeta().getDisplayName()));
					configItem.setItemMeta(meta);
				}
				if (configItem.getItemMeta().hasLore()) {
					ItemMeta meta = configItem.getItemMeta();
					List<String> lore = meta.getLore();
					List<String> newLore = new ArrayList<String>();
					for (String i : lore) {
						newLore.add(ChatColor.stripColor(i));
					}
					meta.setLore(newLore);
					configItem.setItemMeta(meta);
				}
				if (configItem.isSimilar(item)){
					return key; 
				}
			}
		
		return null;
	}

	/**
	 * Uses the same matching as getId but reports only whether any key matched.
	 */
	public boolean isCustomItem(ItemStack oldItem) {
		ItemStack item = oldItem.clone();
		if (item.getItemMeta().hasDisplayName()) {
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.stripColor(item.getItemMeta().getDisplayName()));
			item.setItemMeta(meta);
		}
		if (item.getItemMeta().hasLore()) {
			ItemMeta meta = item.getItemMeta();
			List<String> lore = meta.getLore();
			List<String> newLore = new ArrayList<String>();
			for (String i : lore) {
				newLore.add(ChatColor.stripColor(i));
			}
			meta.setLore(newLore);
			item.setItemMeta(meta);
		}
		
		if (!main.getPrices().contains("customItems", true)) {
			return false;
		}
			for (String key : main.getPrices().getConfigurationSection("customItems").getKeys(false)) {
				ItemStack configItem = main.getPrices().getItemStack("customItems."+key+".item", null);
				if (configItem == null) {
					continue;
				}
				if (configItem.getItemMeta().hasDisplayName()) {
					ItemMeta meta = configItem.getItemMeta();
					meta.setDisplayName(ChatColor.stripColor(configItem.getItemMeta().getDisplayName()));
					configItem.setItemMeta(meta);
				}
				if (configItem.getItemMeta().hasLore()) {
					ItemMeta meta = configItem.getItemMeta();
					List<String> lore = meta.getLore();
					List<String> newLore = new ArrayList<String>();
					for (String i : lore) {
						newLore.add(ChatColor.stripColor(i));
					}
					meta.setLore(newLore);
					configItem.setItemMeta(meta);
				}
				if (configItem.isSimilar(item)){
					return true; 
				}
			}
		
		return false;
	}
	
	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		if (!e.getView().getTitle().equals(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.sell-everything")))) {
			return;
		}
		Player player = (Player) e.getPlayer();
		String uuid = player.getUniqueId().toString();
		// Items are handed back only when cancel stored true. After a sale the entry is false, and
		// when there is no entry nothing is handed back either.
		if (main.sellAllList.containsKey(uuid)) {
			if (main.sellAllList.get(uuid)) {
				addContents(player, getContents(e.getInventory(), false, 9*2));
			}
		}
		
		// Removing the entry resets the choice for the next time this screen opens.
		main.sellAllList.remove(uuid);
		return;
	}
	/**
	 * Returns true for ops and holders of easyShops.adminMode, otherwise false.
	 */
	public boolean ignoreShulkers(Player player) {
		if (player.isOp()) return true;
		if (player.hasPermission("easyShops.adminMode")) return true;
		return false;
	}
	/**
	 * Recognises a shulker box item by a BlockStateMeta whose state is a ShulkerBox, so every box
	 * colour matches.
	 */
	public boolean isShulker(ItemStack item) {
		if (item.getItemMeta() instanceof BlockStateMeta) {
			BlockStateMeta meta = (BlockStateMeta) item.getItemMeta();
			if (meta.getBlockState() instanceof ShulkerBox) {
				return true;
			}
		}
		return false;
	}
}
