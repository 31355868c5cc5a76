/*
 * Starts shop creation when a sneaking player left-clicks a chest. The handler refuses double
 * chests for players not allowed to use them, resolves a double chest to whichever half is already
 * a shop, builds the shop id for that location, and refuses if the id is already in a creation or
 * edit session. For a chest that is not yet a shop it then requires free space in front and above,
 * a held item that is not air, a world and an item not on the banned lists, and a shop count under
 * the player's permission limit. If all pass, it stores a new sell-mode creation session under the
 * player's UUID and opens a menu or sends a chat prompt.
 */
package Nemo_64.shops.create;

import Nemo_64.classes.shop.createShop;
import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.util;
import Nemo_64.classes.versions;
import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class detectC implements Listener {

	private main main;
	
	public detectC(main main) {
		this.main = main;
	}
	
	/**
	 * HIGHEST priority with ignoreCancelled means this runs after lower-priority listeners and is
	 * skipped if any of them cancelled the click.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void clickOnChest(PlayerInteractEvent e) {
		util shopUtil = new util(main);
		Player player = e.getPlayer();
		//If player clicked on a chest
		if(e.getAction().equals(Action.LEFT_CLICK_BLOCK) && e.getClickedBlock().getType().equals(Material.CHEST)) {
			// The double-chest check comes before the shop lookup, so a player not allowed double
			// chests is refused even when clicking an existing double-chest shop.
			if(player.isSneaking() && (shopUtil.chestIsDouble(e.getClickedBlock().getLocation()) && !shopUtil.canUseDoubleChest(player.getUniqueId().toString(), player.getLocation().getWorld().getName()))) {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.cant-create-a-shop-in-a-double-chest")));
				shopUtil.playSound("block-action", "ENTITY_VILLAGER_NO", player);
				shopUtil.createParticles("block-action", "BARRIER", player, e.getClickedBlock().getLocation().clone().add(0.5, 1.25, 0.5));
				return;
			}
			if(player.isSneaking()) {
				org.bukkit.Location l = e.getClickedBlock().getLocation();
				//Before it starts the creation process, test if it isn't a shop already
				boolean isShop = false;
				// A double-chest shop may be registered on either half. The right half is checked
				// first, and l moves to the registered half so the id and particles refer to the
				// shop's block.
				Chest chest = (Chest) e.getClickedBlock().getState();
				InventoryHolder holder = chest.getInventory().getHolder();
				if(holder instanceof DoubleChest) {
					DoubleChest doubleChest = (DoubleChest) holder;
					Chest cRight = (Chest) doubleChest.getRightSide();
					Chest cLeft = (Chest) doubleChest.getLeftSide();
					if(shopUtil.isShop(cRight.getLocation())) {
						isShop = true;
						l = cRight.getLocation();
					} else if(shopUtil.isShop(cLeft.getLocation())) {
						isShop = true;
						l = cLeft.getLocation();
					}
				} else {
					if(shopUtil.isShop(l)) {
						isShop = true;
					}
				}
				//Start checking
				String id = String.valueOf(l.getBlockX()) + "+" + String.valueOf(l.getBlockY()) + "+" + String.valueOf(l.getBlockZ()) + l.getWorld().getName();
				// Creation sessions are keyed by player, so each value's id is compared to catch
				// another player already creating a shop on this block.
				Iterator iterator = main.createShopList.values().iterator();
				while(iterator.hasNext()) {
					createShop tempShop = (createShop) iterator.next();
					if(tempShop.getId().equals(id)) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.is-a-shop")));
						e.setCancelled(true);
						shopUtil.playSound("block-action", "ENTITY_VILLAGER_NO", player);
						shopUtil.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
						return;
					}
				}
				Iterator editIterator = main.editeShopList.values().iterator();
				while(editIterator.hasNext()) {
					//Is editing a shop
					editShop tempShop = (editShop) editIterator.next();
					if(tempShop.getId().equals(id)) {
						e.setCancelled(true);
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.cant-interact-with-shop")));
						shopUtil.playSound("block-action", "ENTITY_VILLAGER_NO", player);
						shopUtil.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
						return;
					}
				}
				// The held item is cloned and set to an amount of one, so the session keeps a
				// single-unit template and the player's own stack is left unchanged. The shop
				// starts with mode "sell".
				ItemStack item = player.getInventory().getItemInMainHand().clone();
				item.setAmount(1);
				createShop shop = new createShop(player, l.getBlockX(), l.getBlockY(), l.getBlockZ(), l.getWorld().getName(), 0, item, false, "sell", main);
				// If the chest is already a shop and not in any session, nothing further happens
				// and the left click is not cancelled.
				if(!isShop) {
					//Check if can fit a shop
					if(canFitAShop(l.getBlock())) {
						// An empty hand yields an AIR item, which cannot be sold.
						if(item.getType().equals(Material.AIR)) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.cant-sell-air")));
							e.setCancelled(true);
							shopUtil.playSound("block-action", "ENTITY_VILLAGER_NO", player);
							shopUtil.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
							return;
						}
						//Check if the world and the item are allowed
						List<String> bannedWorlds = (List<String>) main.getConfig().getList("banned-worlds");
						boolean banned = false;
						for(String worldName : bannedWorlds) {
							if(player.getLocation().getWorld().getName().equals(worldName)) {
								banned = true;
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("error.cant-sell-in-world").replaceAll("%world%", player.getLocation().getWorld().getName())));
								shopUtil.playSound("block-action", "ENTITY_VILLAGER_NO", player);
								shopUtil.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
								break;
							}
						}
						if(!banned) {
							// Banned items are listed by material name, so the held item's type is
							// compared as a string. The message looks up "items.<MATERIAL>" for a
							// readable item name.
							List<String> bannedMaterials = (List<String>) main.getConfig().getList("banned-items");
							String itemType = String.valueOf(player.getInventory().getItemInMainHand().getType());
							String materialType;
							search: for(Iterator it = bannedMaterials.iterator(); it.hasNext();) {
								materialType = (String) it.next();
								if(itemType.equals(materialType)) {
									banned = true;
									String objectName = main.getMessages().getString("items." + player.getInventory().getItemInMainHand().getType());
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("error.cant-sell-that").replaceAll("%item%", objectName)));
									shopUtil.playSound("block-action", "ENTITY_VILLAGER_NO", player);
									shopUtil.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
									break search;
								}
							}						
						}
						if(!banned) {
							//Shop fits checking if can create a new shop
							if(canCreateANewShop(player.getUniqueId().toString())) {
								e.setCancelled(true);
								//Player is creating a new shop
								playerOptions options = new playerOptions(main, e.getPlayer().getUniqueId().toString());
								// openInv is given only the UUID, so the shop is put in the
								// session map before the menu opens.
								main.createShopList.put(player.getUniqueId().toString(), shop);
								if(!options.isCreateEditeWithChat()) {
									invC inv = new invC(main);
									inv.openInv(shop.getUUID().toString());
								} else {
									e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.create-shop-with-chat").replaceAll("%item%", main.getMessages().getString("items." + e.getPlayer().getInventory().getItemInMainHand().getType()))));
								}
							} else {
								//Player can't create new shop
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.cant-create-more-shops")));
								shopUtil.playSound("block-action", "ENTITY_VILLAGER_NO", player);
								shopUtil.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
							}
						}
					} else {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.cant-fit-a-shop")));
						shopUtil.playSound("block-action", "ENTITY_VILLAGER_NO", player);
						shopUtil.createParticles("block-action", "BARRIER", player, l.clone().add(0.5, 1.25, 0.5));
						e.setCancelled(true);
					}
				}
			}
		}
	}

	/**
	 * Requires both the block in front of the chest and the block above it to be air. The front is
	 * one step along the chest's facing: a chest at z=8 facing SOUTH checks z=9. A block whose
	 * state is not a Chest returns false before the data cast.
	 */
	private boolean canFitAShop(Block b) {
		//Return true if shop fits
		//Get facing
		if(!(b.getState() instanceof Chest)) {
			return false;
		}
		BlockData blockData = b.getBlockData();
		org.bukkit.block.data.type.Chest chest = (org.bukkit.block.data.type.Chest) blockData;
		BlockFace face = chest.getFacing();
		//Get front
		org.bukkit.Location l = b.getLocation();
		
		boolean front = false, top = false;
		String[] airs = new String[] {"AIR", "CAVE_AIR", "VOID_AIR"};
		org.bukkit.Location topL = l.clone().add(0, 1, 0);
		if(face.equals(BlockFace.EAST)) {
			l.add(1, 0, 0);
		} else if(face.equals(BlockFace.WEST)) {
			l.add(-1, 0, 0);
		} else if(face.equals(BlockFace.NORTH)) {
			l.add(0, 0, -1);
		} else if(face.equals(BlockFace.SOUTH)) {
			l.add(0, 0 ,1);
		}
		// On the 1.13 versions only AIR is compared, once on each of the three passes. On later
		// versions any of AIR, CAVE_AIR or VOID_AIR counts, and a later name never resets a match.
		for(String airName : airs) {
			if(main.serverVersion == versions.version1_13 || main.serverVersion == versions.version1_13_2) {
				Material air = Material.AIR;
				if(l.getBlock().getType().equals(air)) {
					front = true;
				} else {
					front = false;
				}
				if(topL.getBlock().getType().equals(air)) {
					top = true;
				}
			} else {
				Material air = Material.valueOf(airName);
				if(l.getBlock().getType().equals(air)) {
					front = true;
				}
				if(topL.getBlock().getType().equals(air)) {
					top = true;
				}
			}
		}
		if(front && top) {
			return true;
		}
		return false;
	}
	
	/**
	 * Operators are always allowed. Otherwise the limit is the highest N among
	 * easyShops.maxShops.N permissions, and easyShops.* or easyShops.maxShops.unlimited removes
	 * it. With no numeric permission the limit stays 0, so creation is refused. Example: with
	 * maxShops.3 and maxShops.10 the limit is 10, so a player owning 10 shops is refused and one
	 * owning 9 is allowed.
	 */
	private boolean canCreateANewShop(String player) {
		//Test if is OP
		if(Bukkit.getPlayer(UUID.fromString(player)).isOp()) {
			return true;
		}
		//Test with permissions
			int shopsCreated = shopsCreated(player);
			//Collect all permissions
			Set<PermissionAttachmentInfo> permissionsTemp = Bukkit.getPlayer(UUID.fromString(player)).getEffectivePermissions();
			List<PermissionAttachmentInfo> permissions = new ArrayList<>(permissionsTemp);
			ArrayList<String> perms = new ArrayList<>();
			for(PermissionAttachmentInfo p : permissions) {
				perms.add(p.getPermission());
			}
			int maxShops = 0, maxShopOverAll = 0;
			for(String p : perms) {
				if(p.equalsIgnoreCase("easyShops.*")) {
					return true;
				}
				if(p.equalsIgnoreCase("easyShops.maxShops.unlimited")) {
					return true;
				}
				// The prefix test ignores case, and the suffix must be all digits, so parseInt
				// only receives digit strings. A permission that is only the bare prefix fails the
				// length check.
				if(p.length() > "easyShops.maxShops.".length()) {
					if(p.substring(0, "easyShops.maxShops.".length()).equalsIgnoreCase("easyShops.maxShops.") && p.substring("easyShops.maxShops.".length()).matches("[0-9]+")) {
						maxShops = Integer.parseInt(p.substring("easyShops.maxShops.".length(), p.length()));
						if(maxShops > maxShopOverAll) {
							maxShopOverAll = maxShops;
						}
					}
				}
			}
			if(shopsCreated >= maxShopOverAll) {
				return false;
			}
		return true;
	}
	/**
	 * Counts the shops whose owner entry equals the UUID string by scanning every shop key. Any
	 * exception while reading gives a count of 0.
	 */
	private int shopsCreated(String player) {
		int shops = 0;
		try {
			for(String key : main.getShops().getConfigurationSection("shops").getKeys(false)) {
				if(main.getShops().getString("shops." + key + ".owner").equals(player)) {
					shops++;
				}
			}
			return shops;			
		} catch(Exception e) {
			return 0;
		}
	}
	
}
