/*
 * Shows and handles a 27-slot chest menu in which a player toggles their personal options. A
 * caller stores the player's playerOptions in main.playerOptionsList under their UUID string,
 * calls setPlayer, then openInventory. Clicks toggle the options the player may change and redraw
 * the menu; the accept slot saves the options and marks them finished, and closing the menu always
 * drops the map entry. The menu is recognized by its color-stripped title, and the playerOptions
 * field is reassigned from the map on each event.
 */
package Nemo_64.commands.easyshops.playerOptions;

import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class playerOptionsInv implements Listener {
	/**
	 * Used only by openInventory, and must be set through setPlayer beforehand.
	 */
	private Player player;
	private main main;
	/**
	 * Overwritten from playerOptionsList at each event or open, so it holds whichever player was
	 * handled last.
	 */
	private playerOptions playerOptions;
	util util;
	public playerOptionsInv(main main) {
		this.main = main;
		util = new util(main);
	}
	@EventHandler
	public void onClickEvent(InventoryClickEvent e) {
		String nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.options"));
		String nombreM = ChatColor.stripColor(nombre);
		if(ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)) {
			// Clicks outside any inventory end here, before the event is cancelled.
			if(e.getSlotType()==null||e.getClickedInventory()==null) {
				return;
			}
			// Cancelled before the player-inventory check, so items can't be moved in either half
			// of the view while the menu is open.
			e.setCancelled(true);
			if(e.getClickedInventory().getType().equals(InventoryType.PLAYER)) {
				return;
			}
			Player player = (Player) e.getWhoClicked();
			// The toggles below change this object taken from the map; nothing is written to disk
			// until the accept slot calls saveOptions.
			playerOptions = main.playerOptionsList.get(player.getUniqueId().toString());
			// Stays true for every other slot, including filler panes and toggles without
			// permission, so those clicks just redraw the unchanged menu; cancel and accept clear
			// it because the menu closes.
			boolean upadte = true;
			int slot = e.getSlot();
			// Slot numbers match the layout built in setItems, and each toggle requires its own
			// permission.
			if(slot==10 && hasPermission(player, "chatToBuySell")) {
				playerOptions.setUseChat(!playerOptions.isUseChat());
			}else if(slot==4&&hasPermission(player, "limitToPlayerStock")) {
				playerOptions.setLimitToPlayerStock(!playerOptions.isLimitToPlayerStock());	
			}else if(slot==13&&hasPermission(player, "limitToPlayerCanPay")) {
				playerOptions.setLimitToPlayerCanPay(!playerOptions.isLimitToPlayerCanPay());	
			}else if(slot==1&&hasPermission(player, "chatToCreateEdite")) {
				playerOptions.setCreateEditeWithChat(!playerOptions.isCreateEditeWithChat());	
			}else if(slot==7&&hasPermission(player, "changeGSOption")) {
				playerOptions.setBeam(!playerOptions.isBeeam());	
			}else if(slot==16&&hasPermission(player, "resendEditMessage")) {
				playerOptions.setResendMessage(!playerOptions.isResendMessage());	
			}else if(slot==21) {
				util.playSound("cancel-ation", "BLOCK_CHEST_CLOSE", player);
				player.closeInventory();
				upadte = false;
			}else if(slot==23) {
				// Finish is set before closeInventory, so the close event it fires doesn't report
				// the change as cancelled.
				playerOptions.setFinish(true);
				playerOptions.saveOptions();
				main.playerOptionsList.put(player.getUniqueId().toString(), playerOptions);
				upadte = false;
				player.closeInventory();
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.modify-options")));
			}
			//Sound
			if(!(e.getCurrentItem()==null || e.getCurrentItem().getType()==Material.AIR)) {
				util.playSound("click-inventory", "BLOCK_DISPENSER_FAIL", player);
			}
			
			if(upadte) {
				// Re-read from the map so the redraw shows the stored options.
				playerOptions = main.playerOptionsList.get(player.getUniqueId().toString());
				setItems(e.getInventory(), player);
				player.updateInventory();
			}
		}
	}
	@EventHandler
	public void onCloseEvent(InventoryCloseEvent e) {
		String nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.options"));
		String nombreM = ChatColor.stripColor(nombre);
		String uuid = e.getPlayer().getUniqueId().toString();
		if(ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)) {
			playerOptions = main.playerOptionsList.get(uuid);
			// Unless accept was clicked, finish is still false, so closing by any other route
			// sends the cancelled message.
			if(main.playerOptionsList.get(uuid).getPlayer().equals(uuid)&&(!main.playerOptionsList.get(uuid).isFinish())) {
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.modify-options")));
			}
			// The entry is removed whatever the outcome, so reopening the menu needs a fresh entry
			// in the map.
			main.playerOptionsList.remove(uuid);
		}
	}
	public void openInventory() {
		playerOptions = main.playerOptionsList.get(player.getUniqueId().toString());
		//Create inventory
		Inventory inv = Bukkit.createInventory(null, 27,ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.options")));
		//Setting items
		setItems(inv, player);
		//Open the inventory
		player.openInventory(inv);
	}
	private Inventory setItems(Inventory inv, Player player) {
		// Every slot is first filled with a blank pane, so only the slots set afterwards differ;
		// each redraw rebuilds the whole layout.
		for(int i = 0; i < inv.getSize(); i++) {
			inv.setItem(i, util.createItem(Material.GRAY_STAINED_GLASS_PANE, " ", 1));
		}
		//Head
		inv.setItem(22, util.createHead("options", 1));
		//Useing chat
		if(playerOptions.isUseChat()) {
			inv.setItem(10, createItem(Material.GREEN_WOOL, "use-chat", hasPermission(player, "chatToBuySell")));
		}else {
			inv.setItem(10, createItem(Material.RED_WOOL, "use-chat", hasPermission(player, "chatToBuySell")));
		}
		//Limit to player stock
		if(playerOptions.isLimitToPlayerStock()) {
			inv.setItem(4, createItem(Material.GREEN_WOOL, "limit-to-player-stock", hasPermission(player, "limitToPlayerStock")));
		}else {
			inv.setItem(4, createItem(Material.RED_WOOL, "limit-to-player-stock", hasPermission(player, "limitToPlayerStock")));
		}
		//Limit to player money
		if(playerOptions.isLimitToPlayerCanPay()) {
			inv.setItem(13, createItem(Material.GREEN_WOOL, "limit-to-player-can-pay", hasPermission(player, "limitToPlayerCanPay")));
		}else {
			inv.setItem(13, createItem(Material.RED_WOOL, "limit-to-player-can-pay", hasPermission(player, "limitToPlayerCanPay")));
		}
		//Create and edite with chat
		if(playerOptions.isCreateEditeWithChat()) {
			inv.setItem(1, createItem(Material.GREEN_WOOL, "create-edite-with-chat", hasPermission(player, "chatToCreateEdite")));
		}else {
			inv.setItem(1, createItem(Material.RED_WOOL, "create-edite-with-chat", hasPermission(player, "chatToCreateEdite")));
		}
		//Beam
		if(playerOptions.isBeeam()) {
			inv.setItem(7, createItem(Material.GREEN_WOOL, "use-beam", hasPermission(player, "changeGSOption")));;
		}else {
			inv.setItem(7, createItem(Material.RED_WOOL, "use-beam", hasPermission(player, "changeGSOption")));;
		}
		//Resend message
		if(playerOptions.isResendMessage()) {
			inv.setItem(16, createItem(Material.GREEN_WOOL, "resend-message", hasPermission(player, "resendEditMessage")));
		}else {
			inv.setItem(16, createItem(Material.RED_WOOL, "resend-message", hasPermission(player, "resendEditMessage")));	
		}
		//Cancel
		inv.setItem(21, util.createItem(Material.RED_CONCRETE,  ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.universal.cancel")), 1));
		//Accept
		inv.setItem(23, util.createItem(Material.GREEN_CONCRETE,  ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.universal.accept")), 1));
		return inv;
	}
	/**
	 * Green wool marks an enabled option and selects the enabled text for %option%; any other
	 * material selects the disabled text. For example, with enabled text "&aOn", the lore line
	 * "State: %option%" becomes "State: On" in green.
	 */
	private ItemStack createItem(Material m, String path, boolean canModify) {
		ItemStack item = new ItemStack(m);
		ItemMeta meta = item.getItemMeta();
		String name = main.getMessages().getString("inventory-items.options."+path+".name");
		String option = "";
		if(m==Material.GREEN_WOOL) {
			option = main.getMessages().getString("inventory-items.options.enabled");
		}else {
			option = main.getMessages().getString("inventory-items.options.disabled");
		}
		List<String> lore = main.getMessages().getStringList("inventory-items.options."+path+".lore");
		List<String> newLore = new ArrayList<>();
		for(String i : lore) {
			newLore.add(ChatColor.translateAlternateColorCodes('&', i.replaceAll("%option%", option)));
		}
		// Players lacking the permission still see the item, with the cant-modify line appended to
		// its lore.
		if(!canModify) {
			newLore.add(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.options.cant-modify")));
		}
		meta.setLore(newLore);
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name.replaceAll("%option%", option)));
		item.setItemMeta(meta);
		return item;
	}
	public void setPlayer(String uuid) {
		// Bukkit.getPlayer resolves only online players and returns null otherwise.
		this.player = Bukkit.getPlayer(UUID.fromString(uuid));
	}
	/**
	 * Operators pass every check; others need easyShops.playerOptions.<perm>, for example
	 * easyShops.playerOptions.chatToBuySell.
	 */
	private boolean hasPermission(Player player, String perm) {
		if(!player.isOp()) {
			if(!player.hasPermission("easyShops.playerOptions."+perm)) {
				return false;
			}
		}
		return true;
	}
}
