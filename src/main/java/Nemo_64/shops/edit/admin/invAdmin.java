/*
 * Builds and runs a 54-slot admin editing chest for a shop edit that is stored in
 * main.editeShopList under the editing player's UUID string. openInv fills the chest through
 * setItems and opens it. clickEvent recognises the window by its colour-stripped title and cancels
 * clicks in the top inventory. It then acts on the slot number: toggling admin options, cycling
 * the sign type, starting chat-driven edits, switching to the invE window, or cancelling or
 * accepting. onCloseEvent reads the stored edit's flags to decide whether a close ends the session
 * or only hands off to another step. The shop field must be set before setItems reads it.
 */
package Nemo_64.shops.edit.admin;

import Nemo_64.classes.item.generateItem;
import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.util;
import Nemo_64.classes.versions;
import Nemo_64.principal.main;
import Nemo_64.shops.edit.invE;
import Nemo_64.shops.setSign.setSign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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

public class invAdmin implements Listener {

    private main main;

    /**
     * Working copy of the current edit. openInv assigns it only while it is still null, and each
     * click in this window reloads it from editeShopList. setItems reads it for the lines, sign
     * type and toggle states.
     */
    private editShop shop;

    private util util;

    /**
     * The util helper is built from the same plugin instance, so messages, sounds and saving go
     * through the plugin's config.
     */
    public invAdmin(main main) {
        this.main = main;
        this.util = new util(main);
    }


