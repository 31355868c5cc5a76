/*
 * Listens for sneaking right-clicks on a chest, or on a wall sign attached to one, and starts a
 * purchase session when that chest is a registered shop in "sell" mode. A clicked sign is shifted
 * to the block behind it. The chest position plus world name forms a key that is matched against
 * the keys under "shops". The shop must not be open in main.editeShopList, and the player must not
 * already be in buyShopList, sellShopList or buySellShopList. After the config-driven owner
 * checks, the session is stored in main.buyShopList under the player's UUID and shown in chat or
 * through invB.
 */
package Nemo_64.shops.buy;

import Nemo_64.classes.shop.buyShop;
import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class detectB implements Listener{

	private main main;
	private util util;
	
	public detectB(main main) {
		this.main = main;
		util = new util(main);
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void clickEvent(PlayerInteractEvent e) {
		// Passing true ignores config defaults, so this returns early unless the shops file really
		// has a "shops" section, which the later getConfigurationSection call reads.
		if (!main.getShops().contains("shops", true)) return;
		Player player = e.getPlayer();
		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)
				&& player.isSneaking()) {
			boolean isShop = false;
			Location l = e.getClickedBlock().getLocation();
			Block clickedBlock = e.getClickedBlock();
			boolean isSign = false;
			// The material name is compared case-insensitively against the list, which also
			// includes the plain "WALL_SIGN" name.
			String material = String.valueOf(l.getBlock().getType());
			String[] signs = { "OAK_WALL_SIGN", "ACACIA_WALL_SIGN",
					"BIRCH_WALL_SIGN", "DARK_OAK_WALL_SIGN", "JUNGLE_WALL_SIGN",
					"SPRUCE_WALL_SIGN", "WALL_SIGN", };
			for (String signName : signs) {
				if (signName.equalsIgnoreCase(material)) {
					isSign = true;
					break;
				}
			}
			// A wall sign points away from the chest it is attached to
			if (isSign) {
				// l is the clicked block's Location and is moved in place; for example, a sign
				// facing EAST at x=10 moves l to x=9, where the chest must be.
				BlockFace face = getSignFacing(clickedBlock);
				if (face.equals(BlockFace.EAST))
					l.setX(l.getX() - 1);
				else if (face.equals(BlockFace.WEST))
					l.setX(l.getX() + 1);
				else if (face.equals(BlockFace.NORTH))
					l.setZ(l.getZ() + 1);
				else if (face.equals(BlockFace.SOUTH))
					l.setZ(l.getZ() - 1);
			}
			// Only a chest, after any shift, goes on; any other block leaves the event as it was.
			if (l.getBlock().getType() != Material.CHEST)
				return;
			// For example, a chest at 10, 64, -3 in world "world" gives "10+64+-3world", with no
			// separator before the world name.
			String id = String.valueOf(l.getBlockX()) + "+" + String.valueOf(l.getBlockY()) + "+" + String.valueOf(l.getBlockZ()) + l.getWorld().getName();
			for (String idInShops : main.getShops().getConfigurationSection(
					"shops").getKeys(false)) {
				if (idInShops.equals(id)) {
					isShop = true;
					break;
				}
			}
			if (isShop) {
				editShop tempShop = util.getShop(id);
				// Only "sell"-mode shops open a buy session here; other modes fall through without
				// cancelling the event.
				if (tempShop.getMode().equals("sell")) {
					// If any edit session holds the same shop id, the click is refused and
					// cancelled, so the chest does not open.
					for (editShop shopInList : main.editeShopList.values()) {
						if (shopInList.getId().equals(tempShop.getId())) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.cant-interact-with-shop")));
							util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
							util.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
							e.setCancelled(true);
							return;
						}
					}
					// The checks run in order (buying, selling, buy-selling) and the first match
					// wins; the buy-selling case reuses the already-buying message.
					if (isBuying(player.getUniqueId().toString())) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.already-buying")));
						util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
						util.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
						e.setCancelled(true);
						return;
					}
					else if (isSelling(player.getUniqueId().toString())) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.already-selling")));
						util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
						util.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
						e.setCancelled(true);
						return;
					}
					else if (isBuySelling(player.getUniqueId().toString())) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.already-buying")));
						util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
						util.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
						e.setCancelled(true);
						return;
					}
					
					buyShop shop = util.fromEditeShopToBuyShop(tempShop);
					
					// For admin shops, the owner is blocked only when "owner-can-buy-sell-admin"
					// is false (default true); for normal shops, when "owner-can-buy-sell" is
					// false (default false). Both paths return without cancelling the event.
					if (shop.isAdmin() && shop.getUUID().equals(player.getUniqueId().toString()) && !main.getConfig().getBoolean("owner-can-buy-sell-admin", true)) {
						util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
						util.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.buy-sell-on-own-shop")));
						return;
					}
					else if (!shop.isAdmin() && shop.getUUID().equals(player.getUniqueId().toString()) && !main.getConfig().getBoolean("owner-can-buy-sell", false)) {
						util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
						util.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.buy-sell-on-own-shop")));
						return;
					}
					
					// The buyer's UUID is set on the shop before it is stored, so the session
					// carries who is buying.
					shop.setBuying(player.getUniqueId().toString());
					
					playerOptions options = new playerOptions(main, player.getUniqueId().toString());
					// Both branches put the shop in buyShopList under the player's UUID before
					// presenting it, so the is* checks see it on the next click.
					if (options.isUseChat()) {
						shop.setBuyingWithChat(true);
						main.buyShopList.put(player.getUniqueId().toString(), shop);
						util.sendMessage(util.fromBuyShopToShop(shop), player);
					}
					else {
						main.buyShopList.put(player.getUniqueId().toString(), shop);
						invB invGui = new invB(main);
						invGui.openInv(player.getUniqueId().toString(), shop.getId());
					}
					// Cancelling stops the normal interaction, such as the chest opening.
					e.setCancelled(true);
					return;
				}
			}
		}
	}
	/**
	 * Reads the facing from the sign's block data; it returns null when that data is not a
	 * WallSign.
	 */
	private BlockFace getSignFacing(Block b) {
		org.bukkit.block.Sign sign = (org.bukkit.block.Sign) b.getState();
		if (sign.getBlockData() instanceof WallSign) {
			WallSign signData = (WallSign) sign.getBlockData();
			return signData.getFacing();
		}
		return null;
	}
	/**
	 * Each is* check only tests whether the UUID string is a key in the matching map on main.
	 */
	private boolean isBuying(String player) {
		if (main.buyShopList.containsKey(player)) return true;
		return false;
	}
	private boolean isBuySelling(String player) {
		if (main.buySellShopList.containsKey(player)) return true;
		return false;
	}
	private boolean isSelling(String player) {
		if (main.sellShopList.containsKey(player)) return true;
		return false;
	}
}
