/*
 * Handles one command whose first argument, matched case-insensitively, picks a maintenance or
 * debug action. The actions inspect the held item, list materials and enchantments, fill missing
 * item names into the messages file, preview the chat shop-edit message through a packet class
 * chosen by server version, open the sell inventory, scan materials into the prices file
 * asynchronously, list default message keys, and check for updates. All of them read and write the
 * messages and prices held by the shared plugin object. Every path returns true, so Bukkit never
 * prints the command's usage text.
 */
package Nemo_64.commands;

import Nemo_64.classes.packets.CreatePacketv1_13;
import Nemo_64.classes.packets.CreatePacketv1_13_2;
import Nemo_64.classes.packets.CreatePacketv1_14;
import Nemo_64.classes.versions;
import Nemo_64.config.UpdateChecker;
import Nemo_64.principal.main;
import Nemo_64.shops.sell.admin.sell;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class p implements CommandExecutor {

    /**
     * Plugin object that supplies the messages and prices files, their save methods, the bundled
     * resources and the detected server version.
     */
    private main main;
    
    public p(main main) {
        this.main = main;
    }
    
    public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {

        // With no arguments, nothing runs and the method falls through to return true.
        if(args.length>0) {
        	
            if(args[0].equalsIgnoreCase("item")) {
            	
            	// The cast needs a player; the console gets the only-players message.
            	if(!(sender instanceof Player)) {
            		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.only-players")));
            		return true;
            	}
            	ItemStack item = ((Player)sender).getInventory().getItemInMainHand();
            	// Broadcasts to every online player, not just the sender: first the held item's
            	// durability, then one line per enchantment name.
            	Bukkit.broadcastMessage(item.getDurability()+"");
            	
            	for(Map.Entry<Enchantment, Integer> entry : item.getEnchantments().entrySet()) {
            		Bukkit.broadcastMessage(entry.getKey().getName()+"");
            	}
            	
            	return true;
            }
            
            if(args[0].equalsIgnoreCase("materials")) {
            	
            	for(Material m : Material.values()) {
            		
            		String materialName = String.valueOf(m);
            		String lowerName = materialName.toLowerCase();
            		
            		// Runs one tellraw per material as the sender, showing the constant name
            		// beside the client's translation of "item.minecraft." plus the lowercased
            		// name, e.g. STONE becomes item.minecraft.stone.
            		Bukkit.getServer().dispatchCommand(sender, "tellraw @a [\"\",{\"text\":\""+materialName+": \"},{\"translate\":\"item.minecraft." + lowerName + "\"}]");
            	}
            	
            	return true;
            }

            if(args[0].equalsIgnoreCase("version")) {
                // Prints the package name of the running server implementation's class.
                sender.sendMessage(Bukkit.getServer().getClass().getPackage().getName());
            } else if(args[0].equalsIgnoreCase("setup")) {
            	
            	// Set once any key is added, so "Nothing added" is sent only when every material
            	// already had a name.
            	boolean f = false;
            	
            	for(Material m : Material.values()) {
            		
            		String materialName = String.valueOf(m);
            		
                	// Passing true ignores default values, so only keys actually present in the
                	// messages file count as existing.
                	if(!main.getMessages().contains("items."+materialName, true)) {
                		
                		f = true;
                		
                		// Keeps the first letter, lowercases the rest, then turns underscores into
                		// spaces: "LIGHT_BLUE_WOOL" becomes "Light_blue_wool" and then "Light blue
                		// wool".
                		String displayName = materialName.substring(0,1) + materialName.substring(1, materialName.length()).toLowerCase();
                		displayName = displayName.replaceAll("_", " ");
                		
                		main.getMessages().set("items."+ materialName, displayName);
                		sender.sendMessage("map.put(\""+materialName +"\", \"remove\");");
                		
                	}
                }
            	
            	if(!f) {
            		sender.sendMessage("Nothing added");
            	}
                	
                // Saves the messages file even when nothing was added.
                main.saveMessages();
            } else if(args[0].equalsIgnoreCase("ench")) {
            	
	       		for(Enchantment enchantment : Enchantment.values()) {
	       			// Unlike the setup branch, this check uses the single-argument contains, so a
	       			// key that exists only among the defaults also counts as present.
	       			if(!main.getMessages().contains("enchantments."+enchantment.getName())) {
	           			Bukkit.broadcastMessage(enchantment.getName() + ": " + enchantment.toString());
	           		}
	       		}
	       		
	       		return true;
            	
            } else if(args[0].equalsIgnoreCase("message")) {
            	
            	if(!(sender instanceof Player)) {
            		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.only-players")));
            		return true;
            	}
            	
            	// Holds one JSON chat component per configured message line, in the same order as
            	// the lines.
            	ArrayList<String> toSend = new ArrayList<>();
            	
            	List<String> list = main.getMessages().getStringList("edit-shop-with-chat.message");
            			
            	for(String s : list) {
            		
        			// Fills every placeholder with a fixed sample or a configured label so the
        			// preview can render without a real shop.
        			s = s.replaceAll("%mode%", main.getMessages().getString("edit-shop-with-chat.mode.sell"))
        				.replaceAll("%item%", "ITEM TEST")
        				.replaceAll("%admin%", main.getMessages().getString("edit-shop-with-chat.enabled"))
        				.replaceAll("%limit%", main.getMessages().getString("edit-shop-with-chat.disabled"))
        				.replaceAll("%price%", "1")
        				.replaceAll("%playersAllowed%", "players here");
        			
        			String add = s;
        			boolean Bcontinue = false;
        			
        			// Lines starting with "!" carry a "!tag!" prefix that picks a clickable JSON
        			// formatter. The checks run from longest prefix to shortest, and Bcontinue
        			// stops further matches once one tag hits. An empty line is plain text.
        			if(s.startsWith("!")) {
        				
        				// The "!players!" tag is nine characters long; each length check keeps the
        				// substring from running past a shorter line. A line that starts with "!"
        				// but matches no tag keeps add equal to the raw line.
        				if(s.length() >= 9 && !Bcontinue) {
            				String text = s.substring(9, s.length());
            				if(s.substring(0, 9).equals("!players!")) {
            					// Uses the six-argument overload, which places both the add-player
            					// and remove-player clickable labels inside one line.
            					add = formatter(text, "addplayers", "removeplayers", "suggest_command", "%addPlayer%", "%removePlayer%");
            					Bcontinue = true;
            				} 
            			}
            			
            			if(s.length() >= 8 && !Bcontinue) {
            				String text = s.substring(8, s.length());
            				if(s.substring(0, 8).equals("!delete!")) {
            					add = formatter(text, "delete", "suggest_command", "%delete%");
            					Bcontinue = true;
            				}
            			}
        				
        				if(s.length() >= 7 && !Bcontinue) {
            				
            				String text = s.substring(7, s.length());
            				
            				if(s.substring(0, 7).equals("!limit!")) {
            					add = formatter(text, "limit", "suggest_command", "%switch%");
            					Bcontinue = true;
            				} else if(s.substring(0, 7).equals("!price!")) {
            					add = formatter(text, "price", "suggest_command", "%switch%");
            					Bcontinue = true;
            				} else if(s.substring(0, 7).equals("!admin!")) {
            					add = formatter(text, "admin", "suggest_command", "%switch%");
            					Bcontinue = true;
            				} 
            			}
        				
        				if(s.length() >= 6 && !Bcontinue) {
            				
            				String subStringed = s.substring(0, 6);
            				String text = s.substring(6, s.length());
            				
            				if(subStringed.equals("!mode!")) {
            					// For "!mode!Mode: %switch%", the text "Mode: %switch%" is split
            					// around %switch% and gets a clickable label that suggests the
            					// command "mode".
            					add = formatter(text, "mode", "suggest_command", "%switch%");
            					Bcontinue = true;
            				} else if(subStringed.equals("!item!")) {
            					add = formatter(text, "item", "suggest_command", "%switch%");
            					Bcontinue = true;
            				}
            			}
        				
        			} else { // PLAIN JSON DISPLAY
        				add = "{\"text\": \"" + s + "\"}";
        			}
        				
        			// Converts every "&" in the finished JSON, including any inside labels, into
        			// the section-sign colour code.
        			toSend.add(add.replaceAll("&", "§"));

            	}
            	
            	// Only 1.13 and 1.13.2 get their own packet classes; any other value of
            	// serverVersion falls through to the 1.14 class.
            	if(main.serverVersion == versions.version1_13) {
            		CreatePacketv1_13 packet = new CreatePacketv1_13((Player) sender);
            		for(String s : toSend) {
            			packet.send(s);
            		}
            		return true;
            	} else if(main.serverVersion == versions.version1_13_2) {
            		CreatePacketv1_13_2 packet = new CreatePacketv1_13_2((Player) sender);
            		for(String s : toSend) {
            			packet.send(s);
            		}
            		return true;
            	}
            	CreatePacketv1_14 packet = new CreatePacketv1_14((Player) sender);
        		for(String s : toSend) {
        			packet.send(s);
        		}
        		return true;
	        } else if(args[0].equalsIgnoreCase("inv")) {
            	if(!(sender instanceof Player)) {
            		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("commands.only-players")));
            		return true;
            	}
	        	Player player = (Player) sender;
            	// The sell inventory is opened by the player's UUID in string form.
            	new sell(main).openInv(player.getUniqueId().toString());
	        	
            } else if(args[0].equalsIgnoreCase("items")) {
	        	
            	// Runs off the main server thread, sleeping between materials, so the long scan
            	// does not stall the server.
            	Bukkit.getScheduler().runTaskAsynchronously(main, new Runnable() {

					@Override
					public void run() {
						
						Inventory inv = Bukkit.createInventory(null, 27);
						
						Material[] materials = Material.values();
						
						for(int j = 0;  j < materials.length; j++) {
						
							// Each material is placed in slot 0 and then read back; the check
							// below skips any material whose stack comes back null or as AIR.
							inv.setItem(0, new ItemStack(materials[j]));
							
							ItemStack item = inv.getItem(0);
							
							if(item != null && item.getType() != Material.AIR) {
								
								// Names missing from messages are written to the prices file under
								// "to-translate.", not to messages, using the same naming rule as
								// setup.
								if(!main.getMessages().contains("items." + item.getType(), true)) {
			            			
									System.out.println(j+" / " + materials.length);
									
									String type = String.valueOf(item.getType());
									String name = type.substring(0,1) + type.substring(1, type.length()).toLowerCase();
									
									System.out.println(j+" / " + materials.length + "     " + item.getType() + ": " + name.replaceAll("_", " "));
	
	        				        main.getPrices().set("to-translate." + item.getType(), name.replaceAll("_", " "));
			            		} else {
			            			System.out.println(j+" / " + materials.length + "     " + item.getType() + ": " + main.getMessages().getString("items." + item.getType()));
			            		}
								
								try {
									// Sleeps 100 ms for each material that is not skipped, so 800
									// such materials take about 80 seconds.
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								
							}
						
						}
						
						// The prices file is saved only once, after the whole loop has finished.
						main.savePrices();
    					Bukkit.broadcastMessage("Finished");
						
					}
            		
            	});
            	
            	
            	
            	} else if(args[0].equalsIgnoreCase("checkMessages")) {
            	
            	// Reads the messages.yml bundled with the plugin, not the copy on disk.
            	InputStream in = main.getResource("messages.yml");
            	
            	InputStreamReader reader = new InputStreamReader(in);
            	
            	FileConfiguration defaultMessages = YamlConfiguration.loadConfiguration(reader);
            	
            	// Deep getKeys on the root section returns every nested path; the loop below
            	// broadcasts only the leaf keys, skipping the sections.
            	Set<String> keys = defaultMessages.getConfigurationSection("").getKeys(true);
            	
            	for(String key : keys) {
            		
            		if(!(defaultMessages.get(key) instanceof ConfigurationSection)) {
            			Bukkit.broadcastMessage(key);
            		}
            		
            	}
            	
            	return true;
            } else if(args[0].equalsIgnoreCase("update")) {
	        	// An optional second argument is passed to UpdateChecker; a player sender gets the
	        	// overload that takes the player.
	        	if(args.length==2) {
	        		if(sender instanceof Player) {
	        			new UpdateChecker(main, args[1]).checkForUpdates((Player) sender);
	        	    } else {
	        	    	new UpdateChecker(main, args[1]).checkForUpdates();
	        	    }
	        	} else {
	        		if(sender instanceof Player) {
	        			new UpdateChecker(main).checkForUpdates((Player) sender);
	        	    } else {
	        	    	new UpdateChecker(main).checkForUpdates();
	        	    }
	        	}
	        }
        	
        }
        
        return true;
    }
    
    /**
     * Builds a JSON array by splitting the message on the placeholder, which split treats as a
     * regex, and emitting each piece followed by a clickable label that runs the given action with
     * the given command. For "Price: %switch% now" the pieces are "Price: " and " now", each
     * followed by a label. For "Price: %switch%" split drops the trailing empty piece, which
     * leaves a single label.
     */
    private String formatter(String message, String command, String action, String spitOn) {
    	
    	String text = "[\"\"";
    	// Defaults to the switch label; the three placeholders checked below choose their own
    	// labels instead.
    	String change = main.getMessages().getString("edit-shop-with-chat.switch", "[CHANGE]");
    	
    	if(spitOn.equals("%addPlayer%")) {
    		change = main.getMessages().getString("edit-shop-with-chat.add-player", "[ADD PLAYER]");
    	} else if (spitOn.equals("%removePlayer%")) {
    		change = main.getMessages().getString("edit-shop-with-chat.remove-player", "[REMOVE PLAYER]");
    	} else if(spitOn.equals("%delete%")) {
    		change = main.getMessages().getString("edit-shop-with-chat.delete", "[DELETE]");
    	}
    	
    	for(String part : message.split(spitOn)) {
    		
			text += ",{\"text\":\""+ part +"\"}";
			text += ",{\"text\":\""+ change +"\", \"clickEvent\":{\"action\":\""+action+"\", \"value\":\""+ command +"\"}}";
		}
		
		text += "]";
		
		return text;
    	
    }
    
    /**
     * Wraps the whole message in one text component, then replaces each placeholder with a
     * fragment that closes that component, inserts a clickable label and opens a new one. For
     * "Players: %addPlayer% %removePlayer%" the result is "Players: ", then the add label, then "
     * ", then the remove label, then an empty text component.
     */
    private String formatter(String message, String command, String command2, String action, String spitOn, String spitOn2) {
    	
    	String addPlayer = main.getMessages().getString("edit-shop-with-chat.add-player", "[ADD PLAYER]");
    	String removePlayer = main.getMessages().getString("edit-shop-with-chat.remove-player", "[REMOVE PLAYER]");
    	
    	String text = "[\"\"";
    	
    	
		// Starts with a closing quote and brace so the replacement splits the surrounding text
		// component in place, and ends by reopening a text component for whatever follows.
		String toRepalce = "\"},{\"text\":\"" + addPlayer + "\", \"clickEvent\":{\"action\":\"" + action +"\", \"value\":\""+ command +"\"}},{\"text\":\"";
		String toRepalce2 = "\"},{\"text\":\"" + removePlayer + "\", \"clickEvent\":{\"action\":\"" + action +"\", \"value\":\""+ command2 +"\"}},{\"text\":\"";
		
		text += ",{\"text\":\""+ message +"\"}";
			
		text = text.replaceAll(spitOn, toRepalce);
		text = text.replaceAll(spitOn2, toRepalce2);
		
		text += "]";
		
		return text;
    	
    }
}