    // ----------------------------------- //
    // ------------ Open Inv ------------- //
    // ----------------------------------- //
    public void openInv(String ownerUUID, String openToName) {
        // The edit map is keyed by the UUID of the player the window opens for, resolved from
        // their name; it is not keyed by the owner's UUID.
        String openToUUID = Bukkit.getOfflinePlayer(openToName).getUniqueId().toString();
        if (shop == null) shop = main.editeShopList.get(openToUUID);

        Player player = Bukkit.getPlayer(openToName);
        // 9*6 gives six rows (54 slots). The translated title is the only thing the click and
        // close handlers later match on, so changing the message changes both.
        Inventory inv = Bukkit.createInventory(null, 9*6, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.admin-inv")));
        inv = setItems(inv, player);

        player.openInventory(inv);
        // Opening a new window fires a close event for whatever was open before. When that was
        // another edit window with changingWindow set, onCloseEvent keeps the entry. Clearing the
        // flag only after opening means a later real close of this window is treated as a normal
        // close.
        shop.setChangingWindow(false);
        // The flag change is written back because onCloseEvent reads the map entry, not this
        // field.
        main.editeShopList.put(openToUUID, shop);
    }


    // -------------------------------------- //
    // ------------ Click Event ------------- //
    // -------------------------------------- //
    @EventHandler
    public void clickEvent(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        String uuid = player.getUniqueId().toString();
        // Players with no active edit are ignored, even if some other chest happens to use the
        // same title.
        if (!main.editeShopList.containsKey(uuid)) return;

        String nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.admin-inv"));
        String nombreM = ChatColor.stripColor(nombre);
        // Both sides are compared without colour codes, so formatting in the config title cannot
        // break the match.
        if (ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)) {

            if (e.getSlotType() == null || e.getClickedInventory() == null) return;
            // Clicks in the player's own inventory, or outside any inventory, return before
            // cancelling, so the player can still move their own items.
            if (e.getClickedInventory().getType().equals(InventoryType.PLAYER)) return;
            e.setCancelled(true);

            // Set by the actions that close the window (cancel and accept), so the redraw at the
            // end is skipped for them.
            boolean cancel = false;
            // Reloading from the map picks up changes made while the player was in another window
            // or typing in chat.
            shop = main.editeShopList.get(uuid);
            int slot = e.getSlot();

            if (slot == 49) {
                // The flag is stored in the map before invE opens. Opening invE closes this
                // window, and onCloseEvent must see changingWindow to keep the entry.
                shop.setChangingWindow(true);
                main.editeShopList.put(uuid, shop);

                // Go to other window
                invE invE = new invE(main);
                invE.openInv(shop.getUUID(), e.getWhoClicked().getName());
            }

            if (slot == 48) {
                // Cancel
                cancel = true;
                util.playSound("cancel-ation", "BLOCK_CHEST_CLOSE", player);
                player.closeInventory();
            }

            if (slot == 50) {
                // Accept
                cancel = true;

                // The edit state is converted to a shop and saved in "edit" mode before any of the
                // visual updates run.
                util.saveShop(util.fromEditeShopToShop(shop), "edit");

                // onCloseEvent reads completed from the map entry, so the flag is also set there
                // when that entry records this player as its editor. This must happen before
                // closeInventory so the close counts as a success rather than a cancel.
                shop.setCompleted(true);
                if (main.editeShopList.get(uuid).getBeeingEditedBy() != null) if (main.editeShopList.get(uuid).getBeeingEditedBy().equals(uuid)) {
                    main.editeShopList.get(uuid).setCompleted(true);
                }

                // Item regeneration runs only when generate-items is true in the main config.
                if (main.getConfig().getBoolean("generate-items")) {
                    generateItem generateItem = new generateItem();
                    generateItem.changeItem(util.fromEditeShopToShop(shop));
                }

                setSign sign = new setSign(util.fromEditeShopToShop(shop), main);
                sign.updateSign();


                // The shop's block position is in its world. The clones keep the effects from
                // sharing one Location, and the 0.5, 1, 0.5 offset puts the particles above the
                // centre of the block.
                Location l = new Location(Bukkit.getWorld(shop.getWorld()), shop.getX(), shop.getY(), shop.getZ());
                util.playSound("create-edite-shop", "ENTITY_PLAYER_LEVELUP", l.clone());
                util.createParticles("shop-created-edited", "VILLAGER_HAPPY", l.clone().add(0.5, 1, 0.5));
                player.closeInventory();
            }

            if (slot == 33) {
                if (hasPermmission(player, "adminMode")) {
                    // Turning admin mode off also turns allow-everything off, so allow-everything
                    // is never left on for a non-admin shop.
                    shop.setAdmin(!shop.isAdmin());
                    if (!shop.isAdmin()) shop.setAllowEverything(false);
                }
            }

            if (slot == 29) {
                if (hasPermmission(player, "allowEverything") && hasPermmission(player, "adminMode")) {
                    // Any toggle of allow-everything, on or off, forces admin mode on and mode
                    // "buy". Both permissions are required, matching the check that draws slot 29.
                    shop.setAllowEverything(!shop.isAllowEverything());
                    shop.setAdmin(true);
                    shop.setMode("buy");
                }
            }

            // Slots 11 to 14 wait for one sign line and slot 15 waits for all four. Each sets
            // changingLine so the close keeps the entry, stores the shop, closes the window and
            // replaces %line% in the prompt, for example "1, 2, 3, 4" for slot 15.
            if (hasPermmission(player, "editLines")) {
                if (slot == 11) {
                    shop.setWaitingForLine1(true);
                    shop.setChangingLine(true);
                    main.editeShopList.put(uuid, shop);
                    player.closeInventory();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.change-line").replaceAll("%line%", "1")));
                }
                if (slot == 12) {
                    shop.setWaitingForLine2(true);
                    shop.setChangingLine(true);
                    main.editeShopList.put(uuid, shop);
                    player.closeInventory();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.change-line").replaceAll("%line%", "2")));
                }
                if (slot == 13) {
                    shop.setWaitingForLine3(true);
                    shop.setChangingLine(true);
                    main.editeShopList.put(uuid, shop);
                    player.closeInventory();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.change-line").replaceAll("%line%", "3")));
                }
                if (slot == 14) {
                    shop.setWaitingForLine4(true);
                    shop.setChangingLine(true);
                    main.editeShopList.put(uuid, shop);
                    player.closeInventory();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.change-line").replaceAll("%line%", "4")));
                }
                if (slot == 15) {
                    shop.setWaitingForAllLines(true);
                    shop.setChangingLine(true);
                    main.editeShopList.put(uuid, shop);
                    player.closeInventory();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.change-line").replaceAll("%line%", "1, 2, 3, 4")));
                }
            }

            if (slot == 31) {
                if (hasPermmission(player, "editeOwnerName")) {
                    // Same handoff as the line edits. The changingAminName flag keeps the entry
                    // alive on close while the player types the display name in chat.
                    shop.setChangingAminName(true);
                    main.editeShopList.put(uuid, shop);
                    player.closeInventory();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.change-admin-name")));
                }
            }

            // Sign Type
            if (slot == 21 || slot == 22 || slot == 23) {
                if (hasPermmission(player, "editSign")) {
                    // On 1.13 and 1.13.2 the sign type cannot be changed, and the player only gets
                    // the error message.
                    if (main.serverVersion == versions.version1_13 || main.serverVersion == versions.version1_13_2) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("error.not-1_13")));
                    } else {
                        HashMap<String, Integer> mapSI = getMapSI();
                        HashMap<Integer, String> mapIS = getMapIS();
                        // pos is the current type's index in the six-entry order from getMapSI.
                        // Previous from 0 (OAK) wraps to 5 (SPRUCE). Next from 5 wraps to 0, and
                        // the middle slot resets to index 0.
                        int pos = mapSI.get(shop.getSignType());
                        switch (slot) {
                            case 21:
                                // Previous
                                if (pos == 0) shop.setSignType(mapIS.get(mapSI.size()-1));
                                else shop.setSignType(mapIS.get(mapSI.get(shop.getSignType())-1));
                                break;
                            case 22:
                                // Normal
                                shop.setSignType(mapIS.get(0));
                                break;
                            case 23:
                                // Next
                                if (pos == mapIS.size()-1) shop.setSignType(mapIS.get(0));
                                else shop.setSignType(mapIS.get(mapSI.get(shop.getSignType())+1));
                                break;
                        }

                    }
                }
            }

            // Set items
            if (!cancel) {
                Inventory inv = e.getClickedInventory();
                inv = setItems(inv, player);

                if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) {
                    util.playSound("click-inventory", "BLOCK_DISPENSER_FAIL", player);
                }

                player.updateInventory();
                main.editeShopList.put(uuid, shop);
            }
        }
    }


    // ----------------------------------- //
    // ------------ Close Inv ------------- //
    // ----------------------------------- //
    @EventHandler
    public void onCloseEvent(InventoryCloseEvent e) {

        String nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.admin-inv"));
        String nombreM = ChatColor.stripColor(nombre);
        // Only closes of this window matter. Closes of other windows leave the edit map untouched.
        if (ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)) {

            boolean sendMesage = false;
            Player player = (Player) e.getPlayer();
            String uuid = player.getUniqueId().toString();
            // Close events from players without an active edit are ignored.
            if (!main.editeShopList.containsKey(uuid)) return;

            boolean completed = false;
            boolean price = false;
            boolean limit = false;
            boolean window = false;
            boolean line = false;
            boolean adminName = false;

            if (main.editeShopList.get(uuid).isCompleted()) completed = true;
            if (main.editeShopList.get(uuid).isSettingPrice()) price = true;
            if (main.editeShopList.get(uuid).isChangingWindow()) window = true;
            if (main.editeShopList.get(uuid).isSetLWithChat()) limit = true;
            if (main.editeShopList.get(uuid).isChangingLine()) line = true;
            if (main.editeShopList.get(uuid).isChangingAminName()) adminName = true;


            // A completed edit ends here: the entry is removed, the success message is sent, and
            // the cancel branch is skipped.
            if (completed) {
                main.editeShopList.remove(uuid);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.edit-shop")));
                return;
            }
            // Any pending step (price, limit via chat, window switch, line or name input) means
            // the close is a handoff and the entry stays. Only a close with none of them set is
            // treated as a cancel.
            if (!completed && !price && !limit && !window && !line && !adminName) sendMesage = true;

            if (sendMesage) {
                main.editeShopList.remove(uuid);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.edit-shop")));
            }
        }
    }


    // -------------------------------------- //
    // ------------ Set Items --------------- //
    // -------------------------------------- //
    public Inventory setItems(Inventory inv, Player player) {

        // Each group of controls is drawn only when the player holds the matching permission, so a
        // player without permission sees an empty slot where that control would be.
        if (hasPermmission(player, "editLines")) {
            inv.setItem(11, util.createItem(Material.PAPER, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.set-lines.line-1")), 1));
            inv.setItem(12, util.createItem(Material.PAPER, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.set-lines.line-2")), 1));
            inv.setItem(13, util.createItem(Material.PAPER, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.set-lines.line-3")), 1));
            inv.setItem(14, util.createItem(Material.PAPER, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.set-lines.line-4")), 1));

            ItemStack antorcha = new ItemStack(Material.TORCH);
            ItemMeta meta = antorcha.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.set-lines.pre-view")));

            // The loop reads indexes 0 to 3, so getLines must hold at least four entries. A line
            // equal to "default", in any case, is shown using the message sign.message-line-N; for
            // example, index 1 uses sign.message-line-2. The "&r" prefix resets the lore
            // formatting.
            List<String> lore = shop.getLines();
            List<String> lore1 = new ArrayList<>();
            String s;
            for (int i = 0; i < 4; i++) {
                s = lore.get(i);
                if (s.equalsIgnoreCase("default")) lore1.add(ChatColor.translateAlternateColorCodes('&', "&r" + main.getMessages().getString("sign.message-line-" + (i+1))));
                else lore1.add(ChatColor.translateAlternateColorCodes('&', "&r" + s));
            }

            meta.setLore(lore1);
            antorcha.setItemMeta(meta);
            inv.setItem(15, antorcha);
        }

        if (hasPermmission(player, "editSign")) {
            // The same type name is used as a message key suffix and as a Material name.
            // Material.valueOf throws IllegalArgumentException for a name it does not know.
            String signType = main.getMessages().getString("items." + shop.getStringTypeNoWall());
            inv.setItem(22, util.createItem(Material.valueOf(shop.getStringTypeNoWall()), ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.sign").replaceAll("%sign%", signType)), 1));
            inv.setItem(21, util.createItem(Material.YELLOW_STAINED_GLASS_PANE, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.replace.previous")), 1));
            inv.setItem(23, util.createItem(Material.ORANGE_STAINED_GLASS_PANE, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.replace.next")), 1));
        }

        // Slot 33 shows a diamond block when admin mode is on and a coal block when it is off. The
        // label takes the enable or disabled text.
        if (hasPermmission(player, "adminMode")) {
            if (shop.isAdmin()) {
                inv.setItem(33, util.createItem(Material.DIAMOND_BLOCK, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.admin-mode").replaceAll("%option%", main.getMessages().getString("inventory-items.admin.replace.enable"))), 1));
            } else inv.setItem(33, util.createItem(Material.COAL_BLOCK, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.admin-mode").replaceAll("%option%", main.getMessages().getString("inventory-items.admin.replace.disabled"))), 1));
        }

        if (hasPermmission(player, "editeOwnerName")) inv.setItem(31, util.createItem(Material.PLAYER_HEAD, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.display-owner-name")), 1));

        // Slot 29 needs both permissions, the same check clickEvent applies before toggling it.
        if (hasPermmission(player, "allowEverything") && hasPermmission(player, "adminMode")) {
            if (shop.isAllowEverything()) {
                inv.setItem(29, util.createItem(Material.CHEST, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.allow-everything").replaceAll("%option%", main.getMessages().getString("inventory-items.admin.replace.enable"))), 1));
            } else inv.setItem(29, util.createItem(Material.RED_TERRACOTTA, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.allow-everything").replaceAll("%option%", main.getMessages().getString("inventory-items.admin.replace.disabled"))), 1));
        }


        // The back arrow, info head, cancel and accept items are drawn whatever the player's
        // permissions.
        inv.setItem(49, util.createItem(Material.ARROW, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.admin.go-back")), 1));
        inv.setItem(40, util.createHead("admin", 1));

        inv.setItem(48, util.createItem(Material.RED_WOOL, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.universal.cancel")), 1));
        inv.setItem(50, util.createItem(Material.GREEN_WOOL, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.universal.accept")), 1));

        return inv;
    }


    // ------------------------------------------ //
    // ------------ Has Permmission ------------- //
    // ------------------------------------------ //
    public boolean hasPermmission(Player player, String permission) {
        // Operators pass every check. Everyone else needs the node easyShops.admin.<permission>.
        if (player.isOp()) return true;
        return player.hasPermission("easyShops.admin." + permission);
    }


    // --------------------------------------- //
    // ------------ Get SignType ------------- //
    // --------------------------------------- //
    public HashMap<String, Integer> getMapSI() {
        // The array order sets the cycle order for the previous and next buttons. getMapIS must
        // list the same names in the same order so the two maps stay exact inverses.
        String[] signTypes = new String[]{"OAK_WALL_SIGN", "ACACIA_WALL_SIGN", "BIRCH_WALL_SIGN", "DARK_OAK_WALL_SIGN", "JUNGLE_WALL_SIGN", "SPRUCE_WALL_SIGN"};
        HashMap<String, Integer> map = new HashMap<>();
        for (int i = 0; i < signTypes.length; i++) map.put(signTypes[i], i);
        return map;
    }

    /**
     * Index-to-name map used to step forward and back by index. It must list the same six names in
     * the same order as getMapSI.
     */
    public HashMap<Integer, String> getMapIS() {
        String[] signTypes = new String[]{"OAK_WALL_SIGN", "ACACIA_WALL_SIGN", "BIRCH_WALL_SIGN", "DARK_OAK_WALL_SIGN", "JUNGLE_WALL_SIGN", "SPRUCE_WALL_SIGN"};
        HashMap<Integer, String> map = new HashMap<>();
        for (int i = 0; i < signTypes.length; i++) map.put(i, signTypes[i]);
        return map;
    }

}
