/*
 * Computes the stock numbers shown on a shop sign from the chest at the shop's stored coordinates.
 * fromInvToArray copies the slots into a list. sellMode counts the items that match, and buyMode
 * counts how many more would fit. Both look inside shulker boxes when the owner may use them.
 * getTheStock picks one of these counts by shop mode, and getBothStoch puts both into a configured
 * message.
 */
package Nemo_64.shops.setSign;

import Nemo_64.classes.shop.shop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.ShulkerBox;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

public class getStock {

	/**
	 * Gives the chest location in getBothStoch and getTheStock, and its item decides whether
	 * sellMode and buyMode compare shulkers as whole items.
	 */
	private shop shop;

	public getStock(shop shop) {
		this.shop = shop;
	}

	/**
	 * Counts both directions on the same chest and fills the sign.both-variable message: the
	 * sellMode count replaces %stockBuy% and the buyMode count replaces %stockSell%.
	 */
	public String getBothStoch(shop chosenShop, main mainPlugin) {

		String stock = "";
		Location l = new Location(Bukkit.getWorld(shop.getWorld()), shop.getX(), shop.getY(), shop.getZ());
		Chest chest = (Chest) l.getBlock().getState();
		Inventory inv = chest.getInventory();

		util utility = new util(mainPlugin);

		String hay = String.valueOf(sellMode(fromInvToArray(inv, 0), chosenShop.getItem(),
				utility.canUseShulkers(chosenShop.getUUID(), chosenShop.getWorld())));
		String quedanParaLlenar = String.valueOf(buyMode(fromInvToArray(inv, 0), chosenShop.getItem(),
				utility.canUseShulkers(chosenShop.getUUID(), chosenShop.getWorld())));

		stock = mainPlugin.getMessages().getString("sign.both-variable").replaceAll("%stockBuy%", hay)
				.replaceAll("%stockSell%", quedanParaLlenar);
		return stock;
	}
	
	/**
	 * Works like the two-argument form, but reads the template from the given messages path.
	 */
	public String getBothStoch(shop chosenShop, main mainPlugin, String path) {

		String stock = "";
		Location l = new Location(Bukkit.getWorld(shop.getWorld()), shop.getX(), shop.getY(), shop.getZ());
		Chest chest = (Chest) l.getBlock().getState();
		Inventory inv = chest.getInventory();

		util utility = new util(mainPlugin);

		String hay = String.valueOf(sellMode(fromInvToArray(inv, 0), chosenShop.getItem(),
				utility.canUseShulkers(chosenShop.getUUID(), chosenShop.getWorld())));
		String quedanParaLlenar = String.valueOf(buyMode(fromInvToArray(inv, 0), chosenShop.getItem(),
				utility.canUseShulkers(chosenShop.getUUID(), chosenShop.getWorld())));

		stock = mainPlugin.getMessages().getString(path).replaceAll("%stockBuy%", hay)
				.replaceAll("%stockSell%", quedanParaLlenar);
		return stock;
	}

	public int getTheStock(main main) {
		int stock = 0;
		// Admin shops return -1 without reading the world. If the block is not a chest, the count
		// stays 0.
		if (shop.isAdmin()) {
			return -1;
		} else {
			Location l = new Location(Bukkit.getWorld(shop.getWorld()), shop.getX(), shop.getY(), shop.getZ());
			if (l.getBlock().getState() instanceof Chest) {
				Chest chest = (Chest) l.getBlock().getState();
				Inventory inv = chest.getInventory();
				
				
				util utility = new util(main);

				stock = countStock(inv, shop, utility.canUseShulkers(shop.getUUID(),shop.getWorld()));
			}
			return stock;
		}
	}
	
	
	/**
	 * Sell shops report the items on hand. Every other mode reports free room, capped at the shop
	 * limit unless the limit is -1. For example, a limit of 100 with room for 640 gives 100.
	 */
	private int countStock(Inventory inv, shop chosenShop, boolean shulkers) {
		int stock = 0;
		if(chosenShop.getMode().equalsIgnoreCase("sell")) {
			stock += sellMode(fromInvToArray(inv, 0), chosenShop.getItem(), shulkers);
		}else {
			stock += buyMode(fromInvToArray(inv, 0), chosenShop.getItem(), shulkers);
			if(chosenShop.getLimit() != -1 && stock > chosenShop.getLimit()) {
				stock = chosenShop.getLimit();
			}
		}
		
		return stock;
	}

