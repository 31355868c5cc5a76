/*
 * Shows and edits the list of players allowed on a shop being edited, in a 54-slot screen
 * recognised by its title. Slots 0–43 hold one head per allowed name. The bottom row holds the
 * controls: 46 add, 48 cancel, 49 back, 50 accept, 52 remove and 53 an information head. The shop
 * lives in main.editeShopList under the editor's UUID; handlers load it into the shop field,
 * change flags on it and store it back. On close, the completed, goingBack and addingPlayer flags
 * decide whether the edit session ends. The removingPlayer flag makes the next head click drop
 * that name.
 */
package Nemo_64.shops.edit;

import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;
import Nemo_64.shops.setSign.setSign;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class invPlayersAllowed implements Listener {
    private main main;
    /**
     * Shared by every handler of this instance and overwritten from editeShopList on each handled
     * click. openInv, removePlayer and updateHeads all read it.
     */
    private editShop shop;
    private util util;

    public invPlayersAllowed(main main) {
        this.main = main;
        this.util = new util(main);
    }

    public void openInv(String owner, String openTo){
        // Loaded only when unset, by the UUID of the player named by openTo, so that player must
        // have an entry in editeShopList.
        if(shop == null){
            shop = main.editeShopList.get(Bukkit.getOfflinePlayer(openTo).getUniqueId().toString());
        }

        Inventory inv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.allowed-players")));

        inv = setItems(inv, shop.getPage());

        Bukkit.getPlayer(openTo).openInventory(inv);
    }

    @EventHandler
    public void clickInventory(InventoryClickEvent e){
        String nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.allowed-players"));
        String nombreM = ChatColor.stripColor(nombre);

        // Titles are compared with colour codes stripped, so any inventory whose plain title
        // matches the configured name is handled here.
        if(ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)) {

            if(e.getSlotType() == null || e.getClickedInventory() == null) return;
            // Clicks in the player's own inventory are left uncancelled, except shift-clicks, which
            // would move the item into the screen.
            if(e.getClickedInventory().getType().equals(InventoryType.PLAYER)) { if(e.isShiftClick()) e.setCancelled(true); return; }

            Player player = (Player)e.getWhoClicked();
            String uuid = player.getUniqueId().toString();

            // Reloaded on every click so the clicker's own session is changed, not whatever the
            // field held from another player.
            shop = main.editeShopList.get(uuid);
            int slot = e.getSlot();

            // Cancel clears addingPlayer and goingBack. When closeInventory triggers closeInv, the
            // session therefore looks unfinished and is removed with the cancel message.
            if(slot == 48){
                shop.setAddingPlayer(false);
                shop.setAllowingPlayers(false);
                shop.setGoingBack(false);

                main.editeShopList.put(uuid, shop);

                util.playSound("cancel-ation", "BLOCK_CHEST_CLOSE", player);
                player.closeInventory();
            }
            // The shop is saved, then marked completed before the screen closes, because closeInv
            // removes completed sessions with the success message. The sign is refreshed from the
            // same shop data.
            if(slot == 50){
                //save shop
                util.saveShop(util.fromEditeShopToShop(shop), "edit");

                shop.setCompleted(true);
                main.editeShopList.put(uuid, shop);

                //find and activate signs
                setSign sign = new setSign(util.fromEditeShopToShop(shop), main);
                sign.updateSign();

                //sound
                util.playSound("create-edite-shop", "ENTITY_PLAYER_LEVELUP", shop.getLocation().clone());
                util.createParticles("shop-created-edited", "VILLAGER_HAPPY", shop.getLocation().clone().add(.5, 1, .5));

                //completed
                player.closeInventory();
            }
            // goingBack must be stored before closing so closeInv keeps the session for invE. invE
            // is opened with the owner's UUID and the clicker's name.
            if(slot == 49){
                shop.setGoingBack(true);
                main.editeShopList.put(uuid, shop);

                e.getWhoClicked().closeInventory();
                invE editInv = new invE(main);
                editInv.openInv(shop.getUUID(), e.getWhoClicked().getName());
            }

            if(slot == 46){
                // The limit of 44 matches head slots 0–43. With addingPlayer set, closeInv keeps
                // the session while the player types a name in chat.
                if(shop.getAllowed().size() < 44){
                    shop.setAddingPlayer(true);
                    main.editeShopList.put(uuid, shop);
                    e.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.add-player-with-chat-message")));
                    e.getWhoClicked().closeInventory();
                }else{
                    e.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.reached-the-limit")));
                }
            }

            if(slot == 52){
                // This only arms removal; removePlayer removes a name on the next click on a head
                // slot.
                if(shop.getAllowed().size() > 0){
                    shop.setRemovingPlayer(true);
                    main.editeShopList.put(uuid, shop);
                }else {
                    e.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.nothing-to-remove")));
                }
            }

            if(e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) util.playSound("click-inventory", "BLOCK_DISPENSER_FAIL", player);
            // Every click inside this screen is cancelled, so no item can be taken out of it.
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void closeInv(InventoryCloseEvent e){
        String nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.allowed-players"));
        String nombreM = ChatColor.stripColor(nombre);

        if(ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)) {

            Player player = (Player)e.getPlayer();
            String uuid = player.getUniqueId().toString();

            // Expects the closing player to have an entry in editeShopList. Sessions that are
            // going back or waiting for a chat name stay in place for the next step.
            if(main.editeShopList.get(uuid).getBeeingEditedBy().equals(player.getUniqueId().toString())){

                if(main.editeShopList.get(uuid).isCompleted()){
                    main.editeShopList.remove(uuid);
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.edit-shop")));
                }else if(!main.editeShopList.get(uuid).isCompleted() && !main.editeShopList.get(uuid).isGoingBack() && !main.editeShopList.get(uuid).isAddingPlayer()){
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.edit-shop")));
                    main.editeShopList.remove(uuid);
                }
            }
        }
    }

    @EventHandler
    public void removePlayer(InventoryClickEvent e) {

        if (shop == null) return;
        String nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.allowed-players"));
        String nombreM = ChatColor.stripColor(nombre);

        if (ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)) {

            if(e.getSlotType() == null || e.getClickedInventory() == null) return;
            if(e.getClickedInventory().getType().equals(InventoryType.PLAYER)) return;
            String uuid = ((Player) e.getWhoClicked()).getUniqueId().toString();

            shop = main.editeShopList.get(uuid);

            if(shop == null) return;
            if(!shop.isRemovingPlayer()) return;

            int slot = e.getSlot();

            // Only head slots count here. A control click leaves removal armed, while a click on
            // an empty head slot disarms it without removing anything.
            if(slot < 44){
                ItemStack item = e.getInventory().getItem(slot);
                boolean hasItem = false;
                boolean notAir = false;
                if(item != null){

                    hasItem = true;
                    if(!item.getType().equals(Material.AIR)){
                        notAir = true;
                    }
                }

                if(hasItem && notAir){
                    // The head's display name is the name written by updateHeads. Every list entry
                    // matching it case-insensitively is dropped. Example: clicking slot 1 of
                    // [PlayerA, PlayerB] leaves [PlayerA].
                    String playerToRemove = ChatColor.stripColor(item.getItemMeta().getDisplayName());
                    ArrayList<String> newAllowed = new ArrayList<>();

                    for(String key: shop.getAllowed()){
                        if(!key.equalsIgnoreCase(playerToRemove)){
                            newAllowed.add(key);
                        }
                    }

                    shop.setAllowed(newAllowed);
                    main.editeShopList.put(uuid, shop);
                    Player player = (Player) e.getWhoClicked();

                    // Redrawing from the shorter list moves the remaining heads down to close the
                    // gap.
                    updateHeads(e.getClickedInventory());
                    player.updateInventory();
                }

                shop.setRemovingPlayer(false);
            }
        }
    }

    private void updateHeads(Inventory inv) {
        ArrayList<String> allowedPlayers = shop.getAllowed();
        // Slots 0–43 are cleared first so heads of removed names do not stay on screen.
        for(int i = 0; i<44; i++){
            inv.setItem(i, new ItemStack(Material.AIR));
        }

        if(allowedPlayers == null || allowedPlayers.size() <= 0) return;

        for(int i = 0; i<allowedPlayers.size(); i++){
            // Names past the 44th are not drawn; the add limit normally keeps the list within 44.
            if(i >= 44) break;

            ItemStack cabeza = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta meta = (SkullMeta) cabeza.getItemMeta();
            meta.setDisplayName(allowedPlayers.get(i));
            // Setting the owner by name makes the head show that player's skin.
            meta.setOwner(allowedPlayers.get(i));
            cabeza.setItemMeta(meta);

            inv.setItem(i, cabeza);
        }
    }

    private Inventory setItems(Inventory inv, int page){
        // Slots 44, 45, 47 and 51 are left empty.
        inv.setItem(53, util.createHead("edit-shop.allowed-players-inv", 1));
        inv.setItem(49, util.createItem(Material.ARROW, main.getMessages().getString("inventory-items.edit-shop.allowed-players-inv.go-back"), 1));
        inv.setItem(46, util.createItem(Material.EMERALD_BLOCK, main.getMessages().getString("inventory-items.edit-shop.allowed-players-inv.add-player"), 1));
        inv.setItem(52, util.createItem(Material.REDSTONE_BLOCK, main.getMessages().getString("inventory-items.edit-shop.allowed-players-inv.remove-player"), 1));

        inv.setItem(48, util.createItem(Material.RED_WOOL, main.getMessages().getString("inventory-items.universal.cancel"), 1));
        inv.setItem(50, util.createItem(Material.GREEN_WOOL, main.getMessages().getString("inventory-items.universal.accept"), 1));

        updateHeads(inv);
        return inv;
    }
}
