/*
 * Manages display items dropped above shop blocks. summonItem drops a marked, motionless item at a
 * shop. changeItem and removeItem find that item again by its marker name and position.
 * removeAllItems and summonAllItems clear or rebuild these items across the server. Items are
 * recognised only by the custom name in the name field, so that string must stay the same between
 * summoning and lookup.
 */
package Nemo_64.classes.item;

import Nemo_64.classes.shop.shop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class generateItem {

	/**
	 * Given as the custom name to every summoned item; lookups compare entity names against it.
	 */
	String name = "/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/";
	
	public void changeItem(shop shop){
        
		World world = Bukkit.getWorld(shop.getWorld());
        // This is the spot where summonItem drops the item, the centre of the block's top face: a
        // shop at 3, 70, -8 gives 3.5, 71.0, -7.5.
        Location shopLocation = new Location(world, shop.getX(), shop.getY(), shop.getZ()).add(0.5, 1, 0.5);
        ArrayList<Entity> nearEnitys = (ArrayList<Entity>) world.getEntities();
		
        for (Entity e : nearEnitys) {
        	
            if (e.getType() != EntityType.DROPPED_ITEM) continue;
            Item i = (Item) e;
            if (!i.getName().equals(name)) continue;
            Location itemLocation = i.getLocation();
            // Items more than 0.13 blocks away belong to another shop; only the first match is
            // changed, because of the break.
            if (itemLocation.distance(shopLocation) > 0.13) continue;
            i.setItemStack(new ItemStack(shop.getItem().getType()));
            break;
            
        }
        
    }
	
	public void removeItem(shop shop){
        
		World world = Bukkit.getWorld(shop.getWorld());
        Location shopLocation = new Location(world, shop.getX(), shop.getY(), shop.getZ()).add(0.5, 1, 0.5);
        ArrayList<Entity> nearEnitys = (ArrayList<Entity>) world.getEntities();
		
        for (Entity e : nearEnitys) {
        	
            if (e.getType() != EntityType.DROPPED_ITEM) continue;
            Item i = (Item) e;
            if (!i.getName().equals(name)) continue;
            Location itemLocation = i.getLocation();
            if (itemLocation.distance(shopLocation) > 0.13) continue;
            i.remove();
            break;
            
        }
        
    }
	
	
	/**
	 * Removes every marked item in all worlds without any position check.
	 */
	public void removeAllItems(main main) {
		
		for(World w : main.getServer().getWorlds()) {
			
			ArrayList<Entity> nearEnitys = (ArrayList<Entity>) w.getEntities();
			
			for (Entity e : nearEnitys) {
			
				if (e.getType() == EntityType.DROPPED_ITEM) {
					
					Item i = (Item) e;
					
					if (i.getName().equals(name)) {
						
						e.remove();
						
					}
					
				}
				
			}
			
		}
		
	}
	
	public void summonAllItems(main main){
        
		try {
			
			// If the shops section is missing, the outer catch ends the run quietly and nothing is
			// summoned.
			ConfigurationSection items = main.getShops().getConfigurationSection("shops");
			
			// A shop that can't be loaded gets no item; the shops after it still do.
			for (String key : items.getKeys(false)) {
				
				try {
				util u = new util(main);
				shop p = u.fromEditeShopToShop(u.getShop(key));
				summonItem(p);
				}catch(Exception e) {}
				
			}
			
		}catch(Exception e) {}
        
    }
	
	public void summonItem(shop shop){
		
		World world = Bukkit.getWorld(shop.getWorld());
        Location pos = new Location(world, shop.getX(), shop.getY(), shop.getZ());

        // Only the material is kept, as a new stack without the shop item's meta.
        ItemStack item = new ItemStack(shop.getItem().getType());
        
        Item i = world.dropItem(pos.getBlock().getLocation().add(0.5, 1, 0.5), item);
        
        i.setVelocity(new Vector(0, 0, 0));
        i.setCustomName(name);
        i.setCustomNameVisible(false);
        // 32767 is the largest value a Java short holds, so players cannot pick the item up for
        // that many ticks.
        i.setPickupDelay(32767);
        
    }
	
}
