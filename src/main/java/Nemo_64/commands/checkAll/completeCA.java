/*
 * Tab completion for the list report command, which offers the five names its executor accepts as
 * a first argument.
 */
package Nemo_64.commands.checkAll;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class completeCA implements TabCompleter {
	/**
	 * The same five names are returned for every argument position and whatever has been typed,
	 * with no prefix filtering or permission check.
	 */
	public List<String> onTabComplete(final CommandSender sender, final Command command, final String alias, final String[] args) {
		
		final List<String> posibilities = new ArrayList<String>();
		
		posibilities.add("createshops");
		posibilities.add("editshops");
		posibilities.add("deleteshops");
		posibilities.add("buyshops");
		posibilities.add("sellshops");
		
		return posibilities;
		
	}
}
