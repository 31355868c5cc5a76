/*
 * Guards shop chests and their wall signs against breaking. If a player who is not sneaking breaks
 * a chest or a listed wall sign, the code finds the chest the sign hangs on. For a double chest it
 * picks the half registered as a shop, then builds the shop id from the block coordinates and
 * world name. If that id is a shop, the break is cancelled. If someone is already editing the
 * shop, the player gets a message. If not, the owner, an op or a holder of
 * easyShops.editOthersShops has the shop stored in deleteShopList under their UUID and the delete
 * inventory opened.
 */
package Nemo_64.evn;

import Nemo_64.classes.shop.deleteShop;
import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;
import Nemo_64.shops.delete.invD;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.InventoryHolder;

public class chestBreak implements Listener {

	private main main;
	private util util;
	
	public chestBreak(main main) {
		this.main = main;
		util = new util(main);
	}
	
	@EventHandler
	public void blockBreakEvent(BlockBreakEvent e) {
		if(!main.getShops().contains("shops", true)) {
			return;
		}
		
		Block b = e.getBlock();
		Location l = b.getLocation();
		
		boolean isSign = false;
		String material = String.valueOf(l.getBlock().getType());
		// The list includes the 1.14 wood variants and the plain WALL_SIGN name, so a sign matches
		// under either material set.
		String[] signs = {"OAK_WALL_SIGN", "ACACIA_WALL_SIGN", "BIRCH_WALL_SIGN", "DARK_OAK_WALL_SIGN", "JUNGLE_WALL_SIGN", "SPRUCE_WALL_SIGN", "WALL_SIGN"};
		for(String signName : signs) {
			if(signName.equalsIgnoreCase(material)) {
				isSign = true;
				break;
			}
		}
		
		if(isSign || e.getBlock().getType().equals(Material.CHEST)) {
			// Sneaking skips all handling, so the block breaks normally even if it belongs to a
			// shop.
			if(e.getPlayer().isSneaking()) {
				return;
			}
			if(isSign) {
				BlockFace face = getSignFacing(b);
				// A wall sign faces away from the block it hangs on, so the location steps one
				// block against the facing. For example, a sign at x=10 facing EAST points to a
				// chest at x=9.
				if(face.equals(BlockFace.EAST)){
					l.setX(l.getX() - 1);
				}else if(face.equals(BlockFace.WEST)) {
					l.setX(l.getX() + 1);
				}else if(face.equals(BlockFace.NORTH)) {
					l.setZ(l.getZ() + 1);
				}else if(face.equals(BlockFace.SOUTH)) {
					l.setZ(l.getZ() - 1);
				}
			}
			
			if(!(l.getBlock().getState() instanceof Chest)) {
				return;
			}
			Chest chest = (Chest) l.getBlock().getState();
			InventoryHolder holder = chest.getInventory().getHolder();
			// A shop is keyed by the location of one half. The right half is checked first. If
			// neither half is a shop, l keeps its earlier location.
			if(holder instanceof DoubleChest)
			{
				DoubleChest doubleChest = (DoubleChest)holder;
				Chest cRight = (Chest)doubleChest.getRightSide();
				Chest cLeft = (Chest)doubleChest.getLeftSide();
				// Determine which of cLeft or cRight is part of the shop
				if(util.isShop(cRight.getLocation())){
					l = cRight.getLocation();
				}else if(util.isShop(cLeft.getLocation())) {
					l = cLeft.getLocation();
				}
			} 

			// The id joins the coordinates with "+" and appends the world name with no separator,
			// for example "10+64+-5world".
			String id = String.valueOf(l.getBlockX()) + "+" + String.valueOf(l.getBlockY()) + "+" + String.valueOf(l.getBlockZ()) + l.getWorld().getName();
			for(String key : main.getShops().getConfigurationSection("shops").getKeys(false)) {
				if(key.equals(id)) {
					editShop shopEdit = util.getShop(id);
					// A shop that appears in editeShopList is being edited by someone, so the
					// break is refused instead of starting a deletion.
					for(editShop tempShop : main.editeShopList.values()) {
						if(tempShop.getId().equals(shopEdit.getId())) {
							e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.cant-interact-with-shop")));
							e.setCancelled(true);
							return;
						}
					}
					
					deleteShop shop = util.fromEditeShopToDeleteShop(shopEdit);
					// The breaking player is recorded as the one handling this delete copy before
					// it is stored under their UUID.
					shop.setBeeingEditedBy(e.getPlayer().getUniqueId().toString());
					
					if(e.getPlayer().getUniqueId().toString().equals(shop.getUUID()) || 
							e.getPlayer().isOp() ||
							e.getPlayer().hasPermission("easyShops.editOthersShops")) {
						main.deleteShopList.put(e.getPlayer().getUniqueId().toString(), shop);
						invD invD = new invD(main);
						invD.openInv(shop.getUUID(), e.getPlayer().getName());
					}
					// The break is cancelled even for players without rights, so they simply
					// cannot break the block.
					e.setCancelled(true);
				
					break;	
				}
			}

		}
	}

	/**
	 * Returns the direction the wall sign faces. Returns null when the block data is not a
	 * WallSign.
	 */
	private BlockFace getSignFacing(Block b) {
		Sign sign = (Sign)b.getState();
		if (sign.getBlockData() instanceof WallSign) {
			WallSign signData = (WallSign) sign.getBlockData();
		    return signData.getFacing();
		}
		    
	    return null;
	}
}
