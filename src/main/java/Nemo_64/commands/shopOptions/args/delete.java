/*
 * Deletes a shop by removing its generated item, clearing the sign block beside the stored chest
 * and dropping the shop's entry from the shops data. If the deleting player owns the shop, they
 * are also told how many more shops their permissions allow. Sound and particle effects play at
 * the sign position before the confirmation message.
 */
package Nemo_64.commands.shopOptions.args;

import Nemo_64.classes.item.generateItem;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class delete {
		@SuppressWarnings("deprecation")
		public delete(Player player,String id,main plugin){
			//Remove the old item
			util shopUtil = new util(plugin);
			generateItem generator = new generateItem();
			// The item is removed before the entry is deleted, while the shop can still be read
			// from the data.
			generator.removeItem(shopUtil.fromEditeShopToShop(shopUtil.getShop(id)));
			String world = plugin.getShops()
					.getString("shops."+id+".world");
			int x = plugin.getShops().getInt("shops."+id+".x");
			int y = plugin.getShops().getInt("shops."+id+".y");
			int z = plugin.getShops().getInt("shops."+id+".z");
			// The world is resolved by name through Bukkit, and the chest sits at the stored
			// whole-block coordinates.
			Location location = new Location(Bukkit.getWorld(world),x,y,z);
			Block block = location.getBlock();
			BlockState state = block.getState();
			// If the stored block is no longer a chest, there is no facing to find the sign by: only
			// the entry is deleted before the player is told.
			if(!(state instanceof Chest)){
				plugin.getShops().set("shops."+id, null);
				plugin.saveShops();
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.delete-shop")));
				return;
			}
			BlockData blockData = block.getBlockData();
			org.bukkit.block.data.type.Chest chest = (org.bukkit.block.data.type.Chest) blockData;
			
			// The block in the chest's facing direction is treated as the sign. EAST adds 1 to x,
			// WEST subtracts 1 from x, NORTH subtracts 1 from z and SOUTH adds 1 to z; other
			// facings keep the chest's own position.
			BlockFace face = chest.getFacing();

			if(face.equals(BlockFace.EAST)){
				location.setX(location.getX() + 1);
			}else if(face.equals(BlockFace.WEST)){
				location.setX(location.getX() - 1);
			}else if(face.equals(BlockFace.NORTH)){
				location.setZ(location.getZ() - 1);
			}else if(face.equals(BlockFace.SOUTH)){
				location.setZ(location.getZ() + 1);
			}
			// Setting the block to air removes the sign, and location now points at it for the
			// effects below.
			location.getBlock().setType(Material.AIR);
			// Only the owner gets the remaining count, and it is sent after the entry is removed,
			// so this shop is no longer counted.
			String owner = plugin.getShops().getString("shops."+id+".owner");
			plugin.getShops().set("shops."+id,
					null);
			plugin.saveShops();
			if(owner.equals(player.getUniqueId().toString())){
				sendRemainingShops(player,plugin);
			}


			
			
			shopUtil.playSound("delete-shop", "ENTITY_GENERIC_EXPLODE", location.clone());
			shopUtil.createParticles("shop-delete", "EXPLOSION_NORMAL", location.clone());
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.delete-shop")));
		}
		/**
		 * Sends the owner the number of shops left: the highest easyShops.maxShops.<n> permission
		 * minus the shops they own. With permissions for 3 and 5 and two shops owned, it shows 3.
		 */
		private void sendRemainingShops(Player player,main plugin){
			int shopsCreated = shopsCreated(player.getUniqueId().toString(),plugin);
			int maxShops = 0;
			Set<PermissionAttachmentInfo> permissionsTemp = player.getEffectivePermissions();
			List<PermissionAttachmentInfo> permissions = new ArrayList<>(permissionsTemp);
			ArrayList<String> perms = new ArrayList<>();
			for(PermissionAttachmentInfo p : permissions){
				perms.add(p.getPermission());
			}
			boolean unlimited = false;
			String remaining="";
			int maxShopOverAll = 0;
			for(String p : perms){
				// Finding the unlimited permission stops the scan, since the number is replaced
				// anyway.
				if(p.equalsIgnoreCase("easyShops.maxShops.unlimited")){
					unlimited = true;
					break;
				}else if(p.length() > 19 && p.substring(0, 19).equalsIgnoreCase("easyShops.maxShops.") && p.substring(19).matches("[0-9]+")){

					// The text after the 19-character prefix parses as an integer; other suffixes are skipped.
					maxShops = Integer.parseInt(p.substring(19, p.length()));
					if(maxShops > maxShopOverAll){
						maxShopOverAll = maxShops;
					}
				}
			}
			remaining = String.valueOf(maxShopOverAll - shopsCreated);
			// Operators and holders of the unlimited permission see the unlimited-shops message
			// instead of a number.
			if(player.isOp() || unlimited){
				remaining = plugin.getMessages().getString("others.unlimited-shops");
			}
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getMessages().getString("others.remaining-shops").replaceAll("%remainingShops%", remaining)));
		}
		/**
		 * Counts shop entries whose owner equals the UUID string. Any exception, such as a missing
		 * shops section, ends the count and returns what was counted so far.
		 */
		private int shopsCreated(String player,main plugin){
			int shops = 0;
			try{
				for (String key : plugin.getShops()
						.getConfigurationSection("shops").getKeys(false)) {
					if(plugin.getShops().getString("shops."+key+".owner").equals(player)){
						shops++;
					
					}
				}
			}catch(Exception e){
			}
			return shops;		
		}
			
}
