/*
 * Reads a shop price typed in chat during shop creation or editing. When the player's
 * create-edit-with-chat option is on, a message during creation is the final step. A valid price
 * saves the new shop, plays effects, updates the sign and may spawn an item, and the session ends
 * either way. Otherwise the price is stored on the creation or edit session and the matching
 * inventory is reopened, stepping aside while another chat prompt of that session is pending.
 */
package Nemo_64.chat;

import Nemo_64.classes.item.generateItem;
import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.shop.shop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;
import Nemo_64.shops.create.invC;
import Nemo_64.shops.edit.invE;
import Nemo_64.shops.setSign.setSign;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class setPriceWithChat implements Listener{
	
	private main main;
	
	public setPriceWithChat(main main){
		this.main = main;
	}
	
	@EventHandler
	public void chatEvent(PlayerChatEvent e){
		
		Player player = e.getPlayer();
		String uuid = player.getUniqueId().toString();
		
		boolean options = new playerOptions(main, uuid).isCreateEditeWithChat();
		
		if(options){
			// In this mode any message from the creating player is taken as the price, without
			// checking the price or limit prompt flags.
			if(main.createShopList.containsKey(uuid) && main.createShopList.get(uuid).getUUID().equals(player.getUniqueId().toString())){
				e.setCancelled(true);
				double price = stringToDouble(e.getMessage());
				if(price == -1){
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', 
							main.getMessages().getString("error.change-price").replace("%message%", e.getMessage())));
				}else{
					main.createShopList.get(uuid).setSettingPrice(false);
					main.createShopList.get(uuid).setPrice(price);
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.change-price").replace("%price%", String.valueOf(price))));
					util helper = new util(main);
					shop newShop = helper.fromCreateShopToShop(main.createShopList.get(uuid));
					helper.saveShop(newShop, "create");
					helper.playSound("create-edite-shop", "ENTITY_PLAYER_LEVELUP", newShop.getLocation().clone());
					// The particles appear at the centre of the block's top face: x and z shifted
					// by 0.5, y by 1.
					helper.createParticles("shop-created-edited", "VILLAGER_HAPPY", newShop.getLocation().clone().add(0.5, 1.0, 0.5));
					new setSign(newShop, main).updateSign();
					if(main.getConfig().getBoolean("generate-items"))
						new generateItem().summonItem(newShop);
				}
				// Removing the session even after an invalid price means the creation must be
				// started again.
				main.createShopList.remove(uuid);
				return;
			}
		}
		
		if(main.createShopList.containsKey(uuid) && main.createShopList.get(uuid).getUUID().equals(player.getUniqueId().toString()) && main.createShopList.get(uuid).isSettingPrice()){
			// Steps aside while the limit prompt is active, leaving the message to
			// setLimitWithChat.
			if(main.createShopList.get(uuid).islWithChat()){
				return;
			}
			double price = stringToDouble(e.getMessage());
			// An invalid price keeps the price prompt active and still reopens the inventory.
			if(price == -1 ){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("error.change-price").replace("%message%", e.getMessage())));
			}else{
				main.createShopList.get(uuid).setSettingPrice(false);
				main.createShopList.get(uuid).setPrice(price);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.change-price").replace("%price%", String.valueOf(price))));
			}
			invC createInv = new invC(main);
			createInv.openInv(main.createShopList.get(uuid).getUUID());
			e.setCancelled(true);
		}
		
		if(main.editeShopList.containsKey(uuid) && 
				main.editeShopList.get(uuid).getEditorUUID().equals(player.getUniqueId().toString()) &&
				main.editeShopList.get(uuid).isSettingPrice()){
			if(main.editeShopList.get(uuid).isChangingOwner() || main.editeShopList.get(uuid).isAddingPlayer() || main.editeShopList.get(uuid).isSetLWithChat()){
				return;
			}
			double price = stringToDouble(e.getMessage());
			if(price == -1 ){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("error.change-price").replace("%message%", e.getMessage())));
			}else{
				main.editeShopList.get(uuid).setSettingPrice(false);
				main.editeShopList.get(uuid).setPrice(price);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.change-price").replace("%price%", String.valueOf(price))));
			}
			invE editInv = new invE(main);
			editInv.openInv(main.editeShopList.get(uuid).getUUID(), player.getName());
			e.setCancelled(true);
		}
		
	}
	
	/**
	 * Accepts a comma or apostrophe as the decimal mark by turning both into a period, e.g. "2,5"
	 * gives 2.5 and "1'000" gives 1.0. Unparsable, NaN, infinite and negative results all give -1,
	 * which callers treat as invalid, so 0 is the lowest accepted price.
	 */
	private double stringToDouble(String string){
		double number = -1;
		
		string = string.replaceAll(",", ".");
		string = string.replaceAll("'", ".");
		
		try {
			number = Double.parseDouble(string);
		} catch (Exception e) {}
		
		if(Double.isNaN(number) || Double.isInfinite(number) || number < 0){
			return -1;
		}
		
		return number;
	}
	
}
