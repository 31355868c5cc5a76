/*
 * Starts a selling session when a sneaking player right-clicks a chest, or a wall sign attached to
 * one, that is a registered shop whose mode is "buy". It builds the shop id from the chest's block
 * coordinates and world name, then refuses if the shop is being edited, if the player already has
 * a buy, sell or buy-sell session, or if the player owns the shop and config forbids that.
 * Otherwise it stores the session in main's shared maps, keyed by the player's UUID, and opens an
 * inventory or a chat prompt.
 */
package Nemo_64.shops.sell;

import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.shop.sellShop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;
import Nemo_64.shops.sell.admin.sell;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class detectS implements Listener{
	

	private main main;
	private util util;

	/**
	 * One util instance, built from the same main, serves every event this listener handles.
	 */
	public detectS(main main) {
		this.main = main;
		this.util = new util(main);
	}
	
	@EventHandler
	public void clickEvent(PlayerInteractEvent e) {
		// Leaves early when there is no "shops" section, so the later getConfigurationSection call
		// has a section to read.
		if(!main.getShops().contains("shops", true)) {
			return;
		}
		Player p = e.getPlayer();
		// Left clicks, air clicks and clicks without sneaking are ignored.
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && p.isSneaking()) {
			boolean isShop = false;
			Block block = e.getClickedBlock();
			Location mLoc = e.getClickedBlock().getLocation();
			boolean wallS = false;
			String signName = String.valueOf(mLoc.getBlock().getType());
			
			// Standing signs are not in this list, so clicking one checks the sign block itself,
			// which is not a chest, and the handler returns.
			for(String strin: new String[] {"OAK_WALL_SIGN","ACACIA_WALL_SIGN","BIRCH_WALL_SIGN","DARK_OAK_WALL_SIGN","JUNGLE_WALL_SIGN","SPRUCE_WALL_SIGN","WALL_SIGN"}) { //SIGN is floor style, WALL_SIGN wall style
				if(strin.equalsIgnoreCase(signName)) {
					wallS = true;
					break;
				}
			}
			if(wallS) {
				// move from the sign to the block it is attached to
				BlockFace face =  getSignFacing(block);
				// A wall sign faces away from its block, so the block sits one step opposite the
				// facing. For example, a sign at x=10 facing EAST gives x=9.
				if(face.equals(BlockFace.EAST)) {
					mLoc.setX(mLoc.getX()-1);
				}else if(face.equals(BlockFace.WEST)) {
					mLoc.setX(mLoc.getX()+1);
				}else if(face.equals(BlockFace.NORTH)) {
					mLoc.setZ(mLoc.getZ()+1);
				}else if(face.equals(BlockFace.SOUTH)) {
					mLoc.setZ(mLoc.getZ()-1);
				}
			}
			
			// mLoc is now either the clicked block or the block behind the wall sign.
			if(mLoc.getBlock().getType() != Material.CHEST) {
				return;
			}

			// A chest at 10, 64, -3 in world "world" gives "10+64+-3world", with no separator
			// before the world name. It must match a key under "shops" exactly.
			String id = (String.valueOf(mLoc.getBlockX())+"+"+String.valueOf(mLoc.getBlockY())+"+"+String.valueOf(mLoc.getBlockZ())+mLoc.getWorld().getName());
			for(String id1: this.main.getShops().getConfigurationSection("shops").getKeys(false)) { //checked if id is in shop list
				if(id1.equals(id)) {
					isShop = true;
					break;
				}
			}
			if(isShop) {
				editShop sl = util.getShop(id);
				if(sl.getMode().equals("buy")) {
					// Refuses while any shop in editeShopList has the same id, so a shop cannot be
					// sold to while it is being edited.
					for(editShop s: this.main.editeShopList.values()) {
						if(s.getId().equals(sl.getId())) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.cant-interact-with-shop")));
							e.setCancelled(true);
							util.playSound("block-action", "ENTITY_VILLAGER_NO", p);
							util.createParticles("block-action", "BARRIER", p, mLoc.clone().add(0.5,1.25,.5));
							return;
						}
					}
					// The buy, sell and buy-sell lists are all keyed by the player's UUID.
					if(isBuying(p.getUniqueId().toString())) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.already-buying")));
						e.setCancelled(true);
						util.playSound("block-action", "ENTITY_VILLAGER_NO", p);
						util.createParticles("block-action", "BARRIER", p, mLoc.clone().add(0.5,1.25,.5));
						return;
					}
					if(isSelling(p.getUniqueId().toString())) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.already-selling")));
						e.setCancelled(true);
						util.playSound("block-action", "ENTITY_VILLAGER_NO", p);
						util.createParticles("block-action", "BARRIER", p, mLoc.clone().add(0.5,1.25,.5));
						return;
					}
					// A buy-sell session reuses the "already-selling" message.
					if(isBuySelling(p.getUniqueId().toString())) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.already-selling")));
						e.setCancelled(true);
						util.playSound("block-action", "ENTITY_VILLAGER_NO", p);
						util.createParticles("block-action", "BARRIER", p, mLoc.clone().add(0.5,1.25,.5));
						return;
					}
					sellShop sf = util.fromEditeShopToSellShop(sl);
					// Owners may use their own admin shops unless config says otherwise (default
					// true), but not their own player shops (default false).
					if(sf.isAdmin()) {
						if(sf.getUUID().equals(p.getUniqueId().toString()) && !main.getConfig().getBoolean("owner-can-buy-sell-admin", true)) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.buy-sell-on-own-shop")));
							util.playSound("block-action", "ENTITY_VILLAGER_NO", p);
							util.createParticles("block-action", "BARRIER", p, mLoc.clone().add(0.5,1.25,.5));
							return;
						}
					}else {
						if(sf.getUUID().equals(p.getUniqueId().toString()) && !main.getConfig().getBoolean("owner-can-buy-sell", false)) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.buy-sell-on-own-shop")));
							util.playSound("block-action", "ENTITY_VILLAGER_NO", p);
							util.createParticles("block-action", "BARRIER", p, mLoc.clone().add(0.5,1.25,.5));
							return;
						}
					}
					
					sf.setSelling(p.getUniqueId().toString());
					// Allow-everything shops set a flag in sellAllList and open the admin sell
					// inventory. Other shops go into sellShopList and then use chat or the invS
					// inventory, depending on the player's options.
					if(sf.isAllowEverything()) {
						main.sellAllList.put(p.getUniqueId().toString(), true);
						sell ss = new sell(main);
						ss.openInv(p.getUniqueId().toString());
					}else {
						playerOptions pp = new playerOptions(main,p.getUniqueId().toString());
						if(pp.isUseChat()) {
							sf.setSellingWithChat(true);
							main.sellShopList.put(p.getUniqueId().toString(),sf);
							util.sendMessage(util.fromSellShopToShop(sf), p);
						}else {
							// open normal
							main.sellShopList.put(p.getUniqueId().toString(), sf);
							invS s = new invS(main);
							s.openInv(p.getUniqueId().toString(),sf.getId());
						}
					}
					
					// Cancelling only after a session is opened keeps the chest from opening
					// normally.
					e.setCancelled(true);
				}
			}
		}
	}
	/**
	 * The Sign cast relies on the caller's wall-sign material check. This returns null when the
	 * block data is not a WallSign.
	 */
	private BlockFace getSignFacing(Block block){
	    Sign sign = (Sign) block.getState();
	    if(sign.getBlockData() instanceof WallSign){
	        WallSign signData = (WallSign) sign.getBlockData();
	        return signData.getFacing();
	    }
	    return null;
	}
	/**
	 * This helper and the two below only check whether the player's UUID is a key in the matching
	 * map of main.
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
