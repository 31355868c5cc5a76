/*
 * Runs the purchase menu for a player buying from a chest shop. openInv builds a 54-slot menu with
 * the configured title and fills it through setItems. clickEvent recognises the menu by its
 * colour-stripped title, and only for a player who has a pending session in main.buyShopList under
 * their UUID string. It changes the amount from the button slots, clamps it in checks and redraws
 * the menu, and the accept slot hands off to acceptar, which settles money, items, the sign and
 * the owner's notice. closeEvent ends the session, and the shared shop field is reloaded from the
 * map on every click.
 */
package Nemo_64.shops.buy;

import Nemo_64.classes.memory;
import Nemo_64.classes.shop.buyShop;
import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.shop.shop;
import Nemo_64.classes.util;
import Nemo_64.classes.values.values;
import Nemo_64.principal.main;
import Nemo_64.shops.setSign.getStock;
import Nemo_64.shops.setSign.setSign;

import java.util.ArrayList;
import java.util.List;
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
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One listener instance serves every player, so the shop field holds whichever session was loaded
 * last; clickEvent reloads it from buyShopList before acting on a click.
 */
public class invB implements Listener{

    private main main;
    private util util;
    /**
     * Working copy of the current session; checks, acceptar, addItems, removeItems and setItems
     * all read it rather than taking it as a parameter.
     */
    private buyShop shop;
    private values values;

    public invB(main main){
        this.main = main;
        this.util = new util(main);
        // Supplies the number buttons that setItems lays out through util.setNumbersToInventory.
        this.values = new values(main, false);
    }

