/*
 * Turns a chat message into a purchase amount for a player who has a pending entry in
 * main.buyShopList and chat buying enabled in their options. chatEvent checks the entry and the
 * number, stores the amount on the shared shop field, then calls acceptar. acceptar checks stock
 * and balance, moves the money, gives the items through addItems and takes them from the chest
 * through removeItems. acceptar reports a refused purchase by clearing the msg field, which
 * chatEvent reads afterwards to decide whether to notify the shop owner. The pending entry is
 * removed however the message ends, except when chat buying is turned off.
 */
package Nemo_64.chat;

import Nemo_64.classes.memory;
import Nemo_64.classes.shop.buyShop;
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

public class buyWithChat implements Listener {
    private main main;
    /**
     * The pending purchase for the player whose message is being handled; chatEvent reassigns it
     * on each handled event before acceptar, addItems and removeItems read it.
     */
    private buyShop shop;
    private util util;
    /**
     * Cleared by acceptar when the purchase is refused for stock or money, so chatEvent skips the
     * owner notifications; chatEvent sets it back to true before each purchase.
     */
    private boolean msg = true;
    public buyWithChat(main main){
        this.main=main;
        util = new util(main);
    }

    @EventHandler
    public void chatEvent(PlayerChatEvent e){
        Player player = e.getPlayer();
        String  uuid = player.getUniqueId().toString();
        // Players without a pending purchase are ignored, and their chat passes through untouched.
        if(!main.buyShopList.containsKey(uuid)) return;
        playerOptions options = new playerOptions(main, uuid);
        // With chat buying turned off, the pending entry stays in place and the message is not
        // cancelled.
        if(!options.isUseChat()) return;
        shop = main.buyShopList.get(uuid);

        //Si no existe la tienda de compra
        if(shop==null){
            main.buyShopList.remove(uuid);
            return;
        }

        //Si no se está comprando con el chat
        if(!shop.isBuyingWithChat()){
            main.buyShopList.remove(uuid);
            return;
        }

        //Si el mensaje es cancel
        if(e.getMessage().equalsIgnoreCase("cancel")){
            main.buyShopList.remove(uuid);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.buy")));
            e.setCancelled(true);
            return;
        }

        int amount = 0;
        try {
            // Any text that is not a whole int lands in the catch and drops the pending purchase,
            // such as "5 items", an empty message or a value beyond int range like "3000000000".
            amount=Integer.parseInt(e.getMessage());
        }catch (Exception ex){
            main.buyShopList.remove(uuid);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.not-number")));
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.buy")));
            e.setCancelled(true);
            return;
        }
        shop.setAmount(amount);
        //Cada compra empieza permitiendo el aviso al dueño
        msg = true;
        acceptar(player);
        // The event is cancelled after the purchase attempt so the typed number never shows in
        // public chat.
        e.setCancelled(true);

        // acceptar does nothing for amounts of zero or less, so "0" or "-3" only produce this
        // message before the entry is removed below.
        if(shop.getAmount()<=0){
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.buy-0")));
        }else {
            boolean sendMessage = true;
            // When the config key is missing, the default of true keeps owners of admin shops from
            // being notified.
            if (shop.isAdmin() && main.getConfig().getBoolean("admin-shop-dont-get-messages", true)) {
                sendMessage = false;
            }

            // msg is false when acceptar refused the sale, so owners are only told about purchases
            // that went through.
            if(sendMessage && msg) {
                // The shop's stored UUID string must be a valid UUID, or UUID.fromString throws.
                OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
                String itemName = main.getMessages().getString("items." + shop.getItem().getType());
                String message = util.getMessage("messages.someone-buy","&6%player% &ebought &7%amount% &eof &9%item% &efor &2%price% &eat the shop &5%id% &d(%shopX% %shopY% %shopZ% %shopWorld%)");
                // The total is price × amount, for example 2.5 × 4 gives "10.0".
                message = message.replace("%player%",player.getName()).replace("%amount%", "" + shop.getAmount()).replace("%item%",itemName).replace("%price%", "" + (shop.getPrice() * shop.getAmount())).replace("%id%", shop.getId()).replace("%shopX%", "" + shop.getX()).replace("%shopY%", "" + shop.getY()).replace("%shopZ%", "" + shop.getZ()).replace("%shopWorld%", shop.getWorld());
                if (owner.isOnline()) {
                    Player onlineOwner = owner.getPlayer();
                    onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                } else {
                    // An offline owner gets the text stored through memory under their uuid
                    // instead.
                    new memory(main, owner.getUniqueId().toString()).addMemory(message);
                }

                //Quedandose sin items
                if (new getStock(util.fromBuyShopToShop(shop)).getTheStock(main) <= 0 && !shop.isAdmin()) {
                    String message2 = util.getMessage("messages.shop-out-of-stock", "&eYour shop &5%id% &eis out of stock &d(%shopX% %shopY% %shopZ% %shopWorld%)");
                    message2 = message2.replace("%id%", shop.getId()).replace("%shopX%", "" + shop.getX()).replace("%shopY%", "" + shop.getY()).replace("%shopZ%", "" + shop.getZ()).replace("%shopWorld%", shop.getWorld());
                    if (owner.isOnline()) {
                        Player onlineOwner = owner.getPlayer();
                        onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&', message2));
                    } else {
                        new memory(main, owner.getUniqueId().toString()).addMemory(message2);
                    }
                }
            }
        }

        // Reached on every path past the number parse, so one message settles one purchase
        // attempt.
        main.buyShopList.remove(uuid);
    }

