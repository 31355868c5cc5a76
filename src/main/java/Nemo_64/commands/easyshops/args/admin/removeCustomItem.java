/*
 * Deletes one custom item entry from the prices file. The text before the first hyphen of the
 * given id, prefixed with "a", names the key under customItems, and the player is told whether
 * anything was removed.
 */
package Nemo_64.commands.easyshops.args.admin;

import Nemo_64.principal.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class removeCustomItem {
	public void removeItem(main main, Player player, String oldId) {
		// Runs on the main thread in the next tick, including the set and save of the prices file.
		Bukkit.getScheduler().runTask(main, new Runnable() {
			@Override
			public void run() {
				if(getPos(oldId)==-1) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.removeCustomItem.nothing-removed")));
					return;
				}
				// For "12-abc" the hyphen is at 2, giving id "12" and key "customItems.a12".
				String id = oldId.substring(0, getPos(oldId));
				// The second argument makes contains ignore defaults, so only entries actually
				// present in the prices file count.
				if(!main.getPrices().contains("customItems."+"a"+id, true)) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.removeCustomItem.nothing-removed")));
					return;	
				}
				main.getPrices().set("customItems."+"a"+id, null);
				main.savePrices();
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.removeCustomItem.removed")));
			}
		});
	}
	/**
	 * Scans up to but not including the last character, so "12-" or an id without a hyphen yields
	 * -1.
	 */
	private int getPos(String id) {
		for(int i = 0; i < id.length()-1; i++) {
			if(id.substring(i, i+1).equals("-")) {
				return i;
			}
		}
		return -1;
	}
}
