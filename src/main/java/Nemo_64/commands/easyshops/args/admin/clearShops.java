/*
 * Wipes every shop once the command is confirmed. With "accept" as the third argument it removes
 * items through generateItem.removeAllItems. deleteAllShops then walks each saved shop, clears the
 * block in front of its chest, and plays the configured sound and particles at the chest. Finally
 * it removes the whole shops section and saves the file. Without a third argument the command only
 * sends a warning.
 */
package Nemo_64.commands.easyshops.args.admin;

import Nemo_64.classes.item.generateItem;
import Nemo_64.principal.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;

public class clearShops {
	private CommandSender sender;
	private main main;
	private String[] args;
	public clearShops(main main, CommandSender sender, String[] args) {
		this.main = main;
		this.sender = sender;
		this.args = args;
	}
	
	public void start() {
		if(args.length>=3) {
			// Any third argument other than accept, in any letter case, does nothing and sends no
			// message.
			if(args[2].equalsIgnoreCase("accept")) {
				generateItem itemGen = new generateItem();
				itemGen.removeAllItems(main);
				this.deleteAllShops();
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.clearShops.completed")));
			}
		}else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.easyShops.admin.clearShops.warning")));
		}
	}
	
	private void deleteAllShops() {
		if(!main.getShops().contains("shops", true)) {
			return;
		}
		
		int pitch = main.getConfig().getInt("souds-and-particles.sounds.delete-shop.pitch", 1);
		int volume = main.getConfig().getInt("souds-and-particles.sounds.delete-shop.volume", 100);
		String sound = main.getConfig().getString("souds-and-particles.sounds.delete-shop.sound", "ENTITY_GENERIC_EXPLODE");
		
		ArrayList<String> soundNames = new ArrayList<String>();
		for(Sound soundType : Sound.values()) {
			soundNames.add(String.valueOf(soundType));
		}
		// The name is checked against the Sound enum constants so that Sound.valueOf below always
		// gets a valid name; an unknown configured name falls back to ENTITY_GENERIC_EXPLODE.
		if(!soundNames.contains(sound)) {
			sound = "ENTITY_GENERIC_EXPLODE";
		}
		
		int amount = main.getConfig().getInt("souds-and-particles.particles.shop-delete.amount", 20);
		String particle = main.getConfig().getString("souds-and-particles.particles.shop-delete.particle", "EXPLOSION_NORMAL");
		
		ArrayList<String> particleNames = new ArrayList<String>();
		
		for(Particle particleType : Particle.values()) {
			particleNames.add(String.valueOf(particleType));
		}
		
		// The same check for particles, falling back to EXPLOSION_NORMAL so that Particle.valueOf
		// gets a valid name.
		if(!particleNames.contains(particle)) {
			particle = "EXPLOSION_NORMAL";
		}
		
		for(String key : main.getShops().getConfigurationSection("shops").getKeys(false)) {
			int x = main.getShops().getInt("shops." + key + ".x");
			int y = main.getShops().getInt("shops." + key + ".y");
			int z = main.getShops().getInt("shops." + key + ".z");
			
			World world = Bukkit.getWorld(main.getShops().getString("shops." + key + ".world"));
			// Shops in worlds that are not loaded, and shops whose block is no longer a chest, are
			// skipped without any effect.
			if(world == null) {
				continue;
			}
			Location l = new Location(world, x, y, z);
			
			// The copy is taken before l is shifted toward the chest's front, so the sound and
			// particles play at the chest itself.
			Location EXPLOTION = l.clone();
			
			Block block = l.getBlock();
			
			if(!(block.getState() instanceof Chest)) {
				continue;
			}
			
			// Remove the block in front of the chest
			BlockData c = block.getBlockData();
			org.bukkit.block.data.type.Chest chest = (org.bukkit.block.data.type.Chest) c;
			BlockFace face = chest.getFacing();
			// A chest facing EAST at x = 10 moves l to x = 11; WEST subtracts 1 from x, and NORTH
			// and SOUTH shift z by -1 and +1.
			if(face.equals(BlockFace.EAST)) {
				l.setX(l.getX() + 1) ;
			}else if(face.equals(BlockFace.WEST)) {
				l.setX(l.getX() - 1) ;
			}else if(face.equals(BlockFace.NORTH)) {
				l.setZ(l.getZ() - 1) ;
			}else if(face.equals(BlockFace.SOUTH)) {
				l.setZ(l.getZ() + 1) ;
			}
			
			l.getBlock().setType(Material.AIR);
			
			if(main.getConfig().getBoolean("souds-and-particles.sounds.delete-shop.display", true)) {
				EXPLOTION.getWorld().playSound(EXPLOTION, Sound.valueOf(sound), volume, pitch);
			}
			if(main.getConfig().getBoolean("souds-and-particles.particles.shop-delete.display", true)) {
				EXPLOTION.getWorld().spawnParticle(Particle.valueOf(particle), EXPLOTION, amount);
			}
			
			main.getShops().set("shops." + key, null);
		}
		
		// Clearing the whole section also removes the entries the loop skipped.
		main.getShops().set("shops", null);
		
		main.saveShops();
	}
}
