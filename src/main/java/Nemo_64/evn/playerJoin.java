/*
 * Sends a player, some time after they join, the messages stored for their UUID, and may tell ops
 * about a new version. Two delayed tasks are scheduled. After 200 ticks on the main thread, stored
 * messages are sent with & colour codes and the store is emptied. After 300 ticks, off the main
 * thread, an update check runs if config allows it, which is the default.
 */
package Nemo_64.evn;

import Nemo_64.classes.memory;
import Nemo_64.config.UpdateChecker;
import Nemo_64.principal.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class playerJoin implements Listener{

	private main main; 
	
	public playerJoin(main main) {
		this.main = main;
	}

	@EventHandler
	public void onJoinEvent (PlayerJoinEvent e) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {

			@Override
			public void run() {
				Player player = e.getPlayer();
				// A player who left before this runs keeps the messages for the next join.
				if(!player.isOnline()) return;
				memory memory = new memory(main, player.getUniqueId().toString());
				ArrayList<String> messages = memory.getMemory();
				for(String s : messages) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
				}
				// Saving the cleared list empties the store, so each stored message is delivered
				// once.
				messages.clear();
				memory.setMemory(messages);
			}
			
		}, 200L);
		
		Bukkit.getScheduler().runTaskLaterAsynchronously(main, new Runnable() {

			@Override
			public void run() {
				// check update
				if(main.getConfig().getBoolean("check-update-on-join", true)) {
					// Only ops or holders of the permission trigger the check.
					if(e.getPlayer().isOp() || e.getPlayer().hasPermission("easyShops.checkUpdateOnJoin")) {
						UpdateChecker updateChecker = new UpdateChecker(main);
						String version = updateChecker.isNewVarsionAvilable();
						// A null result means no newer version was found, so nothing is sent.
						if(version != null) {
							// The last character of the version picks the wording; for example
							// "2.3f" gives "f" and the big-update text, with %version% replaced by
							// "2.3f".
							String last = version.substring(version.length() - 1, version.length());
							e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getMessage(last).replaceAll("%version%", version)));	
						}
					}
				}
			}
		
		}, 300L);
	}
	
	/**
	 * Maps a one-character suffix to a message template with & colour codes and a %version%
	 * placeholder; any other suffix gets the generic text.
	 */
	public String getMessage(String last) {
		switch (last) {
		case "f":
			return "&aThere is a new &lBIG &r&aupdate! &e(%version%) &bhttps://www.spigotmc.org/resources/easyshops2-0.69922/";
		case "c":
			return "&aThere is a new bug fixing and content adding update! &e(%version%) &bhttps://www.spigotmc.org/resources/easyshops2-0.69922/";
		case "b":
			return "&aThere is a new bug fixing update! &e(%version%) &bhttps://www.spigotmc.org/resources/easyshops2-0.69922/";
		case "n":
			return "&aThere is a new content adding update! &e(%version%) &bhttps://www.spigotmc.org/resources/easyshops2-0.69922/";
		default:
			return "&aThere is a new update! &e(%version%) &bhttps://www.spigotmc.org/resources/easyshops2-0.69922/";
		}
	}
	
}
