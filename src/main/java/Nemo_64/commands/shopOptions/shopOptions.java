/*
 * Handles the shop options command for a player: it checks that shops exist and that the player
 * may edit at least one of them and the named one, then picks a handler by the option name in the
 * second argument, ignoring case. Admin options first require their permission node, and most
 * options check the argument count before a handler object is constructed with the player, shop id
 * and plugin. After a handler runs, the shop is looked up again so its sign can be refreshed, a
 * success or failure sound and particles played, and the edit menu resent when the player's
 * options ask for it. Two flags set per option decide which of these follow-up steps happen.
 */
package Nemo_64.commands.shopOptions;

import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.shop.shop;
import Nemo_64.classes.util;
import Nemo_64.commands.shopOptions.args.addPlayer;
import Nemo_64.commands.shopOptions.args.adminName;
import Nemo_64.commands.shopOptions.args.allowEverything;
import Nemo_64.commands.shopOptions.args.changeAdmin;
import Nemo_64.commands.shopOptions.args.changeItem;
import Nemo_64.commands.shopOptions.args.changeLimit;
import Nemo_64.commands.shopOptions.args.changeLine;
import Nemo_64.commands.shopOptions.args.changeMode;
import Nemo_64.commands.shopOptions.args.changeOwner;
import Nemo_64.commands.shopOptions.args.changePrice;
import Nemo_64.commands.shopOptions.args.delete;
import Nemo_64.commands.shopOptions.args.removePlayer;
import Nemo_64.commands.shopOptions.args.signType;
import Nemo_64.principal.main;
import Nemo_64.shops.edit.chatE;
import Nemo_64.shops.setSign.setSign;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Runs the shop options command; arguments are the shop id, the option name, then option-specific
 * values. It returns false on every error, so each error message here is followed by the command's
 * usage text, and true once an option has run.
 */
public class shopOptions implements CommandExecutor{
	private main main;
	
