package Nemo_64.chat;

import Nemo_64.classes.shop.editShop;
import Nemo_64.principal.main;
import Nemo_64.shops.edit.admin.invAdmin;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class changeLine implements Listener {
    main main;
    public changeLine(main main){
        this.main=main;
    }

    @EventHandler
    public void onChat(PlayerChatEvent e){
        Player player = e.getPlayer();
        UUID uuid = player.getUniqueId();
        if(!main.editeShopList.containsKey(uuid.toString()))return;

        editShop shop = main.editeShopList.get(uuid.toString());

        boolean update = false;
        if(shop.isWaitingForLine1()){
            shop.setWaitingForLine1(false);
            if(!e.getMessage().equalsIgnoreCase("cancel")){
                shop.setLine(0, e.getMessage());
            }
            update=true;
        }else if(shop.isWaitingForLine2()){
            shop.setWaitingForLine2(false);
            if(!e.getMessage().equalsIgnoreCase("cancel")){
                shop.setLine(1, e.getMessage());
            }
            update=true;
        }else if(shop.isWaitingForLine3()){
            shop.setWaitingForLine3(false);
            if(!e.getMessage().equalsIgnoreCase("cancel")){
                shop.setLine(2, e.getMessage());
            }
            update=true;
        }else if(shop.isWaitingForLine4()){
            shop.setWaitingForLine4(false);
            if(!e.getMessage().equalsIgnoreCase("cancel")){
                shop.setLine(3, e.getMessage());
            }
            update=true;
        }else if(shop.isWaitingForAllLines()){
            shop.setWaitingForAllLines(false);
            if(!e.getMessage().equalsIgnoreCase("cancel")){
                // The same text goes onto all four lines.
                for(int i=0;i!=4;i++){
                    shop.setLine(i, e.getMessage());
                }
            }
            update=true;
        }

        if(update){
            e.setCancelled(true);
            shop.setChangingLine(false);
            main.editeShopList.put(uuid.toString(),shop);
            new invAdmin(main).openInv(shop.getUUID(), player.getName());
        }
    }

}
