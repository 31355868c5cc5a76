/*
 * Replaces the item a shop trades with the one the player holds, unless it is air or its material
 * name is in the banned-items config list. It can then regenerate the shop's item display.
 */
package Nemo_64.commands.shopOptions.args;

import Nemo_64.classes.item.generateItem;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class changeItem {

	@SuppressWarnings("unchecked")
	public changeItem(ItemStack item,Player player,String id,main plugin){
		if(!item.getType().equals(Material.AIR)){
			String itemType = String.valueOf(item.getType());
			List<String> bannedMaterials = (List<String>) plugin.getConfig().getList("banned-items");
			boolean banned = false;
			for(String materialType : bannedMaterials){
				if(itemType.equals(materialType)){
					// The message shows the item's name as looked up in the messages file under
					// items.<MATERIAL>.
					String objectName = plugin.getMessages().getString("items."+String.valueOf(item.getType()));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("error.cant-sell-that").replaceAll("%item%", objectName)));
					banned = true;
					break;
				}
			}
			if(!banned){
				// The stored item is reduced to a stack of one, so a held stack of 64 is saved as
				// a single item.
				item.setAmount(1);
				plugin.getShops().set("shops."+id+".item",
						item);
				plugin.saveShops();
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));
			}
			// This runs whether or not the item was banned and rebuilds the display from the shop
			// as it is currently stored.
			if(plugin.getConfig().getBoolean("generate-items")){
				util shopUtil = new util(plugin);
				generateItem generator = new generateItem();
				generator.changeItem(shopUtil.fromEditeShopToShop(shopUtil.getShop(id)));
			}
		}else{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("cancell-action.cant-sell-air")));
		}
	}


}
