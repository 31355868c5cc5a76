/*
 * Handles sneaking right-clicks on blocks to start a buy-sell transaction. The listener turns the
 * clicked block, or the block a wall sign hangs on, into a shop id and looks it up in the shops
 * config. For shops in "buysell" mode it refuses the click if the shop is in an edit session, if
 * the player already has an open buy, sell or buy-sell session, or if config bars the owner.
 * Otherwise it stores the shop as the player's session in the buy-sell map, keyed by UUID, and
 * starts either a chat prompt or an inventory menu.
 */
package Nemo_64.shops.buySell;

import Nemo_64.classes.shop.buySellShop;
import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class detectBS implements Listener {
	
	private main main;
	private util util;
	
	public detectBS(main temp) {
		this.main = temp;
		util = new util(main);
	}
	
	@EventHandler
	public void clickEvent(PlayerInteractEvent e) {
		// contains with ignoreDefault true checks only values actually present in the shops file.
		// Returning early here also keeps the getConfigurationSection call below from reading a
		// section that does not exist.
		if(!main.getShops().contains("shops", true)){
			return;
		}
		Player player = e.getPlayer();
		// Only a sneaking right-click on a block goes further; every other action leaves the event
		// untouched.
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && player.isSneaking()) {
			String uuid = player.getUniqueId().toString();
			boolean isShop = false;
			org.bukkit.Location l = e.getClickedBlock().getLocation();
			Block b = e.getClickedBlock();
			//Is shop
			boolean isSign = false;
			String material = String.valueOf(l.getBlock().getType());
			// Material names are compared as strings, so a name the running server lacks simply
			// never matches and causes no lookup error.
			String[] signs = {
					"OAK_WALL_SIGN",
					"ACACIA_WALL_SIGN",
					"BIRCH_WALL_SIGN",
					"DARK_OAK_WALL_SIGN",
					"JUNGLE_WALL_SIGN",
					"SPRUCE_WALL_SIGN",
					"WALL_SIGN"
			};
			for(String signName : signs) {
				if(signName.equalsIgnoreCase(material)) {
					isSign = true;
					break;
				}
			}
			// A wall sign faces away from the block it is mounted on, so the location steps one
			// block against the facing: a sign at x=5 facing EAST maps to x=4. Only wall sign
			// types reach here, so getSignFacing gets wall sign data.
			if(isSign) {
				//Update shop location if sign is a shop
				BlockFace face = getSignFacing(b);
				if(face.equals(BlockFace.EAST)) {
					l.setX(l.getX() - 1);
				} else if(face.equals(BlockFace.WEST)) {
					l.setX(l.getX() + 1);
				} else if(face.equals(BlockFace.NORTH)) {
					l.setZ(l.getZ() + 1);
				} else if(face.equals(BlockFace.SOUTH)) {
					l.setZ(l.getZ() - 1);
				}
			}
			// Shop ids join the block coordinates with "+" and append the world name with no
			// separator: block (10, 64, -5) in world "world" gives "10+64+-5world".
			String id = String.valueOf(l.getBlockX()) + "+" + String.valueOf(l.getBlockY()) + "+" + String.valueOf(l.getBlockZ()) + l.getWorld().getName();
			// Only top-level keys are scanned, and an exact string match marks the location as a
			// shop.
			for(String idInShops : main.getShops().getConfigurationSection("shops").getKeys(false)) {
				if(idInShops.equals(id)) {
					isShop = true;
					break;
				}
			}
			if(isShop) {
				editShop tempShop = util.getShop(id);
				// Shops in any other mode fall through, and the click is not cancelled.
				if(tempShop.getMode().equals("buysell")) {
					//Shop exists and is a buy sell shop. Check it isn't being edited
					Iterator iterator = main.editeShopList.values().iterator();
					while(iterator.hasNext()) {
						editShop shopInList = (editShop) iterator.next();
						if(shopInList.getId().equals(tempShop.getId())) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.cant-interact-with-shop")));
							util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
							util.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
							e.setCancelled(true);
							return;
						}
					}
					// Each session map is keyed by the player's UUID string, so an entry in any of
					// them stops the player from opening a second transaction.
					if(isBuying(player.getUniqueId().toString())) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.already-buying")));
						util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
						util.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
						e.setCancelled(true);
						return;
					}
					if(isSelling(player.getUniqueId().toString())) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.already-selling")));
						util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
						util.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
						e.setCancelled(true);
						return;
					}
					if(isBuySelling(player.getUniqueId().toString())) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.already-buying")));
						util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
						util.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
						e.setCancelled(true);
						return;
					}
					buySellShop shop = util.fromEditeShopToBuySellShop(tempShop);
					// Owners of admin shops may trade with them unless owner-can-buy-sell-admin is
					// false (default true). Owners of normal shops need owner-can-buy-sell set to
					// true (default false). Both refusals return without cancelling the event.
					if(shop.isAdmin() && shop.getUUID().equals(player.getUniqueId().toString()) && !main.getConfig().getBoolean("owner-can-buy-sell-admin", true)) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.buy-sell-on-own-shop")));
						util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
						util.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
						return;
					}
					if(!shop.isAdmin() && shop.getUUID().equals(player.getUniqueId().toString()) && !main.getConfig().getBoolean("owner-can-buy-sell", false)) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.buy-sell-on-own-shop")));
						util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
						util.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
						return;
					}
					playerOptions options = new playerOptions(main, uuid);
					//Open gui or start chat
					shop.setUuidOfPlayerInteracting(uuid);
					main.buySellShopList.put(uuid, shop);
					if(options.isUseChat()) {
						shop.setBuyingSellingWithChat(true);
						main.buySellShopList.put(uuid, shop);
						util.sendMessage(util.fromBuySellShopToShop(shop), player);
					} else {
						new invBS(main).openInv(e.getPlayer().getName(), uuid);
					}
					// Cancelling stops the block's normal right-click behaviour once a session has
					// begun.
					e.setCancelled(true);
				}
			}
		}
	}

	
	/**
	 * Returns the facing of a wall sign, or null for any other block data. The cast to Sign
	 * requires the block state to be a sign, which the caller ensures through its material check.
	 */
	private BlockFace getSignFacing(Block b) {
		Sign sign = (Sign) b.getState();
		if(sign.getBlockData() instanceof WallSign) {
			WallSign signData = (WallSign) sign.getBlockData();
			return signData.getFacing();
		}
		return null;
	}
	
	/**
	 * These three helpers report whether the player's UUID already has an entry in the buy,
	 * buy-sell or sell session map.
	 */
	private boolean isBuying(String player) {
		if(main.buyShopList.containsKey(player)) {
			return true;
		}
		return false;
	}
	private boolean isBuySelling(String player) {
		if(main.buySellShopList.containsKey(player)) {
			return true;
		}
		return false;
	}
	private boolean isSelling(String player) {
		if(main.sellShopList.containsKey(player)) {
			return true;
		}
		return false;
	}

}
