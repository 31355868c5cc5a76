/*
 * Opens the player-options menu, either for the calling player or, by name, for another player who
 * has played before. Each path builds a playerOptions for the UUID whose options are edited and
 * stores it in main.playerOptionsList under the editor's UUID. Only then does it point a
 * playerOptionsInv at the editor and open it.
 */
package Nemo_64.commands.easyshops.args;

import Nemo_64.classes.shop.playerOptions;
import Nemo_64.commands.easyshops.playerOptions.playerOptionsInv;
import Nemo_64.principal.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class options {
	private main main;
	private Player player;
	public options(main main, Player player) {
		this.main = main;
		this.player = player;
	}
	
	public boolean start(String otherName) {
		@SuppressWarnings("deprecation")
		OfflinePlayer offPlayer = Bukkit.getOfflinePlayer(otherName);
		// Names of players who never joined are rejected with a message and false; every other
		// path returns true.
		if(offPlayer == null || !offPlayer.hasPlayedBefore()) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.options.hasn-played-before")));
			return false;
		}
		String offUUID = offPlayer.getUniqueId().toString();
		String editorUUID = player.getUniqueId().toString();
		playerOptionsInv inv = new playerOptionsInv(main);
		playerOptions settings = new playerOptions(main, offUUID);
		main.playerOptionsList.put(editorUUID, settings);
		inv.setPlayer(editorUUID);
		inv.openInventory();
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.options.edite-others-options").replaceAll("%player%", offPlayer.getName())));
		return true;
	}
	
	public boolean start() {
		playerOptionsInv inv = new playerOptionsInv(main);
		playerOptions settings = new playerOptions(main, player.getUniqueId().toString());
		main.playerOptionsList.put(player.getUniqueId().toString(), settings);
		inv.setPlayer(player.getUniqueId().toString());
		inv.openInventory();
		return true;
	}
}