    /**
     * Carries out a purchase of shop.getAmount() items; amounts of zero or less do nothing. All
     * checks run before any money moves. A non-admin shop must hold at least the amount in stock,
     * and the buyer's balance must cover amount × price, e.g. 3 × 4.0 needs 12.0. A failed check
     * sends one message, clears msg and returns. Admin shops skip the stock check, pay no owner
     * and lose no items.
     */
    private void acceptar(Player player) {
        //Cantidad mayor que 0
        if(shop.getAmount()>0){
            //obtenemos el stock
            getStock stock = new getStock(util.fromBuyShopToShop(shop));

            //si la cantidad que se va a comprar es mayor que el stock y no es admin
            if(shop.getAmount()>stock.getTheStock(main) && !shop.isAdmin()){
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.shop-doesnt-have-enough-stock")));
                msg=false;
                return;
            }
            //Nombre del item en el lenguage del jugador
            String type = main.getMessages().getString("items."+shop.getItem().getType());

            //Dinero que tiene el jugador
            double playerMoney = main.getEconomy().getBalance(player);
            //Si el jugador no tiene suficiente dinero
            if(playerMoney<(shop.getAmount()*shop.getPrice())){

                player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.dont-have-enough-money")));
                msg=false;
                return;
            }

            //Le damos sonido
            util.playSound("buy",  "ENTITY_ITEM_PICKUP",player);
            //Si no es admin se deposita el dnero
            if(!shop.isAdmin()){
                // The owner is credited before the buyer is debited, and both use the same price ×
                // amount.
                main.getEconomy().depositPlayer(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())),shop.getPrice()*shop.getAmount());
            }
            // This copy is what addItems changes the amount of, so the stack returned by
            // shop.getItem() keeps its own amount.
            ItemStack item = shop.getItem().clone();

