/*
 * Lets a player start editing a shop by sneaking and left-clicking its chest or a wall sign hung
 * on it. clickOnChest turns the clicked block into a chest location and builds a shop id from it.
 * It checks that id against the keys of the shops configuration section, then refuses if any entry
 * in main.editeShopList already holds that shop. Owners, operators and holders of
 * easyShops.editOthersShops then go to chat editing through chatE or inventory editing through
 * invE. Inventory editing first stores the shop in editeShopList under the player's UUID, where
 * invE reads it.
 */
package Nemo_64.shops.edit;

import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.type.WallSign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryHolder;

public class detectE implements Listener {
    private main main;
    private util util;

    public detectE(main main) {
        this.main = main;
        this.util = new util(main);
    }
    @EventHandler
    public void clickOnChest(PlayerInteractEvent e){
        // Without a shops section no id can match, and the key lookup further down would have no
        // section to read.
        if(!main.getShops().contains(("shops"), true)){
            return;
        }

        Player player = e.getPlayer();

        if(e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
            if(player.isSneaking()){
                boolean isShop = false;
                Location l = (e.getClickedBlock()).getLocation();
                Block b = e.getClickedBlock();
                boolean isSign = false;
                // Only wall sign names are matched; standing signs and other blocks keep the
                // clicked location as it is.
                String material = String.valueOf(l.getBlock().getType());
                //check if actual block is a sign
                String[] signs = {
                    "OAK_WALL_SIGN",
                    "ACACIA_WALL_SIGN",
                    "BIRCH_WALL_SIGN",
                    "DARK_OAK_WALL_SIGN",
                    "JUNGLE_WALL_SIGN",
                    "SPRUCE_WALL_SIGN",
                    "WALL_SIGN"
                };

                for(String signName : signs){
                    if(signName.equalsIgnoreCase(material)){
                        isSign = true;
                        break;
                    }
                }

                if(isSign){
                    // A wall sign faces away from the block it hangs on, so the location steps one
                    // block the opposite way. Example: a sign at x=10 facing EAST leads to the
                    // chest at x=9, and a NORTH-facing sign leads to z+1.
                    BlockFace face = getSignFacing(b);

                    if(face.equals(BlockFace.EAST)){
                        l.setX(l.getX()-1);
                    }else if(face.equals(BlockFace.WEST)){
                        l.setX(l.getX()+1);
                    }else if(face.equals(BlockFace.NORTH)){
                        l.setZ(l.getZ()+1);
                    }else if(face.equals(BlockFace.SOUTH)){
                        l.setZ(l.getZ()-1);
                    }
                }

                if(l.getBlock().getType() == Material.CHEST){
                    Chest chest = (Chest) l.getBlock().getState();
                    InventoryHolder holder = chest.getInventory().getHolder();

                    // Only one half of a double chest is expected to be the stored shop. The right
                    // half is tried first, then the left, and l moves to the half that matched so
                    // the id below names that half.
                    if (holder instanceof DoubleChest) {
                        DoubleChest doubleChest = (DoubleChest)holder;
                        Chest cRight = (Chest) doubleChest.getRightSide();
                        Chest cLeft = (Chest) doubleChest.getLeftSide();

                        if(util.isShop(cRight.getLocation())){
                            isShop = true;
                            //update location
                            l = cRight.getLocation();
                        }else if(util.isShop(cLeft.getLocation())){
                            isShop = true;
                            l = cLeft.getLocation();
                        }

                    }else{
                        if(util.isShop(l)) isShop = true;
                    }
                }else{
                    // Anything other than a chest ends handling without cancelling the event, so
                    // the click goes ahead as usual.
                    return;
                }

                // The id is x+y+z followed directly by the world name with no separator. Example:
                // a chest at 9, 64, 5 in world "world" gives "9+64+5world", which must match the
                // key format of the shops section.
                String id = String.valueOf(l.getBlockX()) + "+" + String.valueOf(l.getBlockY()) + "+" + String.valueOf(l.getBlockZ()) + String.valueOf(l.getWorld().getName());
                Set<String> ids = main.getShops().getConfigurationSection("shops").getKeys(false);
                for(String idInShops : ids){
                    if(idInShops.equals(id)){
                        isShop = true;
                        break;
                    }
                }

                if(isShop){
                    editShop shop = util.getShop(id);
                    //check if been edited by another player
                    for(editShop tempShop : main.editeShopList.values()){
                        if(tempShop.getId().equals(shop.getId())){
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.cant-interact-with-shop")));
                            e.setCancelled(true);
                            util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
                            util.createParticles("block-action", "BARRIER", player, l.clone().add(.5, 1.25, .5));
                            return;
                        }
                    }

                    String uuid = player.getUniqueId().toString();
                    // Looked up here so it can fill %owner% in the notice shown when someone other
                    // than the owner edits.
                    String ownerName = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())).getName();

                    if(shop.getUUID().equals(uuid) || player.isOp() || player.hasPermission("easyShops.editOthersShops")){
                        if((player.isOp() || player.hasPermission("easyShops.editOthersShops")) && !shop.getUUID().equals(uuid)){
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.edite-others-shop-message").replaceAll("%owner%", ownerName)));
                        }
                        playerOptions options = new playerOptions(main, uuid);

                        //check if prefer chat edition or not
                        if(options.isCreateEditeWithChat()){
                            //Chat edition
                            chatE chatE = new chatE(main);
                            chatE.send(player, util.fromEditeShopToShop(shop));
                        }else {
                            // Both the editor mark and the map entry must exist before invE opens,
                            // since the edit screen and the in-progress check above read the shop
                            // from editeShopList.
                            shop.setBeeingEditedBy(player.getUniqueId().toString());
                            main.editeShopList.put(uuid, shop);

                            //open inv
                            invE editInv = new invE(main);
                            editInv.openInv(uuid, player.getName());
                        }
                    }else{

                        util.playSound("block-action", "ENTITY_VILLAGER_NO", player);
                        util.createParticles("block-action", "BARRIER", player, l.clone().add(.5, 1.25, .5));
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("error.cant-edit-others-shop")));
                    }
                    // Cancelled for every shop click, allowed or refused, so the click's normal
                    // interaction does not go ahead.
                    e.setCancelled(true);
                }
            }
        }
    }

    private BlockFace getSignFacing(Block b) {

        Sign sign =  (Sign)b.getState();

        // Returns null for a sign without wall sign data; callers reach here only after matching a
        // wall sign name.
        if(sign.getBlockData() instanceof WallSign){
            WallSign signData = (WallSign)sign.getBlockData();
            return signData.getFacing();
        }

        return null;
    }
}
