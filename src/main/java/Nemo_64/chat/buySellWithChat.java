/*
 * Handles chat replies for a pending chat trade. When a player with an entry in
 * main.buySellShopList types a message such as "b16" or "s16", the first letter chooses buying
 * from or selling to the shop, and the rest is the amount. chatEvent checks the reply, then hands
 * it to acceptarS (player buys) or aceprtarB (player sells). Those methods move money through
 * main.getEconomy() and move items through addItems and removeItems, including items inside
 * shulker boxes. The shop and msg fields carry state from chatEvent into those helpers, so
 * chatEvent must set both before calling either one. Afterwards the owner is told, by chat or by
 * memory if offline, the sign is refreshed and the pending entry is removed.
 */
package Nemo_64.chat;

import Nemo_64.classes.memory;
import Nemo_64.classes.shop.buySellShop;
import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.util;
import Nemo_64.principal.main;
import Nemo_64.shops.setSign.getStock;
import Nemo_64.shops.setSign.setSign;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

public class buySellWithChat implements Listener{

    private main main;
    /**
     * The pending shop for the chat message being handled. chatEvent sets it and every helper
     * below reads it, so the helpers only make sense during that call.
     */
    private buySellShop shop;
    private util util;

    public buySellWithChat(main main){
        this.main=main;
        this.util=new util(main);
    }

