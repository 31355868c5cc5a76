/*
 * Runs the chest menu in which a player sets up a new shop's mode, price, limit and admin flag
 * before it is saved. openInv builds a 54-slot menu for an entry in main.createShopList keyed by
 * the owner's UUID string, and setItems draws every button from the shop's current state.
 * clickInventory recognises the menu by its colour-stripped title, loads the clicker's entry into
 * the shared shop field, applies the clicked slot's action, clamps limit and price, redraws the
 * menu and writes the entry back. closeInv drops the entry on completion or cancellation but keeps
 * it while a flag marks that the player is typing a price or limit in chat or switching windows.
 * Accepting saves the shop, reports remaining shop slots from permissions, updates the sign and
 * plays effects.
 */
package Nemo_64.shops.create;

import Nemo_64.classes.item.generateItem;
import Nemo_64.classes.shop.createShop;
import Nemo_64.classes.util;
import Nemo_64.classes.values.values;
import Nemo_64.principal.main;
import Nemo_64.shops.setSign.setSign;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.PermissionAttachmentInfo;

/**
 * Holds one shop under edit at a time in the shop field, and every handler reads and writes that
 * field, so a click first reloads it from createShopList for the clicking player.
 */
public class invC implements Listener {

    /**
     * The shop being edited. openInv sets it only while it is null, and each menu click overwrites
     * it with the clicker's entry from createShopList.
     */
    private createShop shop;

    private main main;
    private util util;
    /**
     * Number-button settings used by setItems, which flips their createEdite flag on every redraw.
     */
    private values values;

    /**
     * Each listener builds its own util and values from main; the values built here is the one
     * setItems reconfigures.
     */
    public invC(main main){
        this.main = main;
        this.util = new util(main);
        this.values = new values(main, true);
    }

