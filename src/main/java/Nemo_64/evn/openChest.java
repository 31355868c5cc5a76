/*
 * Stops players from opening chests that are shops they may not use. Right-clicks on plain chests
 * pass on only when a shops section is saved. Each chest is keyed by its coordinates and world,
 * built the same way as the saved shop keys. The interaction is cancelled with a message when
 * another player is editing or creating that shop. It is also cancelled when the shop is saved,
 * the player is not its owner, op or permitted, and the player is not on its allowed list.
 */
package Nemo_64.evn;

import Nemo_64.classes.shop.createShop;
import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class openChest implements Listener {
	
	private main main;
	
	public openChest(main main) {
		this.main = main;
	}

	@EventHandler
	public void openChestEvent (PlayerInteractEvent e) {
		// The true flag ignores defaults, so with no real shops section the handler stops here and
		// the later getConfigurationSection never returns null.
		if(!main.getShops().contains("shops", true))
			return;
		if(!e.getAction().equals(Action.RIGHT_CLICK_BLOCK))
			return;
		if(!e.hasBlock()) 
			return;
		if(!e.getClickedBlock().getType().equals(Material.CHEST))
			return;
		Location l = e.getClickedBlock().getLocation();
		// Either half of a double chest stands for the half that is the shop.
		Location shopL = new util(main).getShopLocation(((Chest) e.getClickedBlock().getState()).getInventory().getHolder(), true);
		// With no shop location found, the clicked block's own location is used as the key.
		if(shopL != null) l = shopL;
		// For example, a block at 10, 64, -3 in world "world" gives "10+64+-3world", with no
		// separator before the world name.
		String id = String.valueOf((int)l.getX()) + "+" + String.valueOf((int)l.getY()) + "+" + String.valueOf((int)l.getZ()) + l.getWorld().getName();
		// A shop being edited blocks everyone but its editor, compared by UUID as every editor is
		// stored. The editor goes on to the ownership checks below.
		for(editShop tempShop : main.editeShopList.values()) {
			if(tempShop.getId().equals(id)) {
				if(!tempShop.getBeeingEditedBy().equals(e.getPlayer().getUniqueId().toString())) {
					e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.cant-interact-with-shop")));
					e.setCancelled(true);
					return;
				}
			}
		}
		for(createShop tempShop : main.createShopList.values()) {
			// Shops still being created compare the owner by player name, not UUID, and the
			// creator goes on to the checks below.
			if(tempShop.getId().equals(id)) {
				if(!tempShop.getOwner().getName().equals(e.getPlayer().getName())) {
					e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.cant-interact-with-shop")));
					e.setCancelled(true);
					return;
				}
			}
		}
		util u = new util(main);
		boolean shopExists = false;
		// Only top-level keys are matched, and the match must be exact.
		for(String str : main.getShops().getConfigurationSection("shops").getKeys(false)) {
			if(str.equals(id)) {
				shopExists = true;
				break;
			}
		}
		if(shopExists) {
			editShop thisShop = u.getShop(id);
			// The owner, ops and holders of the permission are let through before the allowed list
			// is read.
			if(e.getPlayer().getUniqueId().toString().equals(thisShop.getUUID()))
				return;
			if(e.getPlayer().isOp())
				return;
			if(e.getPlayer().hasPermission("easyShops.editOthersShops"))
				return;
			ArrayList<String> allowed = thisShop.getAllowed();
			// The allowed list holds player names, so the match is by name rather than by UUID.
			if(!allowed.contains(e.getPlayer().getName())) {
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.open-others-shops")));
				e.setCancelled(true);
			}
		}
	}
}
