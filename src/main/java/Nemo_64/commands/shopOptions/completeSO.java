/*
 * Supplies tab completions for the shop options command, one argument position at a time. The
 * first argument lists shop ids from the shops configuration, limited to the sender's own shops
 * unless they may edit others. The second lists option names, with admin options filtered by
 * permission, and the third and later depend on the chosen option. Every candidate is kept only if
 * it starts with what was typed, ignoring case, and nothing is suggested when no shops section
 * exists.
 */
package Nemo_64.commands.shopOptions;

import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class completeSO implements TabCompleter{
	private main main;
	
	public completeSO(main main){
		this.main = main;
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		List<String> list = new ArrayList<String>();
		
		if(!main.getShops().contains("shops", true))
			return list;
		
		if(args.length == 1){
			
			for(String id : main.getShops().getConfigurationSection("shops").getKeys(false)){
				
				// Non-players pass hasPermission, so they always take this branch and never reach
				// the Player cast below.
				if(hasPermission(sender, "easyShops.editOthersShops")){
					if(addToComplete(args[0], id))
						list.add(id);
					continue;
				}
				
				String senderUUID = ((Player)sender).getUniqueId().toString();
				
				// The stored owner is compared as a UUID string, so only the sender's own shops
				// are listed.
				if(main.getShops().getString("shops." + id + ".owner").equals(senderUUID) && addToComplete(args[0], id))
					list.add(id);
				
			}
			
		}else if((args.length == 2)){

			String[] newArgs = {
					"changeMode",
					"changeItem",
					"changePrice",
					"delete",
					"addPlayer",
					"removePlayer",
			};
			
			// A shop without a stored mode counts as sell, so changeLimit is offered only for buy
			// shops, matching the check the command makes.
			if(main.getShops().getString("shops." + args[0] + ".mode", "sell").equalsIgnoreCase("buy"))
				if(addToComplete(args[1], "changeLimit"))
					list.add("changeLimit");
			
			// This is the same case-insensitive prefix test as addToComplete; these options are
			// offered without any permission check.
			for(String s : newArgs){
				if(args[1].length() <= s.length())
					if(args[1].equalsIgnoreCase(s.substring(0, args[1].length()))){
						list.add(s);
					}
			}

			String[][] adminArgs = {
					{"changeLines", "easyShops.admin.editLines"},
					{"changeSign", "easyShops.admin.editSign"},
					{"setAllowEverything", "easyShops.admin.allowEverything"},
					{"setAdminName", "easyShops.admin.editeOwnerName"},
					{"changeOwner", "easyShops.admin.changeOwner"},
					{"changeAdmin", "easyShops.admin.adminMode"}
			};
			
			for(int fil = 0; fil < adminArgs.length; fil++){
				String arg = adminArgs[fil][0];
				String perm = adminArgs[fil][1];
				
				if(hasPermission(sender, perm))
					if(addToComplete(args[1], arg))
						list.add(arg);
				
			}

		}else if((args.length == 3 && args[1].equalsIgnoreCase("changeLines")) && hasPermission(sender, "easyShops.admin.editLines")){
			List<String> tempList = getCombinations();
			
			// The wildcard is suggested whatever was typed, since it skips the prefix test.
			list.add("*");
			
			for(String s : tempList){
				if(addToComplete(args[2], s))
					list.add(s);
			}
		}else if((args.length == 3 && args[1].equalsIgnoreCase("changeSign")) && hasPermission(sender, "easyShops.admin.editSign")){
			String[] signs = {
					"OAK_WALL_SIGN",
					"ACACIA_WALL_SIGN",
					"BIRCH_WALL_SIGN",
					"DARK_OAK_WALL_SIGN",
					"JUNGLE_WALL_SIGN",
					"SPRUCE_WALL_SIGN"
			};
			for(String s : signs)
				if(addToComplete(args[2], s))
					list.add(s);
			
		}else if((args.length == 3 && args[1].equalsIgnoreCase("removePlayer")) && main.getShops().contains("shops." + args[0] + ".playersAllowed", true)){
			list.add("*");
			
			for(String s : main.getShops().getStringList("shops." + args[0] + ".playersAllowed")){
				// Drops the first character of each stored entry before matching and suggesting
				// it.
				String temp = s.substring(1, s.length());
				if(addToComplete(args[2], temp))
					list.add(temp);
			}
		}else if(args.length == 3 && args[1].equalsIgnoreCase("addPlayer")){
			
			for(Player p : Bukkit.getOnlinePlayers()){
				String name = p.getName();
				if(addToComplete(args[2], name))
					list.add(name);
			}
		}else if(args.length == 3 && args[1].equalsIgnoreCase("delete"))
			list.add("accept");
		
		else if(args.length == 3 && args[1].equalsIgnoreCase("changeLimit"))
			list.add("noLimit");
		else if(args.length == 3 && args[1].equalsIgnoreCase("setAllowEverything")){
			if(hasPermission(sender, "easyShops.admin.allowEverything")){
				if(addToComplete(args[2], "true"))
					list.add("true");
				
				if(addToComplete(args[2], "false"))
					list.add("false");
			}
		}else if((args.length >= 4 && args[1].equalsIgnoreCase("changeLines")) && hasPermission(sender, "easyShops.admin.editLines")){
			List<String> tempList = getVariables();
			
			// Only the word being typed is completed: for the arguments id, changeLines, 1,2,
			// Hello, %it the index is 4 and %item% is offered.
			int i = args.length -1;
			
			for(String s : tempList){
				if(addToComplete(args[i], s))
					list.add(s);
			}
		}
		
		return list;
	}
	
	private List<String> getVariables(){
		List<String> list = new ArrayList<String>();
		
		list.add("default");
		list.add("%mode%");
		list.add("%item%");
		list.add("%price%");
		list.add("%stock%");
		list.add("%owner%");
		
		return list;
	}

	private List<String> getCombinations(){
		List<String> list = new ArrayList<String>();
		
		list.add("1");
		list.add("2");
		list.add("3");
		list.add("4");
		
		list.add("1,2");
		list.add("1,3");
		list.add("1,4");
		
		list.add("2,3");
		list.add("2,4");
		
		list.add("3,4");
		
		list.add("1,2,3");
		list.add("1,2,4");
		list.add("1,3,4");
		list.add("2,3,4");
		
		list.add("1,2,3,4");
		
		return list;
	}
	
	/**
	 * Case-insensitive prefix match: typed ch matches changeMode, an empty typed string matches
	 * everything, and typed text longer than the candidate never matches.
	 */
	private boolean addToComplete(String typed, String toAdd){
		if(typed.length() <= toAdd.length()){
			if(typed.equalsIgnoreCase(toAdd.substring(0, typed.length())))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Console and other non-player senders are treated as having every permission; operators pass
	 * without the node being checked.
	 */
	private boolean hasPermission(CommandSender sender, String perm){
		if(!(sender instanceof Player)){
			return true;
		}
		
		if(sender.isOp())
			return true;
		
		if(sender.hasPermission(perm))
			return true;
		
		return false;
	}

}