	public shopOptions(main main){
		this.main = main;
	}

	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.only-players")));
			return false;
		}
		
		Player p = (Player)sender;
		
		if(args.length < 1){
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.sintax")));
			return false;
		}
		
		if(!main.getShops().contains("shops", true)){
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.not-shops")));
			new util(main).playSound("block-action", "ENTITY_VILLAGER_NO", p);
			return false;
		}
		
		// Scans all shops and stops at the first one the player may edit; a player with no
		// editable shop is refused before the id is even checked.
		boolean canEditeAShop = false;
		
		for(String id : main.getShops().getConfigurationSection("shops").getKeys(false)){
			
			if(canEdit(p, id)){
				canEditeAShop = true;
				break;
			}else if(main.getShops().getString("shops." + id + ".owner").equals(p.getUniqueId().toString())){
				canEditeAShop = true;
				break;
			}
			
		}
		
		if(!canEditeAShop){
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.not-shops-can-edit")));
			new util(main).playSound("block-action", "ENTITY_VILLAGER_NO", p);
			return false;
		}		
		
		// The id must equal a stored shop key exactly, including case.
		boolean isShop = false;
		
		for(String id : main.getShops().getConfigurationSection("shops").getKeys(false)){
			
			if(args[0].equals(id)){
				isShop = true;
				break;
			}
			
		}
		
		if(!isShop){
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.no-shop")));
			new util(main).playSound("block-action", "ENTITY_VILLAGER_NO", p);
			return false;
		}
		
		// Checked after existence so an unknown id and a shop owned by someone else get different
		// messages.
		if(!canEdit(p, args[0])){
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.shop-cant-edit")));
			new util(main).playSound("block-action", "ENTITY_VILLAGER_NO", p);
			return false;
		}
		
		// The option name is only required here, so a bare shop id still goes through the shop
		// checks above first.
		if(args.length < 2){
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.sintax")));
			return false;
		}
		
		// update decides whether the sign is refreshed and feedback played afterwards;
		// soundAndParticle chooses success feedback over the failure sound.
		boolean update = true;
		boolean soundAndParticle = true;
		
		if(args[1].equalsIgnoreCase("changeLines")){
			
			if(!hasPermission(p, "easyShops.admin.editLines")){
				notEnoughPermissions(p);
				return false;
			}
			
			if(args.length > 3){
				String newMessage = "";
				
				for(int i = 3; i < args.length; i++){
					newMessage = newMessage + args[i];
					if(args.length != (i+1))
						newMessage = newMessage + " ";
				}
				
				new changeLine(p, args[0], args[2], newMessage, main);
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.change-lines").replaceAll("%id%", args[0])));
				return false;
			}
			
		}else if(args[1].equalsIgnoreCase("changeSign")){
			
			if(!hasPermission(p, "easyShops.admin.editSign")){
				notEnoughPermissions(p);
				return false;
			}
			
			// With only the shop id and option given, the sign handler is started without a type.
			if(args.length == 2)
				new signType().start(p, args[0], main);
			else if(args.length == 3){
				
				// A false result from the sign handler skips the sign refresh and all feedback
				// below.
				if(!new signType().start(p, args[0], main, args[2]))
					update = false;
				
			}else{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.sign-type").replaceAll("%id%", args[0])));
				return false;
			}
			
		}else if(args[1].equalsIgnoreCase("setAllowEverything")){
			
			if(!hasPermission(p, "easyShops.admin.allowEverything")){
				notEnoughPermissions(p);
				return false;
			}
			
			if(args.length == 2)
				new allowEverything(p, args[0], main);
			else if(args.length == 3){
				
				// The value is matched ignoring case, so TRUE and False are accepted.
				if(args[2].equalsIgnoreCase("true"))
					new allowEverything(p, args[0], main, true);
				else if(args[2].equalsIgnoreCase("false"))
					new allowEverything(p, args[0], main, false);
				else{
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.allow-everything").replaceAll("%id%", args[0])));
					return false;
				}
						
			}
			
		}else if(args[1].equalsIgnoreCase("setAdminName")){
			
			if(!hasPermission(p, "easyShops.admin.editeOwnerName")){
				notEnoughPermissions(p);
				return false;
			}
			
			if(args.length > 2){
				String newOwer = "";
				
				// Joins every word from the third argument on, so admin names may contain spaces.
				for(int i = 2; i < args.length; i++){
					newOwer = newOwer + args[i];
					if(args.length != (i+1))
						newOwer = newOwer + " ";
				}
				
				new adminName(p, args[0], main, newOwer);
			}else
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.admin-name").replaceAll("%id%", args[0])));
			
		}else if(args[1].equalsIgnoreCase("changeAdmin")){
			
			if(!hasPermission(p, "easyShops.admin.adminMode")){
				notEnoughPermissions(p);
				return false;
			}
			
			new changeAdmin(p, args[0], main);
			
		}else if(args[1].equalsIgnoreCase("changeOwner")){
			
			if(!hasPermission(p, "easyShops.admin.changeOwner")){
				notEnoughPermissions(p);
				return false;
			}
			
			if(args.length != 3){
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.change-owner").replaceAll("%id%", args[0])));
				return false;
			}
			
			new changeOwner(p, args[0], main, args[2]);
			
		}else if(args[1].equalsIgnoreCase("changeMode"))
			new changeMode(args[0], p, main);
		
		else if(args[1].equalsIgnoreCase("changePrice")){
			
			if(args.length != 3){
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.set-price").replaceAll("%id%", args[0])));
				return false;
			}
			
			new changePrice(args[2], p, args[0], main);
			
		}else if(args[1].equalsIgnoreCase("changeItem")){
			
			// The handler gets a copy of the held item, so later changes to the player's hand stay
			// separate from it.
			new changeItem(p.getInventory().getItemInMainHand().clone(), p, args[0], main);
			
			// An empty hand plays the failure sound instead of the success sound and particles,
			// though the sign is still refreshed.
			if(p.getInventory().getItemInMainHand().getType() == Material.AIR)
				soundAndParticle = false;
			
		}else if(args[1].equalsIgnoreCase("changeLimit")){
			
			// Only shops stored in buy mode take a limit, the same rule the tab completer uses
			// when suggesting changeLimit.
			if(!main.getShops().getString("shops." + args[0] + ".mode").equalsIgnoreCase("buy")){
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.cant-change-limit")));
				return false;
			}
			
			if(args.length != 3){
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.set-limit").replaceAll("%id%", args[0])));
				return false;
			}
			
			new changeLimit(args[2], p, args[0], main);
			
			
		}else if(args[1].equalsIgnoreCase("delete")){
			
			// A third word is required as confirmation, but its value is not compared here; the
			// tab completer suggests accept.
			if(args.length != 3){
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.delete").replaceAll("%id%", args[0])));
				return false;
			}
			
			update = false;
			soundAndParticle = false;
			
			new delete(p, args[0], main);
			// Returns straight away, skipping the shop lookup, sign refresh, feedback and menu
			// resend below.
			return true;
			
		}else if(args[1].equalsIgnoreCase("addPlayer")){
			
			if(args.length != 3){
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.add-player").replaceAll("%id%", args[0])));
				return false;
			}
			
			new addPlayer(p, args[0], args[2], main);
			
		}else if(args[1].equalsIgnoreCase("removePlayer")){
			
			if(args.length != 3){
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.remove-player").replaceAll("%id%", args[0])));
				return false;
			}
			
			new removePlayer(p, args[0], args[2], main);
			
		}else{
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.shopOptions.sintax")));
			return false;
		}
		
		// The shop is read again by id after the handler ran, so the sign and particles use its
		// current data.
		util shopUtil = new util(main);
		
		shop editedShop = shopUtil.fromEditeShopToShop(shopUtil.getShop(args[0]));
		
		if(update){
			if(soundAndParticle){
				shopUtil.playSound("create-edite-shop", "ENTITY_PLAYER_LEVELUP", p);
				// The particles appear one block above the shop location, centred on the block.
				shopUtil.createParticles("shop-created-edited", "VILLAGER_HAPPY", editedShop.getLocation().add(0.5, 1, 0.5));
			}else
				shopUtil.playSound("block-action", "ENTITY_VILLAGER_NO", p);
			
			new setSign(editedShop, main).updateSign();
		}
		
		// The edit menu is resent only when the player's stored options ask for it, and this also
		// happens when update is false.
		if(new playerOptions(main, p.getUniqueId().toString()).isResendMessage())
			new chatE(main).send(p, editedShop);
		
		return true;
	}
	
	/**
	 * Shared refusal for admin options: sends the message and plays the failure sound; callers
	 * then return false.
	 */
	private void notEnoughPermissions(Player p){
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.not-enough-permissions")));
		new util(main).playSound("block-action", "ENTITY_VILLAGER_NO", p);
	}
	
	/**
	 * Operators pass without the node being checked; otherwise the player's permission node
	 * decides.
	 */
	private boolean hasPermission(Player sender, String perm){
		if(!(sender instanceof Player)){
			return true;
		}
		
		if(sender.isOp())
			return true;
		
		if(sender.hasPermission(perm))
			return true;
		
		return false;
	}
	
	/**
	 * A player may edit a shop if they are an operator, hold easyShops.editOthersShops, or their
	 * UUID string equals the shop's stored owner.
	 */
	private boolean canEdit(Player player, String id){
		
		if(player.isOp())
			return true;
		
		if(player.hasPermission("easyShops.editOthersShops"))
			return true;
		
		if(main.getShops().getString("shops." + id + ".owner").equals(player.getUniqueId().toString()))
			return true;
		
		return false;
	}

}