    /**
     * acceptarS or aceprtarB sets this to false when they reject a trade. chatEvent then skips
     * telling the owner about a trade that did not happen.
     */
    private boolean msg=true;
    @EventHandler public void chatEvent(PlayerChatEvent e){
        Player player=e.getPlayer();
        String uuid=player.getUniqueId().toString();
        // Only players with a pending trade are handled; other chat passes through untouched.
        if(!main.buySellShopList.containsKey(uuid)) return;
        playerOptions playerOptions=new playerOptions(main, uuid);
        if(!playerOptions.isUseChat()) return;
        // Typing cancel drops the pending trade and keeps the word out of public chat.
        if(e.getMessage().equalsIgnoreCase("cancel")){
            main.buySellShopList.remove(uuid);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.buy")));
            e.setCancelled(true);
            return;
        }
        shop=main.buySellShopList.get(uuid);
        // An entry that maps to null is cleared so the player is not left with a pending trade
        // that can never finish.
        if(shop==null){
            main.buySellShopList.remove(uuid);
            return;
        }
        // An entry for a trade that does not use chat is dropped on the player's first chat
        // message.
        if(!shop.isBuyingSellingWithChat()){
            main.buySellShopList.remove(uuid);
            return;
        }
        // From here on the reply counts as a command and is never shown in public chat.
        e.setCancelled(true);
        if(!e.getMessage().substring(0,1).equalsIgnoreCase("b") && !e.getMessage().substring(0,1).equalsIgnoreCase("s")){
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.buy")));
            main.buySellShopList.remove(uuid);
            return;
        }
        int amount=0;
        // A leading b means the player buys, so the shop is set to selling mode. A leading s
        // leaves it false and the player sells.
        shop.setShopSelling(e.getMessage().substring(0,1).equalsIgnoreCase("b"));
        try{
            // Everything after the letter must parse as an integer. "b16" gives 16, while "b"
            // alone gives an empty string and "bten" is not a number, so both fail parsing and end
            // the trade. "b-3" parses to -3 and reaches the zero-or-less message below.
            amount=Integer.parseInt(e.getMessage().substring(1,e.getMessage().length()));
        }catch(Exception ex){
            main.buySellShopList.remove(uuid);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.not-number")));
            // The cancel text follows the direction already set from the first letter.
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString(shop.isShopSelling()?"cancell-action.buy":"cancell-action.sell")));
            e.setCancelled(true);
            return;
        }
        shop.setAmount(amount);
        // Each transaction starts with owner notifications enabled
        msg=true;
        if(shop.isShopSelling()){
            acceptarS(player);
            // An amount of zero or less skips the trade inside acceptarS and only sends the buy-0
            // message.
            if(shop.getAmount()<=0) player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.buy-0")));
            else{
                boolean sendMessage=true;
                if(shop.isAdmin()){
                    // Owners of admin shops get no notice unless admin-shop-dont-get-messages is
                    // set to false; its default is true.
                    if(main.getConfig().getBoolean("admin-shop-dont-get-messages",true)) sendMessage=false;
                }
                if(sendMessage&&msg){
                    OfflinePlayer owner=Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
                    String itemName=main.getMessages().getString("items."+shop.getItem().getType());
                    String message=util.getMessage("messages.someone-buy","&6%player% &ebought &7%amount% &eof &9%item% &efor &2%price% &eat the shop &5%id% &d(%shopX% %shopY% %shopZ% %shopWorld%)");
                    // %price% is the total, unit price times amount; for example price 3 and
                    // amount 10 give 30.
                    message=message.replace("%player%",player.getName()).replace("%amount%",String.valueOf(shop.getAmount())).replace("%item%", itemName)
                            .replace("%price%", String.valueOf(shop.getPrice()*shop.getAmount()))
                            .replace("%id%", shop.getId())
                            .replace("%shopX%", String.valueOf(shop.getX())).replace("%shopY%", String.valueOf(shop.getY())).replace("%shopZ%", String.valueOf(shop.getZ()))
                            .replace("%shopWorld%", shop.getWorld());
                    if(owner.isOnline()){
                        Player onlineOwner=owner.getPlayer();
                        onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&',message));
                    }else{
                        // An offline owner gets the same text stored through memory under their
                        // UUID instead.
                        memory m=new memory(main, owner.getUniqueId().toString());
                        m.addMemory(message);
                    }
                    // Stock is read after the trade, so a purchase that empties the chest also
                    // warns the owner. Admin shops never get this warning.
                    if (new getStock(util.fromBuySellShopToShop(shop)).getTheStock(main) <= 0&&!shop.isAdmin()) {
                        String message2=util.getMessage("messages.shop-out-of-stock","&eYour shop &5%id% &eis out of stock &d(%shopX% %shopY% %shopZ% %shopWorld%)");
                        message2=message2.replace("%id%", shop.getId()).replace("%shopX%", String.valueOf(shop.getX())).replace("%shopY%", String.valueOf(shop.getY())).replace("%shopZ%", String.valueOf(shop.getZ())).replace("%shopWorld%", shop.getWorld());
                        if(owner.isOnline()){
                            Player onlineOwner=owner.getPlayer();
                            onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&',message2));
                        }else{
                            memory m=new memory(main, owner.getUniqueId().toString());
                            m.addMemory(message2);
                        }
                    }
                }
            }
        }else{
            // The player sells: this mirrors the branch above, with sell messages and the shop
            // paying.
            aceprtarB(player);
            if(shop.getAmount()<=0) player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.sell-0")));
            else{
                boolean sendMessage=true;
                if(shop.isAdmin()){
                    if(main.getConfig().getBoolean("admin-shop-dont-get-messages",true)) sendMessage=false;
                }
                if(sendMessage&&msg){
                    String itemName=main.getMessages().getString("items."+shop.getItem().getType());
                    OfflinePlayer owner=Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
                    String message=util.getMessage("messages.someone-sell","&6%player% &esold &7%amount% &eof &9%item% &efor &2%price% &eat the shop &5%id% &d(%shopX% %shopY% %shopZ% %shopWorld%)");
                    message=message.replace("%player%",player.getName()).replace("%amount%",String.valueOf(shop.getAmount())).replace("%item%", itemName)
                            .replace("%price%", String.valueOf(shop.getPrice()*shop.getAmount()))
                            .replace("%id%", shop.getId())
                            .replace("%shopX%", String.valueOf(shop.getX())).replace("%shopY%", String.valueOf(shop.getY())).replace("%shopZ%", String.valueOf(shop.getZ()))
                            .replace("%shopWorld%", shop.getWorld());
                    if(owner.isOnline()){
                        Player onlineOwner=owner.getPlayer();
                        onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&',message));
                    }else{
                        memory m=new memory(main, shop.getUUID());
                        m.addMemory(message);
                    }
                    if (new getStock(util.fromBuySellShopToShop(shop)).getTheStock(main)<= 0&&!shop.isAdmin()) {
                        String message2=util.getMessage("messages.shop-out-of-stock","&eYour shop &5%id% &eis out of stock &d(%shopX% %shopY% %shopZ% %shopWorld%)");
                        message2=message2.replace("%id%", shop.getId()).replace("%shopX%", String.valueOf(shop.getX())).replace("%shopY%", String.valueOf(shop.getY())).replace("%shopZ%", String.valueOf(shop.getZ())).replace("%shopWorld%", shop.getWorld());
                        if(owner.isOnline()){
                            Player onlineOwner=owner.getPlayer();
                            onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&',message2));
                        }else{
                            memory m=new memory(main, shop.getUUID());
                            m.addMemory(message2);
                        }
                    }
                }
            }
        }
        // This runs for every parsed trade, whether it succeeded or not, so the sign shows the
        // current stock. Removing the entry ends the pending trade, and the player's next message
        // is ordinary chat.
        setSign setSign=new setSign(util.fromBuySellShopToShop(shop),main);
        setSign.updateSign();
        main.buySellShopList.remove(uuid);
    }

    /**
     * The player sells amount items to the shop. Three checks run in order: shop stock via
     * getTheStock (skipped for admin shops), the owner's balance against amount times price
     * (skipped for admin shops), then the player's matching items counted by sellMode. The first
     * check that fails sends its message, sets msg to false and returns before any money or items
     * move.
     */
    private void aceprtarB(Player player) {
        if(shop.getAmount()>0){
            util.playSound("sell","ENTITY_CHICKEN_EGG",player);
            getStock getStock=new getStock(util.fromBuySellShopToShop(shop));
            if (shop.getAmount() > getStock.getTheStock(main) &&!shop.isAdmin()) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.shop-doesnt-have-enough-stock")));
                msg=false;
                return;
            }
            String type=main.getMessages().getString("items."+String.valueOf(shop.getItem().getType()));
            double shopMoney=main.getEconomy().getBalance(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())));
            if(shopMoney<(shop.getAmount()*shop.getPrice())&&!shop.isAdmin()){
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.shop-dont-have-enough-money")));
                msg=false;
                return;
            }
            // Player inventories go to fromInvToArray with 5 throughout this class, while chest
            // and shulker inventories go with 0.
            int playerStock=getStock.sellMode(getStock.fromInvToArray(player.getInventory(),5),shop.getItem().clone(),util.canUseShulkers(player.getUniqueId().toString(),shop.getWorld()));
            if(playerStock<shop.getAmount()){
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.dont-have-enough-items")));
                msg=false;
                return;
            }
            // Money moves first: the owner pays, the items leave the player, then the player is
            // paid. For admin shops nothing is withdrawn, yet the player is still paid.
            if(!shop.isAdmin()) main.getEconomy().withdrawPlayer(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())),shop.getAmount()*shop.getPrice());
            ItemStack item=shop.getItem().clone();
            removeItems(player.getInventory(),item,shop.getAmount(),util.canUseShulkers(player.getUniqueId().toString(),shop.getWorld()),5);
            main.getEconomy().depositPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()),shop.getAmount()*shop.getPrice());
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("complete-action.sell").replace("%item%",type)
                    .replace("%amount%",String.valueOf(shop.getAmount())).replace("%price%",String.valueOf(shop.getPrice()*shop.getAmount()))));
            if(!shop.isAdmin()){
                Block b=shop.getLocation().getBlock();
                // Items are stored only when the shop block's type is CHEST. They are filled into
                // the chest and into its shulker boxes as the player's shulker permission allows.
                if(b.getType().equals(Material.CHEST)){
                    Chest chest=(Chest)b.getState();
                    Inventory invShop=chest.getInventory();
                    addItems(invShop,item,shop.getAmount(),util.canUseShulkers(player.getUniqueId().toString(),shop.getWorld()),0);
                }
            }
            setSign setSign=new setSign(util.fromBuySellShopToShop(shop),main);
            setSign.updateSign();
        }
    }

    /**
     * The player buys amount items from the shop. For non-admin shops, the chest's matching items,
     * counted by sellMode, must cover the amount. For every shop, the player's balance must cover
     * amount times price. A failed check sends its message, sets msg to false and returns before
     * money or items move.
     */
    private void acceptarS(Player player){
        if(shop.getAmount()>0){
            getStock getStock=new getStock(util.fromBuySellShopToShop(shop));
            // Non-admin stock is counted straight from the chest at the shop location, with
            // shulker use judged by the owner's UUID and the shop's world.
            if (!shop.isAdmin()&&shop.getAmount() > getStock.sellMode(getStock.fromInvToArray(((Chest)shop.getLocation().getBlock().getState()).getInventory(),0),shop.getItem(),util.canUseShulkers(shop.getUUID(),shop.getWorld()))) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.shop-doesnt-have-enough-stock")));
                msg=false;
                return;
            }
            String type=main.getMessages().getString("items."+String.valueOf(shop.getItem().getType()));
            double playerMoney=main.getEconomy().getBalance(player);
            if(playerMoney<(shop.getAmount()*shop.getPrice())){
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.dont-have-enough-money")));
                msg=false;
                return;
            }
            util.playSound("buy","ENTITY_ITEM_PICKUP",player);
            // The owner is credited and the buyer debited before the items are handed over. An
            // admin shop takes the payment without crediting anyone.
            if(!shop.isAdmin()) main.getEconomy().depositPlayer(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())),shop.getPrice()*shop.getAmount());
            ItemStack item=shop.getItem().clone();
            main.getEconomy().withdrawPlayer(player,shop.getAmount()*shop.getPrice());
            // Shulker use here is judged by the player's current world. The overload that takes a
            // Player drops anything that does not fit at the player's feet.
            addItems(player.getInventory(),item,shop.getAmount(),util.canUseShulkers(player.getUniqueId().toString(),player.getLocation().getWorld().getName()),5,player);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("complete-action.buy").replace("%item%",type)
                    .replace("%amount%",String.valueOf(shop.getAmount())).replace("%price%",String.valueOf(shop.getPrice()*shop.getAmount()))));
            if(!shop.isAdmin()){
                Block b=shop.getLocation().getBlock();
                if(b.getState() instanceof Chest){
                    Chest chest=(Chest)b.getState();
                    Inventory invShop=chest.getInventory();
                    // The items leave the chest only after the player has received them, then the
                    // sign is refreshed with the new stock.
                    removeItems(invShop,item,shop.getAmount(),util.canUseShulkers(shop.getUUID(),shop.getWorld()),0);
                    setSign setSign=new setSign(util.fromBuySellShopToShop(shop),main);
                    setSign.updateSign();
                }
            }
        }
    }

    /**
     * Gives faltanPorAnadir copies of item to inv in three stages. First it uses the free room in
     * the main inventory counted by buyMode, then room inside shulker boxes in inv when
     * canUseShulkers is true, and finally it drops whatever is left at the player's location.
     * Items are added one at a time as single-item clones.
     */
    private void addItems(Inventory inv, ItemStack item, int faltanPorAnadir, boolean canUseShulkers, int left, Player player) {
        getStock getStock =new getStock(util.fromBuySellShopToShop(shop));
        int amount;
        ItemStack object;
        amount= getStock.buyMode(getStock.fromInvToArray(inv,left),item,false);
        object=item.clone();
        object.setAmount(1);
        for(int i=0;i<amount;i++){
            if(faltanPorAnadir<=0) return;
            inv.addItem(object);
            faltanPorAnadir--;
        }
        if(faltanPorAnadir<=0) return;
        if(canUseShulkers){
            for(ItemStack content:inv.getContents()){
                if(content!=null){
                    if(getStock.isShulker(content)){
                        // The shulker's inventory comes from a block state held in the item's
                        // meta. After adding, setBlockState and setItemMeta write it back; without
                        // that, the added items would not stay in the item.
                        BlockStateMeta im=(BlockStateMeta)content.getItemMeta();
                        ShulkerBox shulker=(ShulkerBox)im.getBlockState();
                        Inventory shulkerinv=shulker.getInventory();
                        amount=getStock.buyMode(getStock.fromInvToArray(shulkerinv,0),item,canUseShulkers);
                        if(amount>faltanPorAnadir){
                            for(int j=0;j<faltanPorAnadir;j++) shulkerinv.addItem(object);
                            faltanPorAnadir=0;
                        }else{
                            for(int j=0;j<amount;j++) shulkerinv.addItem(object);
                            faltanPorAnadir-=amount;
                        }
                        im.setBlockState(shulker);
                        content.setItemMeta(im);
                    }
                    if(faltanPorAnadir==0) return;
                }
            }
        }
        if(faltanPorAnadir>0){
            // Leftovers drop as full stacks and then one remainder: 150 left with a max stack of
            // 64 drops 64, 64 and 22. This changes item's amount, so callers pass a clone.
            while(faltanPorAnadir>item.getMaxStackSize()){
                item.setAmount(item.getMaxStackSize());
                player.getLocation().getWorld().dropItemNaturally(player.getLocation(),item);
                faltanPorAnadir-=item.getMaxStackSize();
            }
            if(faltanPorAnadir>0){
                item.setAmount(faltanPorAnadir);
                player.getLocation().getWorld().dropItemNaturally(player.getLocation(),item);
            }
        }
    }

    /**
     * Fills the main inventory and shulker boxes just like the overload above, but has no player
     * to drop at. Once the counted room runs out, the rest is not placed anywhere.
     */
    private void addItems(Inventory inv, ItemStack item, int faltanPorAnadir, boolean canUseShulkers, int left) {
        getStock getStock =new getStock(util.fromBuySellShopToShop(shop));
        int amount;
        ItemStack object;
        amount= getStock.buyMode(getStock.fromInvToArray(inv,left),item,false);
        object=item.clone();
        object.setAmount(1);
        for(int i=0;i<amount;i++){
            if(faltanPorAnadir<=0) return;
            inv.addItem(object);
            faltanPorAnadir--;
        }
        if(faltanPorAnadir<=0) return;
        if(canUseShulkers){
            for(ItemStack content:inv.getContents()){
                if(getStock.isShulker(content)){
                    BlockStateMeta im=(BlockStateMeta)content.getItemMeta();
                    ShulkerBox shulker=(ShulkerBox)im.getBlockState();
                    Inventory shulkerinv=shulker.getInventory();
                    amount=getStock.buyMode(getStock.fromInvToArray(shulkerinv,0),item,canUseShulkers);
                    if(amount>faltanPorAnadir){
                        for(int j=0;j<faltanPorAnadir;j++) shulkerinv.addItem(object);
                        faltanPorAnadir=0;
                    }else{
                        for(int j=0;j<amount;j++) shulkerinv.addItem(object);
                        faltanPorAnadir-=amount;
                    }
                    im.setBlockState(shulker);
                    content.setItemMeta(im);
                }
                if(faltanPorAnadir==0) return;
            }
        }
    }

    /**
     * Takes faltanPorQuitar matching items from inv: first from the main inventory, up to what
     * sellMode counts there, then from shulker boxes inside it. For example, wanting 20 with 12
     * loose in inv removes 12 and leaves 8 to take from shulkers.
     */
    private void removeItems(Inventory inv, ItemStack item, int faltanPorQuitar, boolean canUseShulkers, int left) {
        getStock getStock =new getStock(util.fromBuySellShopToShop(shop));
        int amount;
        ItemStack object;
        amount=getStock.sellMode(getStock.fromInvToArray(inv,left),item,false);
        object=item.clone();
        if(amount>faltanPorQuitar) object.setAmount(faltanPorQuitar);
        else object.setAmount(amount);
        inv.removeItem(object);
        // Subtracting the whole count is enough. When more were found than needed, the result goes
        // negative and the method ends.
        faltanPorQuitar-=amount;
        if(faltanPorQuitar<=0) return;
        for(ItemStack content:inv.getContents()){
            if(content!=null&&!content.getType().equals(Material.AIR)){
                if(getStock.isShulker(content)){
                    BlockStateMeta im=(BlockStateMeta)content.getItemMeta();
                    ShulkerBox shulker=(ShulkerBox)im.getBlockState();
                    Inventory shulkerinv=shulker.getInventory();
                    amount=getStock.sellMode(getStock.fromInvToArray(shulkerinv,0),item,canUseShulkers);
                    // Each box gives up at most what it holds, and its edited state is written
                    // back into the item as in addItems.
                    if(amount>faltanPorQuitar){
                        object.setAmount(faltanPorQuitar);
                        shulkerinv.removeItem(object);
                        faltanPorQuitar=0;
                    }else{
                        object.setAmount(amount);
                        shulkerinv.removeItem(object);
                        faltanPorQuitar-=amount;
                    }
                    im.setBlockState(shulker);
                    content.setItemMeta(im);
                }
                if(faltanPorQuitar<=0) return;
            }
        }
    }

}
