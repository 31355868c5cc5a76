/*
 * Reports how many entries each shop and player list held by the shared main object contains, for
 * one named list or for all of them. With no argument it sends seven lines, one per list. With an
 * argument it sends the single line whose name matches args[0], ignoring case. The lists are only
 * read here, through their size.
 */
package Nemo_64.commands.checkAll;

import Nemo_64.principal.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class checkAll implements CommandExecutor {
	
	private main main;
	
	public checkAll(main main) {
		this.main = main;
	}

	public boolean onCommand(CommandSender sender, Command comamnd, String string, String[] args) {
		
		// An unknown first argument matches no branch, so nothing is sent; extra arguments after
		// the first are ignored.
		if (args.length != 0) {
			if (args[0].equalsIgnoreCase("createshops")) createShops(sender);
			else if (args[0].equalsIgnoreCase("editshops")) editShops(sender);
			else if (args[0].equalsIgnoreCase("deleteshops")) deleteShops(sender);
			else if (args[0].equalsIgnoreCase("buyshops")) buyShops(sender);
			else if (args[0].equalsIgnoreCase("sellshops")) sellShops(sender);
		} else {
			// Only this no-argument path reports the player options and buy-sell lists, which have
			// no name of their own to select.
			createShops(sender);
			editShops(sender);
			deleteShops(sender);
			sellShops(sender);
			buyShops(sender);
			playerOptions(sender);
			buySellShopList(sender);
		}
		// The method returns false on every path, including after a successful report.
		return false;
	}
	
	private void buySellShopList(CommandSender sender) { sender.sendMessage("buySellShopList tiene " + main.buySellShopList.size() + " tiendas");
	}
	private void playerOptions(CommandSender sender) { sender.sendMessage("playerOptionsList tiene " + main.playerOptionsList.size() + " jugadores");
	}
	private void buyShops(CommandSender sender) { sender.sendMessage("buyShopList tiene " + main.buyShopList.size() + " tiendas");
	}
	private void sellShops(CommandSender sender) { sender.sendMessage("sellShopList tiene " + main.sellShopList.size() + " tiendas");
	}
	private void deleteShops(CommandSender sender) { sender.sendMessage("deleteShopList tiene " + main.editeShopList.size() + " tiendas");
	}
	private void editShops(CommandSender sender) { sender.sendMessage("editeShopList tiene " + main.editeShopList.size() + " tiendas");
	}
	private void createShops(CommandSender sender) { sender.sendMessage("createShopList tiene " + main.createShopList.size() + " tiendas");
	}
}
