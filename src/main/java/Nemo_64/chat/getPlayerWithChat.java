/*
 * Reads a player name from chat for two shop-edit steps: adding a player to the shop's allowed
 * list, and handing the shop to a new owner. The pending editShop comes from main.editeShopList
 * and is held in the shop field while the event runs. A player whose entry is setting a price is
 * skipped here. Every other message from a player with an edit entry is cancelled, even when
 * neither step is pending.
 */
package Nemo_64.chat;

import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;
import Nemo_64.shops.edit.invE;
import Nemo_64.shops.edit.invPlayersAllowed;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class getPlayerWithChat implements Listener {

    private main main;
    private editShop shop;
    public getPlayerWithChat(main main){
        this.main=main;
    }

    @EventHandler
    public void chatEvent(PlayerChatEvent e){
        String  uuid = e.getPlayer().getUniqueId().toString();
        if(main.editeShopList.containsKey(uuid)){
            shop = main.editeShopList.get(uuid);
            util util = new util(main);
            // This returns before any cancel, so the message of a player setting a price is not
            // hidden here.
            if(shop.isSettingPrice()) return;
            if(shop.isAddingPlayer()){
                ArrayList<String> allowed = shop.getAllowed();
                OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
                // The check against the owner's name is case-sensitive, while the duplicate check
                // below ignores case. Either rejection leaves the adding flag set and reopens the
                // allowed-players menu.
                if(e.getMessage().equals(owner.getName())){
                    e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("error.cant-add-yourself")));
                    util.playSound("block-action", "ENTITY_VILLAGER_NO",e.getPlayer());
                    e.setCancelled(true);
                    invPlayersAllowed invPlayers = new invPlayersAllowed(main);
                    invPlayers.openInv(shop.getUUID(), e.getPlayer().getName());
                    return;
                }
                for(String playerAllowed: allowed){
                    if(playerAllowed.equalsIgnoreCase(e.getMessage())){
                        e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("error.already-added").replace("%player%",playerAllowed)));
                        e.setCancelled(true);
                        util.playSound("block-action", "ENTITY_VILLAGER_NO",e.getPlayer());
                        invPlayersAllowed invPlayers = new invPlayersAllowed(main);
                        invPlayers.openInv(shop.getUUID(), e.getPlayer().getName());
                        return;
                    }
                }
                // The name is stored exactly as typed, with no check that such a player exists.
                allowed.add(e.getMessage());
                shop.setAddingPlayer(false);
                shop.setAllowed(allowed);
                main.editeShopList.put(uuid, shop);
                invPlayersAllowed invPlayers = new invPlayersAllowed(main);
                invPlayers.openInv(shop.getUUID(), e.getPlayer().getName());
            }else if(shop.isChangingOwner()){
                shop.setChangingOwner(false);
                // A name is accepted if the server has seen that player before, or if it is the
                // sender's own name.
                if(Bukkit.getOfflinePlayer(e.getMessage()).hasPlayedBefore() || e.getMessage().equals(e.getPlayer().getName())) {
                    shop.setUUID(Bukkit.getOfflinePlayer(e.getMessage()).getUniqueId().toString());
                    // Bukkit.getPlayer returns null for a name that is not online, so in that case
                    // the owner object is null while the UUID is still updated.
                    shop.setOwner(Bukkit.getPlayer(e.getMessage()));
                    e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.change-owner").replace("%owner%", e.getMessage())));
                    util.playSound("create-edite-shop",  "ENTITY_PLAYER_LEVELUP",shop.getLocation());
                    // On success the shop is saved and the edit entry removed, and the return
                    // skips the put below.
                    util.saveShop(util.fromEditeShopToShop(shop), "edit");
                    main.editeShopList.remove(uuid);
                    e.setCancelled(true);
                    return;
                }
                e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("error.cant-change-owner")));
                e.setCancelled(true);
                invE invEdit = new invE(main);
                // On failure the changing-owner flag is already cleared, and the edit menu reopens
                // under the current owner's name.
                invEdit.openInv(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())).getName(), e.getPlayer().getName());
            }

            // Stores the changes made above back into the list, including a cleared flag.
            main.editeShopList.put(uuid, shop);
            e.setCancelled(true);
        }
    }
}
