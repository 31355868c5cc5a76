/*
 * Shows a three-row confirmation menu for deleting a shop and handles its clicks and its closing.
 * openInv builds the menu for a player who already has an entry in main.deleteShopList. clickEvent
 * either cancels, which clears that player's entries in deleteShopList and editeShopList, or
 * deletes the shop from the saved shop config, clears the block in front of its chest and tells
 * the owner how many shops they have left. invClose sends the completion message or ends the edit
 * session when the menu closes. The shop field is a single value shared by every player using this
 * listener.
 */
package Nemo_64.shops.delete;

import Nemo_64.classes.item.generateItem;
import Nemo_64.classes.shop.deleteShop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.material.Chest;
import org.bukkit.material.MaterialData;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class invD implements Listener{
	
	private main main;
	private util util;
	/**
	 * Only openInv sets this when it is still null, and every click in the menu reassigns it from
	 * deleteShopList, so it holds the last shop touched by any player.
	 */
	private deleteShop shop = null;
	
	public invD(main main) {
		this.main = main;
		util = new util(main);
	}
	
	public void openInv(String owner, String openTo) {
		// The entry is looked up by the UUID string of the player the menu is shown to, not by the
		// owner argument.
		if(shop == null) shop = main.deleteShopList.get(Bukkit.getOfflinePlayer(openTo).getUniqueId().toString());
		
		Inventory inv = Bukkit.createInventory(null, 9*3, 
				ChatColor.translateAlternateColorCodes('&', 
						main.getMessages().getString("inventory-name.delete-shop")));
		
		inv = setItems(inv);
		Bukkit.getPlayer(openTo).openInventory(inv);
	}
	
	@EventHandler
	public void clickEvent(InventoryClickEvent e) {
			
		// Clicks from players without a pending delete entry are ignored before any title lookup.
		if(!(main.deleteShopList.containsKey(e.getWhoClicked().getUniqueId().toString()))) return;
		
		String nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.delete-shop"));
		String nombreM = ChatColor.stripColor(nombre);

		// Titles are compared with color codes stripped, so changing the colors of the configured
		// name still matches.
		if(ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)) {
		
			if (e.getSlotType() == null) return;
			if (e.getClickedInventory() == null) return;

			// Clicks in the player's own inventory are left uncancelled; only the top menu is
			// locked.
			if(e.getClickedInventory().getType().equals(InventoryType.PLAYER)) return;
			
			e.setCancelled(true);
			Player player = (Player) e.getWhoClicked();
			String uuid = player.getUniqueId().toString();
			shop = main.deleteShopList.get(player.getUniqueId().toString());
			int slot = e.getSlot();
			shop.setBeeingEditedBy(e.getWhoClicked().getUniqueId().toString());
			
			// Slot 12 holds the red cancel button that setItems places.
			if(slot == 12) {
				// Both flags are cleared before closeInventory because Bukkit fires
				// InventoryCloseEvent during that call, and invClose reads them while the entries
				// still exist.
				shop.setBeeingDeleted(false);
				shop.setDeleted(false);
				util.playSound("cancel-ation", "BLOCK_CHEST_CLOSE", player);
				player.closeInventory();
				main.deleteShopList.remove(uuid);
				main.editeShopList.remove(uuid);
			}
			
			// Slot 14 holds the green accept button.
			if(slot == 14) {
				generateItem generateItem = new generateItem();
				generateItem.removeItem(util.fromEditeShopToShop(util.getShop(shop.getId())));
				
				// Setting both flags before the menu closes is what makes invClose send the
				// completion message.
				shop.setBeeingDeleted(true);
				shop.setDeleted(true);

				e.getWhoClicked().closeInventory();
				
				// Setting the path to null removes the shop's section. Saving it before
				// sendRemainingShops keeps the deleted shop out of that count.
				main.getShops().set("shops."+shop.getId(), 
						null);
				main.saveShops();

				main.deleteShopList.remove(uuid);
				main.editeShopList.remove(uuid);
				
				Location l = new Location(Bukkit.getWorld(shop.getWorld()), 
						shop.getX(),
						shop.getY(),
						shop.getZ());

				Block b = l.getBlock();
				@SuppressWarnings("deprecation")
				MaterialData c = b.getState().getData();
				Chest chest = (Chest) c;
				BlockFace face = chest.getFacing();
				
				// Moves one block in the chest's facing direction, so a chest at x=10 facing EAST
				// gives x=11. Any other face leaves the location on the chest itself.
				if(face.equals(BlockFace.EAST)) {
					l.setX(l.getX()+1);
				}else if(face.equals(BlockFace.WEST)) {
					l.setX(l.getX()-1);
				}else if(face.equals(BlockFace.NORTH)) {	
					l.setZ(l.getZ()-1);
				}else if(face.equals(BlockFace.SOUTH)) {	
					l.setZ(l.getZ()+1);
				}
				
				util.playSound("delete-shop", "ENTITY_GENERIC_EXPLODE", l.clone());
				util.createParticles("shop-delete", "EXPLOSION_NORMAL", l.clone());
				
				l.getBlock().setType(Material.AIR);

				// Only the owner gets the remaining-shops message, not another player who deletes
				// the shop.
				if(shop.getUUID().equals(e.getWhoClicked().getUniqueId().toString())) {
					sendRemainingShops((Player) e.getWhoClicked());
				}
				

			}
			
			// Any click on a non-empty slot, buttons included, also plays the click sound.
			if(!(e.getCurrentItem() == null) && !(e.getCurrentItem().getType() == Material.AIR))
				util.playSound("click-inventory", "BLOCK_DISPENSER_FAIL", player);
			e.setCancelled(true);
		
		}
		
	}
	
	private void sendRemainingShops(Player pl) {
		// The limit is the largest N among the player's easyShops.maxShops.N permissions. For
		// example, maxShops.3 and maxShops.5 with 2 shops owned send 3. Ops and holders of
		// easyShops.maxShops.unlimited get the configured unlimited text instead.
		int shopsCreated = shopsCreated(pl.getUniqueId().toString());
		int maxShops = 0;
		Set<PermissionAttachmentInfo> permissionsTemp = pl.getEffectivePermissions();
		List<PermissionAttachmentInfo> permissions = new ArrayList<PermissionAttachmentInfo>(permissionsTemp);
		ArrayList<String> perms = new ArrayList<String>();

		for(PermissionAttachmentInfo p : permissions) {
			perms.add(p.getPermission());
		}
		
		boolean unlimited = false;
		String remaining = "";
		int maxShopOverAll = 0;
		for(String p : perms) {
			if(p.equalsIgnoreCase("easyShops.maxShops.unlimited")) {
				unlimited = true;
				break;
			}
			
			// 19 is the length of the "easyShops.maxShops." prefix, so the rest of the name is the
			// number. A suffix that is not a number is skipped.
			if(p.length() > 19)
				if(p.substring(0, 19).equalsIgnoreCase("easyShops.maxShops.") && p.substring(19).matches("[0-9]+")) 
				{
					maxShops = Integer.parseInt(p.substring(19, p.length()));

					if(maxShops > maxShopOverAll) {
						maxShopOverAll = maxShops;
					}

				}
			
			
		}

		remaining = String.valueOf(maxShopOverAll-shopsCreated);
		if(pl.isOp() || unlimited)
		remaining = main.getMessages().getString("others.unlimited-shops");
		pl.sendMessage(ChatColor.translateAlternateColorCodes('&', 
				main.getMessages().getString("others.remaining-shops")
				.replaceAll("%remainingShops%", remaining)));
		
	}
	
	private int shopsCreated(String player) {
		int shops = 0;
		
		try{
			
			// Counts entries whose owner value equals the UUID string. Any exception, such as a
			// missing shops section, ends the loop and returns the count reached so far.
			for(String key :main.getShops().getConfigurationSection("shops").getKeys(false)) {
				String name = main.getShops().getString("shops."
				+key+".owner");
				if(name.equals(player)) {
					shops++;
				}
			}
			
		}catch(Exception e) {
			
		}
		
		return shops;
		
	}
	
	@EventHandler
	public void invClose(InventoryCloseEvent e) {
		
		String nombre = ChatColor.translateAlternateColorCodes('&', 
				main.getMessages().getString("inventory-name.delete-shop"));
		String nombreM = ChatColor.stripColor(nombre);
		
		if(ChatColor.stripColor(e.getView().getTitle()).equals(
				nombreM)){
			
			Player player = (Player) e.getPlayer();
			String uuid = player.getUniqueId().toString();
			
			// The message is sent only when the player still has an edit entry, is its editor, and
			// both delete flags of the delete entry are set. After that the entry is removed, so the
			// message is sent once.
			if(!(main.editeShopList
					.containsKey(uuid)))
			return;
			
			if(main.editeShopList.get(uuid).getBeeingEditedBy().equals(uuid)
					&& main.deleteShopList.get(uuid).isBeeingDeleted()
					&& main.deleteShopList.get(uuid).isDeleted()
					) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', 
						main.getMessages().getString("complete-action.delete-shop")));
				
				main.editeShopList.remove(uuid);
				
			}
			// Leaving this menu any other way (Escape) ends its editor's edit session, as the
			// cancel button does.
			else if(main.editeShopList.get(uuid).getBeeingEditedBy().equals(uuid)) {
				main.editeShopList.remove(uuid);
				main.deleteShopList.remove(uuid);
			}
			
		}
		
	}
	
	private Inventory setItems(Inventory inv) {
		
		// Fills all 27 slots with blank glass panes, then overwrites the middle three. Slots 12
		// and 14 must match the checks in clickEvent.
		for(int i = 0; i < inv.getSize(); i++) {
			inv.setItem(i, 
					util.createItem(Material.GRAY_STAINED_GLASS_PANE, " ",1));
		}
		
		inv.setItem(13, util.createHead("delete-shop", 1));
		inv.setItem(12, util.
						createItem(Material.RED_WOOL,
								main.getMessages().getString("inventory-items.universal.cancel"), 1
								));
		inv.setItem(14, util.
						createItem(Material.GREEN_WOOL, 
								main.getMessages().getString("inventory-items.universal.accept"), 1
								));

		return inv;
	}

}
