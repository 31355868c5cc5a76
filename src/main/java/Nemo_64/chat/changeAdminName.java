/*
 * Handles the admin-name step of shop editing. When a player in main.editeShopList is flagged as
 * changing the admin name, their next chat message becomes the new name; "cancel", in any case,
 * leaves the old name in place. Either way the message is hidden from chat, the flag is cleared,
 * the entry is stored back and the admin menu reopens.
 */
package Nemo_64.chat;

import Nemo_64.classes.shop.editShop;
import Nemo_64.principal.main;
import Nemo_64.shops.edit.admin.invAdmin;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class changeAdminName implements Listener {
    main main;
    public changeAdminName( main main){
        this.main =main;
    }

    @EventHandler
    public void onChat(PlayerChatEvent e){
        Player player = e.getPlayer();
        UUID uuid = player.getUniqueId();
        if(!main.editeShopList.containsKey(uuid.toString()))return;

        editShop shop = main.editeShopList.get(uuid.toString());

        boolean update = false;
        if(shop.isChangingAminName()) {
            update = true;
            e.setCancelled(true);
            if(!e.getMessage().equalsIgnoreCase("cancel")){
                shop.setAdminName(e.getMessage());
            }
        }

        if(update) {
        	shop.setChangingAminName(false);
            main.editeShopList.put(uuid.toString(),shop);
            new invAdmin(main).openInv(shop.getUUID(), player.getName());
        }
    }
}