            //Pagamos
            main.getEconomy().withdrawPlayer(player, shop.getAmount() * shop.getPrice());
            // The buyer gets the items with a left value of 5 and the shulker permission for the
            // buyer's current world; anything that does not fit is dropped at the buyer's
            // location.
            addItems(player.getInventory(), item, shop.getAmount(),util.canUseShulkers(player.getUniqueId().toString(), player.getLocation().getWorld().getName()), 5,player);
            //informamos
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("complete-action.buy").replace("%item%",type).replace("%amount%", ""+shop.getAmount()).replace("%price%", ""+(shop.getPrice()*shop.getAmount()))));

            //Si la tienda no es admin, sacamos los items de la tienda
            if(!shop.isAdmin()){
                Block b = shop.getLocation().getBlock();
                // Items are only taken out, and the sign only refreshed, when the block at the
                // shop location is a chest.
                if(b.getState() instanceof Chest) {
                    Chest chest = (Chest) b.getState();
                    Inventory invShop = chest.getInventory();
                    // Here the shulker permission is looked up for the owner's UUID and the shop's
                    // world, not for the buyer.
                    removeItems(invShop,item,shop.getAmount(),util.canUseShulkers(shop.getUUID(), shop.getWorld()), 0);
                    //actualizamos el cartel
                    new setSign(util.fromBuyShopToShop(shop), main).updateSign();
                }
            }
        }
    }

    //Metodo para dar items
    private void addItems(Inventory inv, ItemStack item, int faltanPorAnadir, boolean canUseShulkers, int left,Player player) {

        // Gives faltanPorAnadir copies of item in up to three stages. First it adds as many single
        // items as buyMode reports for the main inventory, then it fills shulker boxes inside inv
        // when canUseShulkers is set, and finally it drops the rest at the player's location. For
        // example, with 100 to give, 40 reported for the inventory and one box reporting 27, 33
        // items are dropped.
        getStock stock = new getStock(util.fromBuyShopToShop(shop));
        int amount = stock.buyMode(stock.fromInvToArray(inv,left), item, false);

        ItemStack object = item.clone();
        // Each addItem call places exactly one item wherever it first fits, so the loop count
        // equals the number of items given.
        object.setAmount(1);

        //Añadimos en el primer slot disponible
        for(int i=0;i<amount;i++){
            if(faltanPorAnadir<=0){
                return;
            }
            inv.addItem(object);
            faltanPorAnadir--;
        }
        if(faltanPorAnadir<=0) return;

        if(canUseShulkers) {
            for (ItemStack stack : inv.getContents()) {
                if(stack!=null) {
                    if (stock.isShulker(stack)) {

                        // The box contents live in its block state, so changes to shulkerinv only
                        // stick once the state is written back into the meta and the meta onto the
                        // stack, as done below.
                        BlockStateMeta meta = (BlockStateMeta) stack.getItemMeta();
                        ShulkerBox shulker = (ShulkerBox) meta.getBlockState();
                        Inventory shulkerinv = shulker.getInventory();


                        amount = stock.buyMode(stock.fromInvToArray(shulkerinv, 0), item, canUseShulkers);

                        //POner mas items que lo que faltan de stock
                        if(amount>faltanPorAnadir){
                            for(int i=0;i<faltanPorAnadir;i++){
                                shulkerinv.addItem(object);
                            }
                            faltanPorAnadir=0;
                        }else {
                            for(int i=0;i<amount;i++){
                                shulkerinv.addItem(object);
                            }
                            faltanPorAnadir-=amount;
                        }

                        meta.setBlockState(shulker);
                        stack.setItemMeta(meta);

                    }
                    // Checked after every non-null stack, so the scan stops as soon as nothing is
                    // left to add.
                    if(faltanPorAnadir==0) return;
                }
            }
        }

        //tirar el objeto al suelo si no se puede almacenar
        if(faltanPorAnadir>0){
            // Splits the rest into full stacks plus a remainder: 150 left with a max stack size of
            // 64 drops 64, then 64, then 22.
            while(faltanPorAnadir>item.getMaxStackSize()){
                // This changes the amount on the clone passed in from acceptar, which acceptar
                // later hands to removeItems as well.
                item.setAmount(item.getMaxStackSize());
                player.getLocation().getWorld().dropItemNaturally(player.getLocation(), item);
                faltanPorAnadir -= item.getMaxStackSize();
            }
            if(faltanPorAnadir>0){
                item.setAmount(faltanPorAnadir);
                player.getLocation().getWorld().dropItemNaturally(player.getLocation(), item);
            }
        }
    }

    //Método para quitar items
    private void removeItems(Inventory inv,ItemStack item, int faltanPorQuitar, boolean canUseShulkers,int left) {
        // Takes faltanPorQuitar copies of item out of inv, first from the top-level slots by the
        // count sellMode reports there, then from shulker boxes inside inv. The box search runs
        // whatever canUseShulkers is, since the flag is only passed on to sellMode.
        getStock stock = new getStock(util.fromBuyShopToShop(shop));
        int amount = stock.sellMode(stock.fromInvToArray(inv,left), item, false);

        ItemStack object = item.clone();
        // Removes the smaller of found and needed: needing 10 with 4 found removes 4 and leaves 6
        // for the shulker boxes.
        if(amount>faltanPorQuitar){
            object.setAmount(faltanPorQuitar);
        }else{
            object.setAmount(amount);
        }
        inv.removeItem(object);
        // The full found count is subtracted, so when more was found than needed the result goes
        // negative and the method returns.
        faltanPorQuitar-= amount;
        if(faltanPorQuitar<=0) return;


        for (ItemStack stack : inv.getContents()) {
            if(stack!=null) {
                if(!stack.getType().equals(Material.AIR)) {
                    if (stock.isShulker(stack)) {

                        // Same as in addItems, the box inventory only changes the stack once the
                        // state and meta are written back below.
                        BlockStateMeta meta = (BlockStateMeta) stack.getItemMeta();
                        ShulkerBox shulker = (ShulkerBox) meta.getBlockState();
                        Inventory shulkerinv = shulker.getInventory();

                        amount = stock.sellMode(stock.fromInvToArray(shulkerinv,0), item, canUseShulkers);

                        if(amount>faltanPorQuitar){
                            object.setAmount(faltanPorQuitar);
                            shulkerinv.removeItem(object);
                            faltanPorQuitar=0;
                        }else{
                            object.setAmount(amount);
                            shulkerinv.removeItem(object);
                            faltanPorQuitar-=amount;
                        }

                        meta.setBlockState(shulker);
                        stack.setItemMeta(meta);

                    }
                    // Checked after every non-air stack, so the scan ends once the needed amount
                    // is removed.
                    if(faltanPorQuitar<=0) return;
                }
            }
        }
    }
}
