/*
 * Reads a shop limit typed in chat during shop creation or editing, stores it on the player's
 * session and reopens the matching creation or editing inventory. Each branch steps aside while
 * another chat prompt of that session is pending, leaving the message to the other listeners.
 */
package Nemo_64.chat;

import Nemo_64.principal.main;
import Nemo_64.shops.create.invC;
import Nemo_64.shops.edit.invE;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class setLimitWithChat implements Listener{

	private main main;
	
	public setLimitWithChat(main main){
		this.main = main;
	}
	
	@EventHandler
	public void chatEvent(PlayerChatEvent e){
		
		Player player = e.getPlayer();
		String uuid = player.getUniqueId().toString();
		int Limit;
		
		// Acts only when the creation session's stored UUID matches the chatting player and the
		// limit prompt is active.
		if(main.createShopList.containsKey(uuid) && main.createShopList.get(uuid).getUUID().equals(uuid) && main.createShopList.get(uuid).islWithChat()){
			if(main.createShopList.get(uuid).isSettingPrice()){
				return;
			}
			Limit = stringToint(e.getMessage());
			// An invalid entry keeps the limit prompt active, so the next message is read as a
			// limit again; the inventory is reopened either way.
			if(Limit == -1 ){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("error.change-limit").replace("%message%", e.getMessage())));
			}else{
				main.createShopList.get(uuid).setlWithChat(false);
				main.createShopList.get(uuid).setLimit(Limit);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.change-limit").replace("%limit%", String.valueOf(Limit))));
			}
			invC createInv = new invC(main);
			createInv.openInv(main.createShopList.get(uuid).getUUID());
			e.setCancelled(true);
		}
		
		// Editing sessions step aside while the owner, added-player or price prompt is pending.
		if(main.editeShopList.containsKey(uuid) && main.editeShopList.get(uuid).getEditorUUID().equals(uuid) && main.editeShopList.get(uuid).isSetLWithChat()){
			if(main.editeShopList.get(uuid).isChangingOwner() || main.editeShopList.get(uuid).isAddingPlayer() || main.editeShopList.get(uuid).isSettingPrice()){
				return;
			}
			Limit = stringToint(e.getMessage());
			if(Limit == -1 ){
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("error.change-limit").replace("%message%", e.getMessage())));
			}else{
				main.editeShopList.get(uuid).setSetLWithChat(false);
				main.editeShopList.get(uuid).setLimit(Limit);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.change-limit").replace("%limit%", String.valueOf(Limit))));
			}
			invE editInv = new invE(main);
			editInv.openInv(main.editeShopList.get(uuid).getEditorUUID(), player.getName());
			e.setCancelled(true);
		}
	}
	
	/**
	 * Folds every parse failure and every negative into -1, the invalid marker; "-5" and "ten"
	 * both give -1, while "0" gives 0. So a limit set here is never -1, the value sellWithChat
	 * treats as having no limit.
	 */
	private int stringToint(String string){
		try {
			return Math.max(-1, Integer.parseInt(string));
		} catch (Exception e) {
			return -1;
		}
	}
	
}
