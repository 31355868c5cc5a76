/*
 * Drops a quitting player's entries from the seven per-player maps in main, all keyed by UUID
 * string, so no unfinished shop action stays open after they leave.
 */
package Nemo_64.evn;

import Nemo_64.principal.main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class playerDisconect implements Listener{

	private main main;
	
	public playerDisconect(main main) {
		this.main = main;
	}
	
	@EventHandler
	public void playerDisconectEvent (PlayerQuitEvent e) {
		String uuid = e.getPlayer().getUniqueId().toString();
		
		if(main.pathList.containsKey(uuid))
			main.pathList.remove(uuid).clear();
		if(main.sellShopList.containsKey(uuid))
			main.sellShopList.remove(uuid);
		if(main.buyShopList.containsKey(uuid))
			main.buyShopList.remove(uuid);
		if(main.createShopList.containsKey(uuid))
			main.createShopList.remove(uuid);
		if(main.editeShopList.containsKey(uuid))
			main.editeShopList.remove(uuid);
		if(main.deleteShopList.containsKey(uuid))
			main.deleteShopList.remove(uuid);
		if(main.sellAllList.containsKey(uuid))
			main.sellAllList.remove(uuid);
		
	}
}