    /**
     * owner must be a player's UUID string that is both a key of createShopList and an online
     * player, because Bukkit.getPlayer returns null for an offline player and openInventory is
     * called on the result.
     */
    public void openInv(String owner){
        // The entry is loaded only when no shop is held yet; otherwise the shop from the latest
        // open or click is the one setItems draws.
        if (shop == null){
            this.shop = main.createShopList.get(owner);
        }
        // Six rows of nine slots with no holder. The title comes from the messages file with &
        // colour codes translated, and both event handlers recognise the menu by this same title
        // after stripping colours.
        Inventory inv = Bukkit.createInventory(null,54, ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("inventory-name.create-shop")));
        inv = setItems(inv);
        Bukkit.getPlayer(UUID.fromString(owner)).openInventory(inv);
    }

    @EventHandler
    public void clickInventory(InventoryClickEvent e){
        String nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.create-shop"));
        String nombreM = ChatColor.stripColor(nombre);
        // Both titles are colour-stripped before comparing, so the menu still matches if its
        // colour codes differ; clicks in any other inventory are left alone.
        if(!ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)){
            return;
        }
        // A click outside the window has no clicked inventory and is ignored without being
        // cancelled.
        if(e.getSlotType() == null || e.getClickedInventory() == null) {
            return;
        }
        Player player = (Player) e.getWhoClicked();

        String uuid = player.getUniqueId().toString();
        // Clicks in the player's own lower inventory skip every button action but are still
        // cancelled at the end.
        if(!e.getClickedInventory().getType().equals(InventoryType.PLAYER)){

            e.setCancelled(true);

            // Reloads the shared field from the clicker's entry, so the actions below edit this
            // player's shop.
            shop = main.createShopList.get(player.getUniqueId().toString());


            int slot = e.getSlot();

            // A fresh values instance supplies each coloured button's amount and whether it is
            // shown; the slot of a button that is not shown does nothing.
            values values1 = new values(main, true);

            // Limit editing exists only for buy shops, so any other mode forces the menu back to
            // price editing before any slot is handled.
            if(!shop.getMode().equalsIgnoreCase("buy")){
                shop.setSettingLimit(false);
            }

            // Slot 4 hands the value over to chat. The flag is set and stored before
            // closeInventory because closing fires closeInv, which keeps the entry only while the
            // price or limit chat flag is set.
            if (slot == 4){
                if (shop.isSettingLimit()){
                    shop.setlWithChat(true);
                    main.createShopList.put(uuid, shop);
                    player.closeInventory();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.send-in-chat-the-new-limit-message")));
                }
                else {
                    shop.setSettingPrice(true);
                    main.createShopList.put(uuid, shop);
                    player.closeInventory();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.send-in-chat-the-new-price-message")));
                }
            }
            // Cancel: closing while no flag is set makes closeInv drop the entry and send the
            // cancel message.
            if (slot == 48){
                util.playSound("cancel-ation","BLOCK_CHEST_CLOSE",player);
                player.closeInventory();
            }
            // Accept saves a converted copy of the shop as a new shop, then marks it completed
            // before the menu closes, so closeInv removes the entry and sends the completion
            // message instead of the cancel one.
            if (slot == 50){
                util.saveShop(util.fromCreateShopToShop(this.shop), "create");
                shop.setCompleted(true);
                // Runs after saveShop, so the remaining count is computed from the shops file as
                // it stands after the save.
                sendRemainingShops(player);

                // The item is spawned only when generate-items is true in the config.
                if (main.getConfig().getBoolean("generate-items")){
                    new generateItem().summonItem(util.fromCreateShopToShop(shop));
                }

                main.createShopList.get(player.getUniqueId().toString()).setCompleted(true);
                // The sign is rewritten from a converted copy of the shop taken after it was
                // marked completed.
                setSign sign = new setSign(util.fromCreateShopToShop(shop), main);
                sign.updateSign();
                // The shop block location is rebuilt from the stored world name and coordinates;
                // the clones below keep the sound and the particle offset from changing l.
                Location l = new Location(Bukkit.getWorld(shop.getWorld()), shop.getX(), shop.getY(), shop.getZ());
                util.playSound("create-edite-shop", "ENTITY_PLAYER_LEVELUP", l.clone());
                // The offset 0.5, 1, 0.5 places the particles at the centre of the top face of the
                // block, e.g. a shop at 10, 64, -3 gives 10.5, 65, -2.5.
                util.createParticles("shop-created-edited","VILLAGER_HAPPY", l.clone().add(0.5,1,0.5));
                player.closeInventory();
            }

            if (slot == 53){
                // The admin toggle checks the clicker here, while setItems shows the button based
                // on the owner's permissions.
                if(e.getWhoClicked().isOp() || e.getWhoClicked().hasPermission("easyShops.admin.adminMode")){
                    shop.setAdmin(!shop.isAdmin());
                }
            }

            // Switches between editing the limit and the price, and only in buy mode.
            if (slot == 40){
                if (shop.getMode().equalsIgnoreCase("buy")){
                    shop.setSettingLimit(!shop.isSettingLimit());
                }
            }

            // Cycles sell, buy, buysell and back to sell. The comparisons are case sensitive, so
            // any other mode string is left unchanged. Every press resets the limit to -1, which
            // setItems shows as no limit.
            if (slot == 45){
                if (shop.getMode().equals("sell")){
                    shop.setMode("buy");
                }
                else if (shop.getMode().equals("buy")){
                    shop.setMode("buysell");
                }
                else if (shop.getMode().equals("buysell")){
                    shop.setMode("sell");
                }
                shop.setLimit(-1);
            }

            // Slots 9-11, 18-20, 27-29 and 37 raise the value by their colour's amount; slots
            // 15-17, 24-26, 33-35 and 43 lower it with the same colours in the same order. A limit
            // above 0 is adjusted, while -1 or 0 is replaced by the amount cast to int, e.g. limit
            // -1 plus a white amount of 10 gives 10, then 20. The price always has the uncast
            // amount added or subtracted.
            if (slot == 9){
                if (values1.getWhiteConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()+(int) values1.getWhiteConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getWhiteConcrete().getValue());
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() + values1.getWhiteConcrete().getValue());
                    }
                }
            }
            if (slot == 10){
                if (values1.getMagentaConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()+(int) values1.getMagentaConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getMagentaConcrete().getValue());
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() + values1.getMagentaConcrete().getValue());
                    }
                }
            }
            if (slot == 11){
                if (values1.getLightBlueConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()+(int) values1.getLightBlueConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getLightBlueConcrete().getValue());
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() + values1.getLightBlueConcrete().getValue());
                    }
                }
            }
            if (slot == 18){
                if (values1.getYellowConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()+(int) values1.getYellowConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getYellowConcrete().getValue());
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() + values1.getYellowConcrete().getValue());
                    }
                }
            }
            if (slot == 19){
                if (values1.getLimeConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()+(int) values1.getLimeConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getLimeConcrete().getValue());
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() + values1.getLimeConcrete().getValue());
                    }
                }
            }
            if (slot == 20){
                if (values1.getPinkConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()+(int) values1.getPinkConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getPinkConcrete().getValue());
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() + values1.getPinkConcrete().getValue());
                    }
                }
            }
            if (slot == 27){
                if (values1.getGrayConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()+(int) values1.getGrayConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getGrayConcrete().getValue());
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() + values1.getGrayConcrete().getValue());
                    }
                }
            }
            if (slot == 28){
                if (values1.getOrangeConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()+(int) values1.getOrangeConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getOrangeConcrete().getValue());
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() + values1.getOrangeConcrete().getValue());
                    }
                }
            }
            if (slot == 29){
                if (values1.getLightGrayConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()+(int) values1.getLightGrayConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getLightGrayConcrete().getValue());
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() + values1.getLightGrayConcrete().getValue());
                    }
                }
            }
            if (slot == 37){
                if (values1.getCyanConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()+(int) values1.getCyanConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getCyanConcrete().getValue());
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() + values1.getCyanConcrete().getValue());
                    }
                }
            }
            // Lowering a limit at or below 0 sets it to minus the amount, which the clamp below
            // turns into -1. For example, limit 5 minus 10 gives -5 and then -1, while limit 10
            // minus 10 gives 0, which stays 0 until the next lowering.
            if (slot == 15){
                if (values1.getWhiteConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()-(int) values1.getWhiteConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getWhiteConcrete().getValue() * -1);
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() - values1.getWhiteConcrete().getValue());
                    }
                }
            }
            if (slot == 16){
                if (values1.getMagentaConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()-(int) values1.getMagentaConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getMagentaConcrete().getValue() * -1);
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() - values1.getMagentaConcrete().getValue());
                    }
                }
            }
            if (slot == 17){
                if (values1.getLightBlueConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()-(int) values1.getLightBlueConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getLightBlueConcrete().getValue() * -1);
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() - values1.getLightBlueConcrete().getValue());
                    }
                }
            }
            if (slot == 24){
                if (values1.getYellowConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()-(int) values1.getYellowConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getYellowConcrete().getValue() * -1);
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() - values1.getYellowConcrete().getValue());
                    }
                }
            }
            if (slot == 25){
                if (values1.getLimeConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()-(int) values1.getLimeConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getLimeConcrete().getValue() * -1);
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() - values1.getLimeConcrete().getValue());
                    }
                }
            }
            if (slot == 26){
                if (values1.getPinkConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()-(int) values1.getPinkConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getPinkConcrete().getValue() * -1);
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() - values1.getPinkConcrete().getValue());
                    }
                }
            }
            if (slot == 33){
                if (values1.getGrayConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()-(int) values1.getGrayConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getGrayConcrete().getValue() * -1);
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() - values1.getGrayConcrete().getValue());
                    }
                }
            }
            if (slot == 34){
                if (values1.getOrangeConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()-(int) values1.getOrangeConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getOrangeConcrete().getValue() * -1);
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() - values1.getOrangeConcrete().getValue());
                    }
                }
            }
            if (slot == 35){
                if (values1.getLightGrayConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()-(int) values1.getLightGrayConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getLightGrayConcrete().getValue() * -1);
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() - values1.getLightGrayConcrete().getValue());
                    }
                }
            }
            if (slot == 43){
                if (values1.getCyanConcrete().isDisplay()){
                    if(shop.isSettingLimit()){
                        if (shop.getLimit() > 0){
                            shop.setLimit(shop.getLimit()-(int) values1.getCyanConcrete().getValue());
                        }
                        else{
                            shop.setLimit((int) values1.getCyanConcrete().getValue() * -1);
                        }
                    }
                    else{
                        shop.setPrice(shop.getPrice() - values1.getCyanConcrete().getValue());
                    }
                }
            }


            // Si el limite es menor de 0 se pone a -1 y si el precio es menor de 0 se pone a 0
            if (shop.getLimit() < 0){
                shop.setLimit(-1);
            }
            // e.g. a price of 3 lowered by 10 gives -7 and is stored as 0.
            if (shop.getPrice() < 0){
                shop.setPrice(0);
            }

            // actualiza inventario
            Inventory inv = e.getClickedInventory();
            // setItems writes into the clicked menu itself, so the open view is redrawn in place
            // with the new values.
            inv = setItems(inv);
            // The click sound plays only when the clicked slot held an item, not for empty slots.
            if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR){
                util.playSound("click-inventory", "BLOCK_DISPENSER_FAIL", player);
            }

            // Resends the inventory to the client so it shows the server's contents after the
            // cancelled click.
            player.updateInventory();

        }
        // Writes the shop reassigned above back, but only after a click in the menu and while an
        // entry exists, so a finished or cancelled creation is not brought back and a click in the
        // player's own inventory doesn't store another player's shop.
        if (main.createShopList.containsKey(uuid) && !e.getClickedInventory().getType().equals(InventoryType.PLAYER)){
            main.createShopList.put(uuid, shop);
        }
        // Every click that passes the title and null checks is cancelled, including clicks in the
        // player's own inventory, so no item can be moved into or out of the menu.
        e.setCancelled(true);
    }

    // Envia sus tiendas restantes al jugador dependiendo que rango tenga
    private void sendRemainingShops(Player pl){
        int shopsCreated = shopsCreated(pl.getUniqueId().toString());
        // Stays 0 when no permission matches, so the message then shows zero or a negative count,
        // e.g. 0 - 2 = -2.
        int maxShops = 0;

        Set<PermissionAttachmentInfo> permissionsTemp = pl.getEffectivePermissions();
        List<PermissionAttachmentInfo> permissions = new ArrayList<PermissionAttachmentInfo>(permissionsTemp);
        ArrayList<String> perms = new ArrayList<>();
        for (PermissionAttachmentInfo p : permissions){
            perms.add(p.getPermission());
        }

        boolean unlimited = false;
        String remaining = "";

        // The search follows the iteration order of the permission set, so when several maxShops
        // permissions exist the first one reached wins, and the unlimited permission takes effect
        // only if it is reached before a numeric one.
        for(String p : perms){
            if (p.equalsIgnoreCase("easyShops.maxShops.unlimited")){
                unlimited = true;
                break;
            }
            else if (p.length() > 19){
                // 19 is the length of the prefix easyShops.maxShops., which is compared
                // case-insensitively, and the rest must be digits only, e.g. easyShops.maxShops.5
                // gives 5 while easyShops.maxShops.five is skipped.
                if (p.substring(0,19).equalsIgnoreCase("easyShops.maxShops.") && p.substring(19).matches("[0-9]+")){
                    maxShops = Integer.parseInt(p.substring(19, p.length()));
                    break;
                }
            }
        }

        // e.g. a maximum of 5 with 2 shops owned gives 3.
        remaining = String.valueOf(maxShops-shopsCreated);

        // Operators and holders of the unlimited permission see the unlimited text instead of a
        // number.
        if (pl.isOp() || unlimited){
            remaining = main.getMessages().getString("others.unlimited-shops");
        }
        pl.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.remaining-shops").replaceAll("%remainingShops%",remaining)));
    }

    /**
     * Counts the entries under shops in the shops file whose owner equals the given UUID string.
     */
    private int shopsCreated(String player){
        int shops = 0;
        try {
            for (String key : main.getShops().getConfigurationSection("shops").getKeys(false)) {
                if (main.getShops().getString("shops."+key+".owner").equals(player)) {
                    shops+=1;
                }
            }
        }catch (Exception e){
            // A missing shops section or an entry without an owner throws, and the count reached
            // so far is returned, so a file with no shops section gives 0.
            return shops;
        }
        return shops;
    }

    @EventHandler
    public void closeInv(InventoryCloseEvent e){

        String nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.create-shop"));
        String nombreM = ChatColor.stripColor(nombre);
        if(!ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)){
            return;
        }

        boolean sendMesage = false;
        Player player = (Player) e.getPlayer();

        String uuid = player.getUniqueId().toString();
        // Without an entry there is nothing to finish or cancel, so no message is sent.
        if (!main.createShopList.containsKey(uuid)){
            return;
        }

        boolean completed = false;
        boolean price = false;
        boolean limit = false;
        boolean window = false;

        if (main.createShopList.get(uuid).isCompleted()){completed = true;}
        if (main.createShopList.get(uuid).isSettingPrice()){price = true;}
        if (main.createShopList.get(uuid).isChangingWindow()){window = true;}
        if (main.createShopList.get(uuid).islWithChat()){limit = true;}

        // Completion is checked first, so a completed shop gets the completion message even if a
        // chat or window flag is still set.
        if (completed){
            main.createShopList.remove(uuid);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.create-shop")));
            return;
        }

        if (!completed && !price && !limit && !window){
            sendMesage = true;
        }

        if (sendMesage){
            main.createShopList.remove(uuid);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.create-shop")));
        }
    }

    /**
     * Draws every button from the shop field into inv and returns that same inventory; it reads
     * shop throughout, so shop must be set before it is called.
     */
    private Inventory setItems(Inventory inv){

        // Flechas de slot 4
        inv.setItem(1, util.createItem(Material.PAPER, main.getMessages().getString("inventory-items.create-shop.increse-value"),1));
        // Slot 4 is the chat-entry button handled by clickInventory; the papers in slots 1 and 7
        // only display text and have no click action.
        inv.setItem(4, util.createItem(Material.PAPER, main.getMessages().getString("inventory-items.create-shop.set-value"),1));
        inv.setItem(7, util.createItem(Material.PAPER, main.getMessages().getString("inventory-items.create-shop.decrese-value"),1));

        // Item de venta de la tienda centrado slot 31
        inv.setItem(31, shop.getItem());

        // Boton de setPrice y setLimit slot 40
        if (shop.isSettingLimit() && shop.getMode().equalsIgnoreCase("buy")){
            // In buy mode while the limit is being edited, slot 40 shows a hopper with the limit,
            // or the noLimit text when the limit is -1, and 0 is printed as a number. A buy shop
            // editing its price gets a gold nugget, and every other mode clears the slot with air.
            ItemStack limit = new ItemStack(Material.HOPPER);
            ItemMeta meta = limit.getItemMeta();
            String limite;
            if(shop.getLimit() == -1){
                limite = main.getMessages().getString("inventory-items.create-shop.noLimit");
            }
            else{
                limite = String.valueOf(shop.getLimit());
            }
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.create-shop.settingLimit").replaceAll("%limit%",limite)));
            limit.setItemMeta(meta);
            inv.setItem(40,limit);
        }
        else if(shop.getMode().equalsIgnoreCase("buy")){
            inv.setItem(40, util.createItem(Material.GOLD_NUGGET, main.getMessages().getString("inventory-items.create-shop.settingPrice"),1));
        }
        else{
            inv.setItem(40, new ItemStack(Material.AIR));
        }

        // Cabeza centrada slot 49
        inv.setItem(49, util.createHead("create-shop", 1));

        // Botones centrados cancelar y aceptar slot 48 y 50
        inv.setItem(48, util.createItem(Material.RED_WOOL, main.getMessages().getString("inventory-items.universal.cancel"),1));
        inv.setItem(50, util.createItem(Material.GREEN_WOOL, main.getMessages().getString("inventory-items.universal.accept"),1));

        // Cartel slot 22
        String mode;
        // Only sell uses the sell text; buy and buysell both show the buy text.
        if (shop.getMode().equals("sell")){
            mode = main.getMessages().getString("sign.sell");
        }
        else{
            mode = main.getMessages().getString("sign.buy");
        }

        ItemStack cartel = new ItemStack(Material.TORCH);
        ItemMeta cartelMeta = cartel.getItemMeta();
        List<String> lore = (List<String>) main.getMessages().getList("inventory-items.create-shop.sign.lore");
        List<String> newLore = new ArrayList<>();
        // The item's display name is looked up under items. followed by the material's enum name,
        // e.g. items.DIAMOND.
        String type = main.getMessages().getString("items."+String.valueOf(shop.getItem().getType()));
        String text;
        // Each configured lore line gets %mode%, %price% and %item% replaced and its colour codes
        // translated, keeping the configured order.
        for (int i =0; i < lore.size();i++){
            text = lore.get(i);
            text = ChatColor.translateAlternateColorCodes('&',text.replaceAll("%mode%",mode).replaceAll("%price%",String.valueOf(shop.getPrice())).replaceAll("%item%",type));
            newLore.add(text);
        }

        cartelMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.create-shop.sign.name").replaceAll("%mode%",mode).replaceAll("%price%",String.valueOf(shop.getPrice())).replaceAll("%item%",type)));
        cartelMeta.setLore(newLore);
        cartel.setItemMeta(cartelMeta);

        inv.setItem(22, cartel);


        // Boton de admin slot 53
        if (shop.getOwner().isOp() || shop.getOwner().hasPermission("easyShops.admin.adminMode")){
            String itemName;
            if (shop.isAdmin()){
                itemName = main.getMessages().getString("inventory-items.create-shop.admin-mode") + main.getMessages().getString("inventory-items.universal.enable");
                inv.setItem(53, util.createItem(Material.DIAMOND_BLOCK,itemName,1));
            }
            else{
                itemName = main.getMessages().getString("inventory-items.create-shop.admin-mode") + main.getMessages().getString("inventory-items.universal.disable");
                inv.setItem(53, util.createItem(Material.COAL_BLOCK,itemName,1));
            }
        }

        // Boton de modo de venta slot 45
        if (shop.getMode().equals("sell")){
            // Slot 45 shows the current mode: emerald for sell, redstone for buy and lapis for
            // anything else, including buysell.
            String itemName = main.getMessages().getString("inventory-items.create-shop.mode")+ main.getMessages().getString("inventory-items.universal.sell");
            inv.setItem(45, util.createItem(Material.EMERALD_BLOCK, itemName,1));
        }
        else if (shop.getMode().equals("buy")){
            String itemName = main.getMessages().getString("inventory-items.create-shop.mode")+ main.getMessages().getString("inventory-items.universal.buy");
            inv.setItem(45, util.createItem(Material.REDSTONE_BLOCK, itemName,1));
        }
        else{
            String itemName = main.getMessages().getString("inventory-items.create-shop.mode")+ main.getMessages().getString("inventory-items.universal.both");
            inv.setItem(45, util.createItem(Material.LAPIS_BLOCK, itemName,1));
        }


        // The values flag is false while the limit is being edited and true while the price is,
        // and util.setNumbersToInventory then lays out the number buttons from values.
        if (shop.isSettingLimit()){
            values.setCreateEdite(false);
            inv = util.setNumbersToInventory(inv, values);
        }
        else{
            values.setCreateEdite(true);
            inv = util.setNumbersToInventory(inv, values);
        }


        return inv;

    }

}