    /**
     * openTo is a player UUID string and id is not read. The session is taken from buyShopList
     * only while the field is null; otherwise the menu is built from the shop already held.
     */
    public void openInv(String openTo , String id){

        if (shop == null){
            shop = main.buyShopList.get(openTo);
        }

        // Six rows of nine slots. The title comes from the messages file, and both handlers
        // compare against it with colours stripped, so colour codes in the config do not affect
        // matching.
        Inventory inv = Bukkit.createInventory(null,54, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.buy-from-shop")));

        inv = setItems(inv, openTo);

        // Bukkit.getPlayer returns null for a player who is not online, so openTo must belong to
        // an online player.
        Bukkit.getPlayer(UUID.fromString(openTo)).openInventory(inv);

    }

    @EventHandler
    public void clickEvent(InventoryClickEvent e){

        // With ignoreDefault set to true, this checks only the loaded shops file for a "shops"
        // entry; without one, no menu clicks are handled.
        if (!main.getShops().contains("shops", true)) return;

        Player player = (Player) e.getWhoClicked();

        String uuid = player.getUniqueId().toString();

        // Only players with a pending buy session are handled; all other inventory clicks pass
        // through untouched.
        if (!main.buyShopList.containsKey(uuid)) return;

        String nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.buy-from-shop"));

        String nombreM = ChatColor.stripColor(nombre);

        if (ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)){

            // Clicks outside the window have no clicked inventory, and there is nothing to handle
            // for them.
            if (e.getSlotType() == null || e.getClickedInventory() == null){
                return;
            }

            // Clicks in the player's own inventory are allowed through, except shift-clicks, which
            // would move the item into the menu; only the menu itself is locked.
            if (e.getClickedInventory().getType().equals(InventoryType.PLAYER)) { if (e.isShiftClick()) e.setCancelled(true); return; }

            // Every click inside the menu is cancelled so the buttons and the displayed item can
            // never be taken out.
            e.setCancelled(true);

            Boolean accept = false;

            // Picks up this player's session, since the field may still hold another player's
            // shop.
            shop = main.buyShopList.get(uuid);

            int slot = e.getSlot();

            values values1 = new values(main, false);

            // Cancel button. Closing fires closeEvent, which sends the cancel message because
            // finish is still false, and then drops the session.
            if (slot == 48){
                util.playSound("cancel-ation", "BLOCK_CHEST_CLOSE",player);
                player.closeInventory();
                return;
            }

            // Accept does not buy straight away. amountToAdd stays 0, so the amount still goes
            // through checks first and the purchase uses the clamped value.
            if (slot == 50) {
                accept = true;
            }

            // Left-hand buttons increase the amount, right-hand buttons decrease it
            int amountToAdd = 0 ;

            // Slots 9–11, 18–20, 27–29 and 37 each add their button's configured step, but only
            // while that button is set to display. For example, if the magenta step is 8, slot 10
            // turns an amount of 5 into 13.
            if (slot == 9) {
                if (values1.getWhiteConcrete().isDisplay()) {
                    amountToAdd = (int) values1.getWhiteConcrete().getValue();
                }}

            if (slot == 10) {
                if (values1.getMagentaConcrete().isDisplay()){
                    amountToAdd = (int) values1.getMagentaConcrete().getValue();
                }}

            if (slot == 11) {
                if (values1.getLightBlueConcrete().isDisplay()) {
                    amountToAdd = (int) values1.getLightBlueConcrete().getValue();

                }}

            if (slot == 18) {if (values1.getYellowConcrete().isDisplay()){
                amountToAdd = (int) values1.getYellowConcrete().getValue();

            }}

            if (slot == 19) {if (values1.getLimeConcrete().isDisplay()){
                amountToAdd = (int) values1.getLimeConcrete().getValue();
            }}

            if (slot == 20) {if (values1.getPinkConcrete().isDisplay()){
                amountToAdd = (int) values1.getPinkConcrete().getValue();
            }}

            if (slot == 27) {if (values1.getGrayConcrete().isDisplay()){
                amountToAdd = (int) values1.getGrayConcrete().getValue();
            }}

            if (slot == 28) {if (values1.getOrangeConcrete().isDisplay()){
                amountToAdd = (int) values1.getOrangeConcrete().getValue();
            }}

            if (slot == 29) {if (values1.getLightGrayConcrete().isDisplay()){
                amountToAdd = (int) values1.getLightGrayConcrete().getValue();
            }}

            if (slot == 37) {if (values1.getCyanConcrete().isDisplay()){
                amountToAdd = (int) values1.getCyanConcrete().getValue();
            }}

            // Slots 15–17, 24–26, 33–35 and 43 mirror the left-hand buttons with the same steps
            // negated. If the magenta step is 8, slot 16 takes 13 back to 5.
            if (slot == 15) {if (values1.getWhiteConcrete().isDisplay()){
                amountToAdd = (int) values1.getWhiteConcrete().getValue() * -1;
            }}

            if (slot == 16) {if (values1.getMagentaConcrete().isDisplay()){
                amountToAdd = (int) values1.getMagentaConcrete().getValue() * -1;
            }}

            if (slot == 17) {if (values1.getLightBlueConcrete().isDisplay()){
                amountToAdd = (int) values1.getLightBlueConcrete().getValue() * -1;
            }}

            if (slot == 24) {if (values1.getYellowConcrete().isDisplay()){
                amountToAdd = (int) values1.getYellowConcrete().getValue() * -1;
            }}

            if (slot == 25) {if (values1.getLimeConcrete().isDisplay()){
                amountToAdd = (int) values1.getLimeConcrete().getValue() * -1;
            }}

            if (slot == 26) {if (values1.getPinkConcrete().isDisplay()){
                amountToAdd = (int) values1.getPinkConcrete().getValue() * -1;
            }}

            if (slot == 33) {if (values1.getGrayConcrete().isDisplay()){
                amountToAdd = (int) values1.getGrayConcrete().getValue() * -1;
            }}

            if (slot == 34) {if (values1.getOrangeConcrete().isDisplay()){
                amountToAdd = (int) values1.getOrangeConcrete().getValue() * -1;
            }}

            if (slot == 35) {if (values1.getLightGrayConcrete().isDisplay()){
                amountToAdd = (int) values1.getLightGrayConcrete().getValue() * -1;
            }}

            if (slot == 43) { if (values1.getCyanConcrete().isDisplay()) {
                amountToAdd = (int) values1.getCyanConcrete().getValue() * -1;
            }}

            // The sum can fall below zero here; checks raises it back to 0 right after.
            shop.setAmount(shop.getAmount() + amountToAdd);

            checks((Player) e.getWhoClicked());

            // acceptar removes the session. The finished shop is put back before closing so
            // closeEvent finds it with finish set, skips the cancel message and removes it. The
            // removal that follows clears it again either way.
            if (accept){

                acceptar(player);

                shop.setFinish(true);
                util.playSound("buy", "ENTITY_ITEM_PICKUP", (Player) e.getWhoClicked());
                main.buyShopList.put(uuid,shop);
                player.closeInventory();
                main.buyShopList.remove(uuid);
                return;
            }

            // Clicks on empty slots are silent; only occupied slots play the click sound.
            if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) {
                util.playSound("click-inventory", "BLOCK_DISPENSER_FAIL",player);
            }
            // Stores the adjusted amount and redraws the same open inventory in place, so the
            // summary torch shows the new amount and total.
            main.buyShopList.put(uuid,shop);
            setItems(e.getInventory(), e.getWhoClicked().getName());
            e.setCancelled(true);
        }

    }

    /**
     * Runs for any inventory closed by a player with a session and always discards that session.
     * The cancel message is only sent for this menu when the purchase did not finish.
     */
    @EventHandler
    public void closeEvent(InventoryCloseEvent e) {

        Player player = (Player) e.getPlayer();

        String uuid = player.getUniqueId().toString();

        if (!main.buyShopList.containsKey(uuid)) return;

        String nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.buy-from-shop"));

        String nombreM = ChatColor.stripColor(nombre);

        if (ChatColor.stripColor(e.getView().getTitle()).equals(nombreM) &&  !main.buyShopList.get(uuid).isFinish()){
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.buy")));
        }
      main.buyShopList.remove(uuid);
    }

    /**
     * Clamps the amount in a fixed order, and each step can only lower it. Negative values become
     * 0. For non-admin shops the amount is capped by the matching items in the chest, then by the
     * buyer's free room if that option is on, then by what they can afford if that option is on.
     * Example: 64 requested, chest holds 40, room for 30, balance 250 at price 10 gives 25.
     */
    private void checks(Player player){
        playerOptions playerOptions1 = new playerOptions(main,player.getUniqueId().toString());
        getStock stock = new getStock(util.fromBuyShopToShop(shop));
        // The shop block must currently be a chest, because the cast fails for any other block
        // state.
        Chest c = (Chest) shop.getLocation().getBlock().getState();

        if (shop.getAmount() < 0){
            shop.setAmount(0);
        }

        if (!shop.isAdmin()){

            // sellMode counts the shop item in the chest; the owner's shulker permission in the
            // shop's world decides whether shulker contents count too.
            int stockInt = stock.sellMode(stock.fromInvToArray(c.getInventory(),0),shop.getItem(), util.canUseShulkers(shop.getUUID(),shop.getWorld()));

            if (stockInt < shop.getAmount()) {
                shop.setAmount(stockInt);
            }
        }

        if (playerOptions1.isLimitToPlayerStock()){
            // buyMode counts how many of the item still fit in the player's inventory, using the
            // same offset 5 that acceptar passes to addItems when the items are actually given.
            int playerStock = stock.buyMode(stock.fromInvToArray(player.getInventory(),5),shop.getItem(), util.canUseShulkers(player.getUniqueId().toString(),player.getLocation().getWorld().getName()));

            if (shop.getAmount() > playerStock){
                shop.setAmount(playerStock);
            }
        }

        // Steps down one at a time until the amount times the price fits the balance, e.g. balance
        // 25 at price 10 ends at 2. It stops at 0 when even that does not fit a negative balance.
        if (playerOptions1.isLimitToPlayerCanPay()) {

            double playerMoney = main.getEconomy().getBalance(player.getName());

            while (playerMoney < shop.getAmount() * shop.getPrice() && shop.getAmount() > 0) {
                shop.setAmount(shop.getAmount() - 1);
            }

        }

    }

    /**
     * Settles the purchase in order: the balance check, paying the owner of a non-admin shop,
     * charging the buyer, giving the items, taking them from the chest, refreshing the sign, then
     * notifying the owner. With an amount of 0 or less only a message is sent, and the session is
     * removed in both cases.
     */
    private void acceptar(Player player){

        if (shop.getAmount()<=0){
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.buy-0")));
        }else {

            // Display name looked up by material name, e.g. items.DIAMOND, and reused in the
            // buyer's confirmation.
            String type = main.getMessages().getString("items." + shop.getItem().getType());

            double playerMoney = main.getEconomy().getBalance(player);

            // The affordability clamp in checks only runs when the player enables it, so the full
            // total is checked again here. Nothing has moved yet when this returns, and the
            // session stays in place.
            if (playerMoney < shop.getAmount() * shop.getPrice()){
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("cancell-action.dont-have-enough-money")));
                return;
            }

            if (!shop.isAdmin()){
                main.getEconomy().depositPlayer(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())),shop.getPrice() * shop.getAmount());
            }

            // A copy is handed on because addItems changes the amount of the stack it receives
            // when dropping overflow; removeItems sets its own amount, so reusing the copy there
            // is unaffected.
            ItemStack item = shop.getItem().clone();

            main.getEconomy().withdrawPlayer(player, shop.getAmount() * shop.getPrice());

            addItems(player.getInventory(),item,shop.getAmount(), util.canUseShulkers(player.getUniqueId().toString(),player.getLocation().getWorld().getName()),5,player);

            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("complete-action.buy").replace("%item%",type)
                    .replace("%amount%",String.valueOf(shop.getAmount())).replace("%price%",String.valueOf(shop.getPrice() * shop.getAmount()))));

            if (!shop.isAdmin()) {

                Block b = shop.getLocation().getBlock();

                // Items are only taken from the block and the sign refreshed while the block is
                // still a chest.
                if (b.getState() instanceof Chest) {
                    Chest chest = (Chest) b.getState();
                    Inventory invShop = chest.getInventory();

                    removeItems(invShop,item,shop.getAmount(),util.canUseShulkers(shop.getUUID(),shop.getWorld()),0);

                    shop newShop = util.fromBuyShopToShop(shop);

                    // The sign is rebuilt from a plain shop copy so it reflects the stock left
                    // after removal.
                    setSign setSign1 = new setSign(newShop,main);
                    setSign1.updateSign();
                }

            }

            boolean sendMessage = true;
            // Admin shops notify nobody when admin-shop-dont-get-messages is true, which is also
            // the default when the key is absent.
            if (shop.isAdmin() && main.getConfig().getBoolean("admin-shop-dont-get-messages", true)){
                sendMessage = false;
            }

            if (sendMessage) {

                String itemName = main.getMessages().getString("items." + item.getType());

                OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));

                String message = util.getMessage("messages.someone-buy", "&6%player% &ebought &7%amount% &eof &9%item% &efor &2%price% &eat the shop &5%id% &d(%shopX% %shopY% %shopZ% %shopWorld%)");

                message = message.replace("%player%",player.getName()).replace("%amount%",String.valueOf(shop.getAmount())).replace("%item%",itemName)
                        .replace("%price%",String.valueOf(shop.getPrice() * shop.getAmount())).replace("%id%",shop.getId()).replace("%shopX%",String.valueOf(shop.getX()))
                        .replace("%shopY%",String.valueOf(shop.getY())).replace("%shopZ%",String.valueOf(shop.getZ())).replace("%shopWorld%",shop.getWorld());

                // Offline owners get the message stored for later
                if (owner.isOnline()){
                    Player onlineOwner = owner.getPlayer();
                    onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&',message));
                } else {
                    // An offline owner gets the message stored under their UUID instead.
                    new memory(main,shop.getUUID()).addMemory(message);
                }

                // Stock is recounted after the removal; an owner whose non-admin shop is now empty
                // is told, live or through stored messages.
                int Stock = new getStock(util.fromBuyShopToShop(shop)).getTheStock(main);
                if (Stock <= 0 && !shop.isAdmin()){

                    String message2 = util.getMessage("messages.shop-out-of-stock", "&eYour shop &5%id% &eis out of stock &d(%shopX% %shopY% %shopZ% %shopWorld%)");

                    message2 = message2.replace("%id%",shop.getId()).replace("%shopX%",String.valueOf(shop.getX()))
                            .replace("%shopY%",String.valueOf(shop.getY())).replace("%shopZ%",String.valueOf(shop.getZ())).replace("%shopWorld%",shop.getWorld());

                    if (owner.isOnline()){
                        Player onlineOwner = owner.getPlayer();
                        onlineOwner.sendMessage(ChatColor.translateAlternateColorCodes('&',message2));
                    } else {
                        new memory(main,shop.getUUID()).addMemory(message2);
                    }

                }

            }

        }

        main.buyShopList.remove(player.getUniqueId().toString());

    }

    /**
     * faltanPorAnadir is the count still to give. Loose free space is filled first, then space
     * inside shulker boxes if allowed, and the rest is dropped. Example: 100 to give with room for
     * 70 loose and 20 in a shulker gives 70, then 20, and drops 10.
     */
    private void addItems(Inventory inv , ItemStack item , int faltanPorAnadir , boolean canUseShulkers, int left, Player player){
        getStock stock = new getStock(util.fromBuyShopToShop(shop));

        // Shulkers are excluded here, so this counts only room in the inventory's own slots.
        int amount = stock.buyMode(stock.fromInvToArray(inv,left),item,false);

        ItemStack object = item.clone();
        // Items go in one unit per addItem call, filling partial stacks as well as empty slots
        // until the counted room is used.
        object.setAmount(1);

        for (int i = 0;i < amount;i++){
            if (faltanPorAnadir <= 0 ) return;
            inv.addItem(object);
            faltanPorAnadir--;
        }

        if (faltanPorAnadir <= 0 ) return;

        if (canUseShulkers){

            for (ItemStack i : inv.getContents()){

                if (i == null) continue;

                if (stock.isShulker(i)){

                    BlockStateMeta im = (BlockStateMeta) i.getItemMeta();
                    ShulkerBox shulker = (ShulkerBox) im.getBlockState();
                    Inventory shulkerinv = shulker.getInventory();

                    // Room available inside this particular shulker for the item.
                    amount = stock.buyMode(stock.fromInvToArray(shulkerinv,0),item,canUseShulkers);

                    if (amount > faltanPorAnadir){
                        for (int j = 0; j < faltanPorAnadir;j++){
                            shulkerinv.addItem(object);
                        }
                        faltanPorAnadir = 0;
                    }else {
                        for (int j = 0; j < amount;j++){
                            shulkerinv.addItem(object);
                        }
                        faltanPorAnadir = faltanPorAnadir - amount;
                    }

                    // The edited box only takes effect once its state is written back into the
                    // meta and the meta onto the item in the inventory.
                    im.setBlockState(shulker);
                    i.setItemMeta(im);
                }

                if (faltanPorAnadir == 0) return;

            }

        }

        // Whatever doesn't fit is dropped at the player's location
        if (faltanPorAnadir > 0) {

            // Drops full stacks while more than one stack remains, then the remainder. Example:
            // 150 with a stack size of 64 drops 64, 64 and 22; exactly 64 goes out in the final
            // drop.
            while (faltanPorAnadir > item.getMaxStackSize()) {
                item.setAmount(item.getMaxStackSize());
                player.getLocation().getWorld().dropItemNaturally(player.getLocation(), item);
                faltanPorAnadir -= item.getMaxStackSize();
            }

            if (faltanPorAnadir > 0){
                item.setAmount(faltanPorAnadir);
                player.getLocation().getWorld().dropItemNaturally(player.getLocation(), item);
            }

        }

    }

    /**
     * Mirrors addItems for the chest. It takes matching loose items first, then digs into shulker
     * boxes for the rest. Example: 30 needed with 20 loose removes 20, and 10 come from shulkers.
     * With 50 loose it removes 30, and the count goes negative, which ends it.
     */
    private void removeItems(Inventory inv , ItemStack item , int faltanPorQuitar , boolean canUseShulkers, int left){
        getStock stock = new getStock(util.fromBuyShopToShop(shop));

        int amount = stock.sellMode(stock.fromInvToArray(inv,left),item,false);

        ItemStack object = item.clone();

        if (amount > faltanPorQuitar){
           object.setAmount(faltanPorQuitar);
        }else {
            object.setAmount(amount);
        }

        inv.removeItem(object);
        faltanPorQuitar = faltanPorQuitar - amount;

        if (faltanPorQuitar <= 0 ) return;

        for (ItemStack i : inv.getContents()){

            if (i == null) continue;
            if (i.getType().equals(Material.AIR)) continue;

            // Each shulker gives up at most what it holds; the loop ends as soon as nothing is
            // left to take.
            if (stock.isShulker(i)){

                BlockStateMeta im = (BlockStateMeta) i.getItemMeta();
                ShulkerBox shulker = (ShulkerBox) im.getBlockState();
                Inventory shulkerinv = shulker.getInventory();

                amount = stock.sellMode(stock.fromInvToArray(shulkerinv,0),item,canUseShulkers);

                if (amount > faltanPorQuitar){
                    object.setAmount(faltanPorQuitar);
                    shulkerinv.removeItem(object);
                    faltanPorQuitar = 0;
                }else {
                    object.setAmount(amount);
                    shulkerinv.removeItem(object);
                    faltanPorQuitar = faltanPorQuitar - amount;
                }

                // As in addItems, the changed box contents must be written back through the meta
                // to persist.
                im.setBlockState(shulker);
                i.setItemMeta(im);
            }

            if (faltanPorQuitar <= 0) return;

        }

    }

    /**
     * Fixed layout: paper labels at 1 and 7, cancel at 48, a head at 49, accept at 50, a summary
     * torch at 22 and the shop's item at 31, with the number buttons placed by util. openTo is not
     * read.
     */
    private Inventory setItems(Inventory inv,String openTo){

        inv = util.setNumbersToInventory(inv, values);

        inv.setItem(1, util.createItem(Material.PAPER, main.getMessages().getString("inventory-items.sell-shop.increse-ammount"), 1));

        inv.setItem(7, util.createItem(Material.PAPER, main.getMessages().getString("inventory-items.sell-shop.decrese-ammount"), 1));

        inv.setItem(49,util.createHead("buy-shop",1));

        inv.setItem(48, util.createItem(Material.RED_WOOL, main.getMessages().getString("inventory-items.universal.cancel"), 1));

        inv.setItem(50, util.createItem(Material.GREEN_WOOL, main.getMessages().getString("inventory-items.universal.accept"), 1));

        ItemStack sign = new ItemStack(Material.TORCH);

        String type = main.getMessages().getString("items." + shop.getItem().getType());

        ItemMeta meta = sign.getItemMeta();
        // %price% is the total, amount times unit price, e.g. 5 items at 2.5 shows 12.5.
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("inventory-items.buy-shop.sign.name").replace("%item%",type)
                .replace("%price%",String.valueOf(shop.getAmount() * shop.getPrice())).replace("%amount%",String.valueOf(shop.getAmount()))));

        // The lore lines are taken from the messages file as strings and filled with the same
        // placeholders as the name.
        List<String> lore = (List<String>) main.getMessages().getList("inventory-items.buy-shop.sign.lore");
        List<String> newLore = new ArrayList<>();

        for (int i = 0; i < lore.size();i++){
            String text = lore.get(i);

            text = ChatColor.translateAlternateColorCodes('&',text.replace("%item%",type)
                    .replace("%price%",String.valueOf(shop.getAmount() * shop.getPrice())).replace("%amount%",String.valueOf(shop.getAmount())));

            newLore.add(text);

        }

        meta.setLore(newLore);
        sign.setItemMeta(meta);

        inv.setItem(22, sign);

        // Shows the shop's own item stack, so the buyer sees exactly what the shop sells.
        inv.setItem(31,shop.getItem());

        return inv;
    }

}
