/*
 * Checks each placed chest to see whether it has joined another chest to form a double chest that
 * resolves to a shop. The check is scheduled 5 ticks later, so the placement event has already
 * finished and cannot be cancelled. The block is reverted by hand instead. The chest is reverted
 * if the placer cannot edit the shop, or if util.canUseDoubleChest rejects the owner in the shop's
 * world. The player then gets a message and one chest item back.
 */
package Nemo_64.evn;

import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class createDoubleChest implements Listener {

	private main main;
	public createDoubleChest(main main) {
		this.main = main;
	}
	
	@EventHandler
	public void PlaceEvent(BlockPlaceEvent e) {
		final Block block = e.getBlockPlaced();
		
		BlockState chestState;
		chestState = block.getState();
		if (chestState instanceof Chest)
		{
			// 5 ticks is a quarter second at the normal 20 ticks per second.
			Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
				@Override
				public void run() {
					DoubleChest dC = getDoubleChest(e.getBlockPlaced());
					if (dC != null){
						util util = new util(main);
						Location shopL = util.getShopLocation(dC, true);
						if(shopL == null) {
							return;
						}
				        // The id uses the same coordinates-plus-world format as the shop keys.
				        String id = String.valueOf(shopL.getBlockX()) + "+" + String.valueOf(shopL.getBlockY()) + "+" + String.valueOf(shopL.getBlockZ()) + shopL.getWorld().getName();	
				        String ownerUUID = util.getShop(id).getUUID();
				        
				        // Players who cannot edit the shop can't make it double either.
				        if(!canEdite(util.getShop(id), e.getPlayer().getUniqueId().toString()) || !util.canUseDoubleChest(ownerUUID, util.getShop(id).getWorld())) {
							// Can't place here
				        	e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action." + "shop-cant-be-double")));
				        	// Giving back one chest and setting the block to air undoes the
				        	// placement.
				        	e.getPlayer().getInventory().addItem(new ItemStack(Material.CHEST));
				        	e.getBlockPlaced().setType(Material.AIR);
				        }
					}
				}}, 5);
		}
		
	}

	/**
	 * Returns true if the player owns the shop. An online player also passes as an op or with
	 * easyShops.editOthersShops. Otherwise the player must appear in the shop's allowed list,
	 * which is matched by the player's name, not their UUID.
	 */
	private boolean canEdite(editShop shop, String player) {
		if(shop.getUUID().equals(player)) {
			return true;
		}else {
			Player p = Bukkit.getPlayer(UUID.fromString(player));
			if(p != null && (p.isOp() || p.hasPermission("easyShops.editOthersShops"))) {
				return true;
			}else {	
				OfflinePlayer offPlayer = Bukkit.getOfflinePlayer(UUID.fromString(player));
				// Now check with player.getName()
				for(String allowed : shop.getAllowed()) {
					if(allowed.equals(offPlayer.getName())) {
						return true;
					}
				}
				return false;
			}
		}
	}
	
	/**
	 * Returns the DoubleChest holder only when the block is a chest whose inventory is a double
	 * chest inventory. Otherwise it returns null.
	 */
	private static DoubleChest getDoubleChest(Block block)
	{
		BlockState chestState;
		chestState = block.getState();
		Inventory inventory;
		DoubleChest doubleChest = null;
		if (chestState instanceof Chest)
		{
			Chest chest = (Chest)chestState;
			inventory = chest.getInventory();
			if (inventory instanceof DoubleChestInventory)
			{
				DoubleChestInventory doubleChestInventory = (DoubleChestInventory)inventory;
				doubleChest = doubleChestInventory.getHolder();
			}
		}
		return doubleChest;
	}
}