	public int sellMode(ArrayList<ItemStack> inv, ItemStack oldObject, boolean canUseShulkers) {
		int stock = 0;
		// Setting the amount to 1 on clones of both sides makes equals compare type and meta, not
		// stack size.
		ItemStack object = oldObject.clone();
		object.setAmount(1);
		for (ItemStack item : inv) {
			if (item != null && !item.getType().equals(Material.AIR)) {
				ItemStack itemToCompare = item.clone();
				itemToCompare.setAmount(1);
				boolean isShulker = isShulker(item);
				boolean sellingShulkers = shopItemIsShulker(shop);

				// A plain shop item matches plain stacks and, when allowed, the contents of
				// shulkers. A shulker shop item matches whole shulkers. A plain stack never counts
				// toward a shulker shop.
				if (!sellingShulkers && !isShulker) {
					if (object.equals(itemToCompare)) {
						stock += item.getAmount();
					}
				} else if (sellingShulkers && isShulker) {
					// Compares with amount 1 on both sides, like the plain-item branch above.
					if (object.equals(itemToCompare)) {
						stock += item.getAmount();
					}
				} else if (!sellingShulkers && isShulker) {
					//Check shulker content
					if (canUseShulkers) {
						BlockStateMeta im = (BlockStateMeta) item.getItemMeta();
						ShulkerBox shulker = (ShulkerBox) im.getBlockState();
						stock += sellMode(fromInvToArray(shulker.getInventory(), 0), oldObject, canUseShulkers);
					}
				}
				
			}
		}
		return stock;
	}

	public int buyMode(ArrayList<ItemStack> inv, ItemStack oldObject, boolean canUseShulkers) {
		int stock = 0;
		int MAX = oldObject.getMaxStackSize();
		ItemStack object = oldObject.clone();
		object.setAmount(1);
		for (ItemStack item : inv) {
			// Each empty slot can take a full stack. With a max stack of 64, 20 empty slots plus
			// one matching stack of 10 give 20*64 + 54 = 1334. Slots holding other items add
			// nothing.
			if (item == null || item.getType().equals(Material.AIR)) {
				stock += MAX;
			} else {
				ItemStack itemToCompare = item.clone();
				itemToCompare.setAmount(1);
				boolean isShulker = isShulker(item);
				boolean buyingShulkers = shopItemIsShulker(shop);
				if (!buyingShulkers && !isShulker) {
					if (object.equals(itemToCompare)) {
						stock += MAX - item.getAmount();
					}
				} else if (buyingShulkers && isShulker) {
					if (object.equals(itemToCompare)) {
						stock += MAX - item.getAmount();
					}
				} else if (!buyingShulkers && isShulker) {
					//Check shulker content
					if (canUseShulkers) {
						BlockStateMeta im = (BlockStateMeta) item.getItemMeta();
						ShulkerBox shulker = (ShulkerBox) im.getBlockState();
						// Free room inside a nested shulker is added too, with each empty slot
						// there counting as a full stack.
						stock += buyMode(fromInvToArray(shulker.getInventory(), 0), oldObject, canUseShulkers);
					}
				}
					
			}
		}
		return stock;
	}
	
	public boolean isShulker(ItemStack item) {
		// True when the item meta holds a ShulkerBox block state, so a box of any colour matches.
		if (item.getItemMeta() instanceof BlockStateMeta) {
			BlockStateMeta im = (BlockStateMeta) item.getItemMeta();
			if (im.getBlockState() instanceof ShulkerBox) {
				return true;
			}
		
		}
		return false;
	}

	private boolean shopItemIsShulker(shop chosenShop) {
		ItemStack item = chosenShop.getItem();
		if (item.getItemMeta() instanceof BlockStateMeta) {
			BlockStateMeta im = (BlockStateMeta) item.getItemMeta();
			if (im.getBlockState() instanceof ShulkerBox) {
				return true;
			}
		
		}
		return false;
	}

	/**
	 * Copies slots 0 to size-left-1 in order and keeps nulls for empty slots, which buyMode counts
	 * as free. A left of 0 copies every slot.
	 */
	public ArrayList<ItemStack> fromInvToArray(Inventory inv, int left) {
		ArrayList<ItemStack> items = new ArrayList<>();
		for (int i = 0; i < inv.getSize() - left; i++) {
			items.add(inv.getItem(i));
		}
		return items;

	}
}
