/*
 * Drives a six-row chest menu in which a player edits an existing shop, kept as an editShop
 * session in main.editeShopList under the player's UUID string. openInv loads the session into the
 * shared shop field, resets its navigation flags, draws the buttons through setItems and opens the
 * menu. clickInventory finds the menu by its colour-stripped title, cancels every click, reloads
 * the clicker's session and acts on the clicked slot: it can delete, cancel, save, open other
 * menus, start chat entry, or step the price or limit. It then clamps the values, redraws in place
 * and stores the session back. closeInv ends the session with a cancel or completion message
 * unless a flag shows that another step is in progress.
 */
package Nemo_64.shops.edit;

import Nemo_64.classes.item.generateItem;
import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.util;
import Nemo_64.classes.values.values;
import Nemo_64.principal.main;
import Nemo_64.shops.delete.invD;
import Nemo_64.shops.edit.admin.invAdmin;
import Nemo_64.shops.setSign.setSign;

import java.util.ArrayList;
import java.util.List;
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
import org.bukkit.inventory.meta.SkullMeta;

//esta clase se encarga de manejar el inventario de editar la tienda
public class invE implements Listener {
    /**
     * Session being drawn or changed. openInv fills it only while it is null, and every click
     * replaces it with the clicker's entry from editeShopList. setItems reads only this field, so
     * it must be set before any redraw, and every call on this listener instance shares it.
     */
    private editShop shop;
    private main main;
    /**
     * Helpers are built once per listener. The values instance is reused by every setItems call,
     * which flips its createEdite flag before drawing the number buttons.
     */
    private util util;
    private values values;

    public invE(main main) {
        this.main = main;
        this.util = new util(main);
        this.values = new values(main, true);
    }

    //openInv abre el inventario
    public void openInv(String owner, String openTo) {
        // Reads editeShopList under openTo's UUID only while the field is still null; otherwise
        // the session already held in the field is drawn. There must be an entry for openTo, or
        // the next line throws.
        if(shop == null){shop = main.editeShopList.get(Bukkit.getOfflinePlayer(openTo).getUniqueId().toString());}
        // Clears the sub-menu flags now that the player is back on this menu. closeInv treats
        // allowingPlayers as "still editing elsewhere", so leaving it set would stop a later plain
        // close from ending the session.
        shop.setGoingBack(false);
        shop.setAllowingPlayers(false);
        shop.setAddingPlayer(false);

        // 9*6 gives 54 slots. The title comes from the messages file with & colour codes, and both
        // handlers recognise this menu only by comparing it with colours stripped.
        Inventory inv = Bukkit.createInventory(null, 9*6, ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.edit-shop")));
        // setItems changes this same inventory and returns it. It needs openTo to be an online
        // player's name, because it calls Bukkit.getPlayer on it.
        inv = setItems(inv,openTo);
        Bukkit.getPlayer(openTo).openInventory(inv);
        // changingWindow is cleared only after openInventory returns. Opening a view closes the
        // one already shown and fires closeInv, and while this flag is still true closeInv keeps
        // the session instead of cancelling it.
        shop.setChangingWindow(false);
        // Stores the session again under openTo's UUID so the click and close handlers see the
        // reset flags.
        main.editeShopList.put(Bukkit.getOfflinePlayer(openTo).getUniqueId().toString(), shop);
    }

    @EventHandler
    public void clickInventory(InventoryClickEvent e) {
        // The title is rebuilt from the messages file on each event, in the same way as openInv,
        // so a reloaded title takes effect without rebuilding the listener.
        String nombre, nombreM;
        nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.edit-shop"));
        nombreM = ChatColor.stripColor(nombre);
        // Only the visible text is compared, so any inventory that shows the same title with
        // different colours is handled here too.
        if (ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)) {
            // Clicks outside any inventory slot, such as outside the window, carry no slot type or
            // clicked inventory and are ignored.
            if (e.getSlotType() == null) return;
            if(e.getClickedInventory() == null) return;
            // Clicks in the player's own bottom inventory are cancelled too, so no item can be
            // moved while the menu is open, but they trigger no button.
            if(e.getClickedInventory().getType().equals(InventoryType.PLAYER)) {
                e.setCancelled(true);
                return;
            }
            // Every click in the menu itself is cancelled, so buttons can never be taken out;
            // everything below only changes the session and redraws.
            e.setCancelled(true);
            // Set by the branches that close the menu for good (cancel and save). It stops the
            // redraw at the end of the method.
            boolean cancel = false;
            Player player = (Player) e.getWhoClicked();
            String uuid = player.getUniqueId().toString();
            // The field is switched to the clicker's session before any branch runs. This requires
            // an entry for the clicker in editeShopList; a missing one makes shop null and the
            // next line throws.
            shop = main.editeShopList.get(uuid);
            int slot = e.getSlot();
            // Limit editing exists only in buy mode. Any click while the mode is sell or buysell
            // switches the step buttons back to price, for example on the first click after
            // cycling from buy to buysell.
            if(!shop.getMode().equalsIgnoreCase("buy")){shop.setSettingLimit(false);}
            // A fresh values object is read on every click. Its per-colour display flags decide
            // which step slots react, and its values give the step sizes.
            values values1 = new values(main, true);
//esto sirve para borrar la tienda--------------------------------------------------------------------------------------------------------------
            if (slot == 49) {
                // The deleting flag and the editor UUID are set before closeInventory. The close
                // then falls through closeInv without a cancel message and the session is kept.
                shop.setBeeingDeleted(true);
                shop.setBeeingEditedBy(uuid);
                player.closeInventory();
                // The delete session is built from the edit session and stored under the clicker's
                // UUID before invD opens, so the delete menu finds it. cancel stays false, so the
                // redraw at the end also runs and stores the edit session back with beeingDeleted
                // set.
                main.deleteShopList.put(uuid, util.fromEditeShopToDeleteShop(shop));
                invD invD = new invD(main);
                invD.openInv(shop.getUUID(), player.getName());
            }

            if (slot == 48) {
               // Leaves the session's flags unchanged. closeInv then sees it as not completed and
               // with no step in progress, sends the cancel message and removes it, as long as
               // this player is its recorded editor.
               cancel = true;
                util.playSound("cancel-ation", "BLOCK_CHEST_CLOSE", player);
                player.closeInventory();
            }
//esto sirve para guardar la taienda cunado se editó--------------------------------------------------------------------------------------------
            if (slot == 50) {
                cancel = true;
                // Writes the edited values through util.saveShop in "edit" mode. Setting completed
                // afterwards makes the close below send the completion message and drop the
                // session.
                util.saveShop(util.fromEditeShopToShop(shop), "edit");
                shop.setCompleted(true);
                // Also marks the stored entry as completed when this player is its recorded
                // editor, which is the only case closeInv acts on.
                if (main.editeShopList.get(uuid).getBeeingEditedBy() != null && main.editeShopList.get(uuid).getBeeingEditedBy().equals(uuid)) {
                    main.editeShopList.get(uuid).setCompleted(true);
                }
                // The shop's item is regenerated only when generate-items is true in the config.
                // The sign is updated in every case.
                if (main.getConfig().getBoolean("generate-items")) {
                    generateItem generateItem = new generateItem();
                    generateItem.changeItem(util.fromEditeShopToShop(shop));
                }
                setSign sign = new setSign(util.fromEditeShopToShop(shop), main);
                sign.updateSign();
                // Builds the shop block's location from its stored world name and coordinates. The
                // particles spawn at x+0.5, y+1, z+0.5, the centre of the block's top face; a
                // block at 10, 64, -3 gives 10.5, 65, -2.5.
                Location l = new Location(Bukkit.getWorld(shop.getWorld()), shop.getX(), shop.getY(), shop.getZ());
                util.playSound("create-edite-shop","ENTITY_PLAYER_LEVELUP",player);
                util.createParticles("shop-created-edited", "VILLAGER_HAPPY", l.clone().add(0.5, 1, 0.5));
                player.closeInventory();
            }
//esto sirve para abrir la carta de admin--------------------------------------------------------------------------------------------------------
            if (slot == 53) {
                // Repeats the check setItems uses when drawing the diamond block, so a player
                // without the right clicking the empty slot 53 changes nothing and just gets a
                // redraw.
                if (e.getWhoClicked().isOp() || e.getWhoClicked().hasPermission("easyShops.admin.adminMenu")) {
                    // changingWindow is stored before the admin menu opens, so the closeInv fired
                    // when that menu replaces this one keeps the session.
                    shop.setChangingWindow(true);
                    main.editeShopList.put(player.getUniqueId().toString(),shop);
                    invAdmin invAdmin = new invAdmin(main);
                    invAdmin.openInv(shop.getUUID(), e.getWhoClicked().getName());
                }
            }
//esto sirve para hacer que la tienda sea de compra venta o ambos--------------------------------------------------------------------------------
            if (slot == 45) {
                // Cycles sell → buy → buysell → sell. Any other mode string stays as it is.
                if (shop.getMode().equals("sell")) {
                    shop.setMode("buy");
                } else if (shop.getMode().equals("buy")) {
                    shop.setMode("buysell");
                } else if (shop.getMode().equals("buysell")) {
                    shop.setMode("sell");
                }
                // Every mode click clears the limit back to -1, which setItems shows as "no
                // limit".
                shop.setLimit(-1);
            }
//esto sirve para cambiar el item--------------------------------------------------------------------------------------------------------------
            if (slot == 31) {
                // Air is refused with a message. Otherwise the material name (for example
                // DIAMOND_BLOCK) is compared for exact equality with each entry of the
                // banned-items config list.
                if (!player.getInventory().getItemInHand().getType().equals(Material.AIR)) {
                    String itemType = String.valueOf(player.getInventory().getItemInMainHand().getType());
                    List<String> bannedMaterials = (List<String>) main.getConfig().getList("banned-items");
                    boolean banned = false;
                    for (String materialType : bannedMaterials) {
                        if(itemType.equals(materialType)){
                            // The message names the item through the items.<MATERIAL> key of the
                            // messages file.
                            String objectName = main.getMessages().getString("items." + player.getInventory().getItemInMainHand().getType());
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("error.cant-sell-that").replaceAll("%item%",objectName)));
                            banned = true;
                            break;
                        }
                    }
                    if (!banned) {
                        // The held stack is cloned and set to amount 1, so the shop keeps a
                        // one-unit template and the player's own stack is left unchanged.
                        ItemStack item = player.getInventory().getItemInMainHand().clone();
                        item.setAmount(1);
                        shop.setItem(item);
                    }
                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.cant-sell-air")));
                }
            }
//esto sirve para cambiar el dueño de la tienda------------------------------------------------------------------------------------------------
            if (slot == 47) {
                // Only ops or holders of easyShops.admin.changeOwner can use this. The
                // changingOwner flag is set before the close, so closeInv keeps the session for
                // the owner change announced in the message.
                if (player.isOp() || player.hasPermission("easyShops.admin.changeOwner")) {
                    shop.setChangingOwner(true);
                    e.getWhoClicked().closeInventory();
                    e.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("others.change-owner-mensage")));
                }
            }
//esto sirve para enviar al usuario al menú de jugadores permitidos-------------------------------------------------------------------------------------------------------------
            if (slot == 51) {
                // The flag is stored before the allowed-players menu opens, so the close of this
                // view keeps the session. openInv clears the flag again when the player comes
                // back.
                shop.setAllowingPlayers(true);
                main.editeShopList.put(uuid, shop);
                invPlayersAllowed invPlayersAllowed = new invPlayersAllowed(main);
                invPlayersAllowed.openInv(shop.getUUID(), e.getWhoClicked().getName());
            }
//esto sirve para decidir si se escribe o no en el chat-----------------------------------------------------------------------------------------------------------------------------
            if (slot == 4) {
                // Slot 4 switches to chat entry: a new limit while limit mode is on, otherwise a
                // new price. The flag is stored before the close so closeInv leaves the session
                // alive for the chat reply.
                if(shop.isSettingLimit()){
                    shop.setSetLWithChat(true);
                    main.editeShopList.put(uuid, shop);
                    player.closeInventory();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.send-in-chat-the-new-limit-message")));
                }else{
                    shop.setSettingPrice(true);
                    main.editeShopList.put(uuid, shop);
                    player.closeInventory();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("others.send-in-chat-the-new-price-message")));
                }
            }
//esto sirve para settear cantidad y no precio-----------------------------------------------------------------------------------------------------------------------------------------
            if(slot == 40) {
                if(shop.getMode().equalsIgnoreCase("buy")){
                    shop.setSettingLimit(!shop.isSettingLimit());
                }
            }
//esto cambia el precio----------------------------------------------------------------------------------------------------------------------------------------------------------
            //esto suma el valor-------------------------------------------------------------------------------------------------------------------------------------------------------
            if(slot == 9 && values1.getWhiteConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() + (int) values1.getWhiteConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getWhiteConcrete().getValue());
                    }
                } else {
                    // In price mode the step is added as a double without truncation, for example
                    // 1.5 + 0.25 = 1.75.
                    shop.setPrice(shop.getPrice() + values1.getWhiteConcrete().getValue());
                }
            }
            if(slot == 10 && values1.getMagentaConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() + (int) values1.getMagentaConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getMagentaConcrete().getValue());
                    }
                } else {
                    shop.setPrice(shop.getPrice() + values1.getMagentaConcrete().getValue());
                }
            }
            if(slot == 11 && values1.getLightBlueConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() + (int) values1.getLightBlueConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getLightBlueConcrete().getValue());
                    }
                } else {
                    shop.setPrice(shop.getPrice() + values1.getLightBlueConcrete().getValue());
                }
            }
            if(slot == 18 && values1.getYellowConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() + (int) values1.getYellowConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getYellowConcrete().getValue());
                    }
                } else {
                    shop.setPrice(shop.getPrice() + values1.getYellowConcrete().getValue());
                }
            }
            if(slot == 19 && values1.getLimeConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() + (int) values1.getLimeConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getLimeConcrete().getValue());
                    }
                } else {
                    shop.setPrice(shop.getPrice() + values1.getLimeConcrete().getValue());
                }
            }
            if(slot == 20 && values1.getPinkConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() + (int) values1.getPinkConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getPinkConcrete().getValue());
                    }
                } else {
                    shop.setPrice(shop.getPrice() + values1.getPinkConcrete().getValue());
                }
            }
            if(slot == 27 && values1.getGrayConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() + (int) values1.getGrayConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getGrayConcrete().getValue());
                    }
                } else {
                    shop.setPrice(shop.getPrice() + values1.getGrayConcrete().getValue());
                }
            }
            if(slot == 28 && values1.getOrangeConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() + (int) values1.getOrangeConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getOrangeConcrete().getValue());
                    }
                } else {
                    shop.setPrice(shop.getPrice() + values1.getOrangeConcrete().getValue());
                }
            }
            if(slot == 29 && values1.getLightGrayConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() + (int) values1.getLightGrayConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getLightGrayConcrete().getValue());
                    }
                } else {
                    shop.setPrice(shop.getPrice() + values1.getLightGrayConcrete().getValue());
                }
            }
            if(slot == 37 && values1.getCyanConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() + (int) values1.getCyanConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getCyanConcrete().getValue());
                    }
                } else {
                    shop.setPrice(shop.getPrice() + values1.getCyanConcrete().getValue());
                }
            }
            //esto resta el valor------------------------------------------------------------------------------------------------------------------------------------------------------
            if(slot == 15 && values1.getWhiteConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() - (int) values1.getWhiteConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getWhiteConcrete().getValue() * -1);
                    }
                } else {
                    // Price steps subtract the exact double. The clamp below stops the result from
                    // going under 0, so 2.0 minus a step of 5 ends at 0.
                    shop.setPrice(shop.getPrice() - values1.getWhiteConcrete().getValue());
                }
            }
            if(slot == 16 && values1.getMagentaConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() - (int) values1.getMagentaConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getMagentaConcrete().getValue() * -1);
                    }
                } else {
                    shop.setPrice(shop.getPrice() - values1.getMagentaConcrete().getValue());
                }
            }
            if(slot == 17 && values1.getLightBlueConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() - (int) values1.getLightBlueConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getLightBlueConcrete().getValue() * -1);
                    }
                } else {
                    shop.setPrice(shop.getPrice() - values1.getLightBlueConcrete().getValue());
                }
            }
            if(slot == 24 && values1.getYellowConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() - (int) values1.getYellowConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getYellowConcrete().getValue() * -1);
                    }
                } else {
                    shop.setPrice(shop.getPrice() - values1.getYellowConcrete().getValue());
                }
            }
            if(slot == 25 && values1.getLimeConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() - (int) values1.getLimeConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getLimeConcrete().getValue() * -1);
                    }
                } else {
                    shop.setPrice(shop.getPrice() - values1.getLimeConcrete().getValue());
                }
            }
            if(slot == 26 && values1.getPinkConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() - (int) values1.getPinkConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getPinkConcrete().getValue() * -1);
                    }
                } else {
                    shop.setPrice(shop.getPrice() - values1.getPinkConcrete().getValue());
                }
            }
            if(slot == 33 && values1.getGrayConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() - (int) values1.getGrayConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getGrayConcrete().getValue() * -1);
                    }
                } else {
                    shop.setPrice(shop.getPrice() - values1.getGrayConcrete().getValue());
                }
            }
            if(slot == 34 && values1.getOrangeConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() - (int) values1.getOrangeConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getOrangeConcrete().getValue() * -1);
                    }
                } else {
                    shop.setPrice(shop.getPrice() - values1.getOrangeConcrete().getValue());
                }
            }
            if(slot == 35 && values1.getLightGrayConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() - (int) values1.getLightGrayConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getLightGrayConcrete().getValue() * -1);
                    }
                } else {
                    shop.setPrice(shop.getPrice() - values1.getLightGrayConcrete().getValue());
                }
            }
            if(slot == 43 && values1.getCyanConcrete().isDisplay()) {
                if (shop.isSettingLimit()) {
                    if (shop.getLimit() > 0) {
                        shop.setLimit(shop.getLimit() - (int) values1.getCyanConcrete().getValue());
                    } else {
                        shop.setLimit((int) values1.getCyanConcrete().getValue() * -1);
                    }
                } else {
                    shop.setPrice(shop.getPrice() - values1.getCyanConcrete().getValue());
                }
            }
//esto evita que el limite y el precio sean menores a 0----------------------------------------------------------------------------------------------------
            if(shop.getLimit() < 0){shop.setLimit(-1);}
            if(shop.getPrice() < 0){shop.setPrice(0);}
//esto actualiza los items del inventario--------------------------------------------------------------------------------------------------------------------
            if (!cancel) {
                Inventory inv = e.getClickedInventory();
                inv = setItems(inv,player.getName());
                // The click sound plays only when the clicked slot holds an item, so clicks on
                // empty slots are silent.
                if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) {
                    util.playSound("click-inventory","BLOCK_DISPENSER_FAIL",player);
                }
                player.updateInventory();
                // Puts the field's session back so later events and other menus read the updated
                // values and flags.
                main.editeShopList.put(uuid, shop);
            }
        }
    }

    //esto se encarga de cerrar el inventario y notificar al jugador que la edicion de tienda
    // o que la cancelo
    @EventHandler
    public void closeInv(InventoryCloseEvent e) {
        // Recognises the menu by its colour-stripped title in the same way as clickInventory.
        String nombre, nombreM;
        nombre = ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-name.edit-shop"));
        nombreM = ChatColor.stripColor(nombre);
        if (ChatColor.stripColor(e.getView().getTitle()).equals(nombreM)) {
            Player player = (Player) e.getPlayer();
            String uuid = player.getUniqueId().toString();
            // A close with no session for this player, for example a second close after the
            // session was removed, does nothing.
            if (!main.editeShopList.containsKey(uuid)) return;
            // Only the recorded editor's close is acted on. This expects beeingEditedBy to be set
            // on the stored session.
            if (main.editeShopList.get(uuid).getBeeingEditedBy().equals(uuid)) {
                // Six flags (allowingPlayers, settingPrice, beeingDeleted, changingOwner,
                // changingWindow, setLWithChat) mean another step still needs the session, and any
                // of them keeps it. With none set, an unsaved session is removed with the cancel
                // message, for example after slot 48.
                if (!main.editeShopList.get(uuid).isCompleted() && !main.editeShopList.get(uuid).isAllowingPlayers() && !main.editeShopList.get(uuid).isSettingPrice() && !main.editeShopList.get(uuid).isBeeingDeleted() && !main.editeShopList.get(uuid).isChangingOwner() && !main.editeShopList.get(uuid).isChangingWindow() && !main.editeShopList.get(uuid).isSetLWithChat()) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("cancell-action.edit-shop")));
                    main.editeShopList.remove(uuid);
                } else if (main.editeShopList.get(uuid).isCompleted() && !main.editeShopList.get(uuid).isAllowingPlayers() && !main.editeShopList.get(uuid).isSettingPrice() && !main.editeShopList.get(uuid).isBeeingDeleted() && !main.editeShopList.get(uuid).isChangingOwner() && !main.editeShopList.get(uuid).isChangingWindow() && !main.editeShopList.get(uuid).isSetLWithChat()) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("complete-action.edit-shop")));
                    main.editeShopList.remove(uuid);
                }
            }
        }
    }

    //setItems setea los items en el inventario
    private Inventory setItems(Inventory inv,String openTo){
//esto pone el indicador de incremento de nivel----------------------------------------------------------------------------------------------------------------------------------
        inv.setItem(1,util.createItem(Material.PAPER, main.getMessages().getString("inventory-items.edit-shop.increse-value"),1));
        // Slot 4 is the paper button that starts chat entry of a price or limit in clickInventory.
        inv.setItem(4,util.createItem(Material.PAPER,main.getMessages().getString("inventory-items.edit-shop.set-value")  ,1));
//esto pone el incicador de decremento de nivel----------------------------------------------------------------------------------------------------------------------------------
        inv.setItem(7,util.createItem(Material.PAPER,main.getMessages().getString("inventory-items.edit-shop.decrese-value"),1));

//esto pone el item elegido por el jugador---------------------------------------------------------------------------------------------------------------------------------------
        inv.setItem(31,shop.getItem());
//esto pone el boton de borrar tienda---------------------------------------------------------------------------------------------------------------------------------------------
        inv.setItem(49,util.createItem(Material.BARRIER,main.getMessages().getString("inventory-items.edit-shop.delete"),1));
//esto pone el boton con la cabeza del editor de la tienda
        inv.setItem(52,util.createHead("edit-shop",1));
//esto pone el boton de cancelar cambios------------------------------------------------------------------------------------------------------------------------------------------
        inv.setItem(48,util.createItem(Material.RED_WOOL,main.getMessages().getString("inventory-items.universal.cancel"),1));
//esto pone el boton de aceptar cambios-----------------------------------------------------------------------------------------------------------------------------------------
        inv.setItem(50,util.createItem(Material.GREEN_WOOL,main.getMessages().getString("inventory-items.universal.accept"),1));
//esto pone el boton de limite o el de precio-----------------------------------------------------------------------------------------------------
        if(shop.isSettingLimit() && shop.getMode().equalsIgnoreCase("buy")){
            ItemStack limit = new ItemStack(Material.HOPPER);
            ItemMeta meta = limit.getItemMeta();
            String limite;
            if(shop.getLimit() == -1){
                limite = main.getMessages().getString("inventory-items.create-shop.noLimit");
            }else{
                limite = String.valueOf(shop.getLimit());
            }
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("inventory-items.edit-shop.settingLimit").replaceAll("%limit%",limite)));
            limit.setItemMeta(meta);
            inv.setItem(40,limit);
        }else if(shop.getMode().equalsIgnoreCase("buy")) {
            inv.setItem(40, util.createItem(Material.GOLD_NUGGET, main.getMessages().getString("inventory-items.edit-shop.settingPrice"), 1));
        }else{
            inv.setItem(40, new ItemStack(Material.AIR));
        }
//esto pone el boton de cambiar de dueño---------------------------------------------------------------------------------------------------------------------------------------------
        if(Bukkit.getPlayer(openTo).isOp() || Bukkit.getPlayer(openTo).hasPermission("easyShops.admin.changeOwner")) {
            inv.setItem(47,util.createItem(Material.SPECTRAL_ARROW,main.getMessages().getString("inventory-items.edit-shop.change-owner"),1));
        }
//esto pone el boton de poner jugadores---------------------------------------------------------------------------------------------------------------------------------------------
        ItemStack cabeza = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta cabezaMeta = (SkullMeta)cabeza.getItemMeta();
        cabezaMeta.setOwner(Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID())).getName());
        cabezaMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items.edit-shop.allowed-players")));
        cabeza.setItemMeta(cabezaMeta);
        inv.setItem(51,cabeza);
//esto sirve para cambiar el nombre de la antorcha---------------------------------------------------------------------------------------------------------------------------------
        ItemStack cartel = new ItemStack(Material.TORCH);
        ItemMeta cartelMeta = cartel.getItemMeta();
        String mode;
        if(shop.getMode().equals("sell")){mode = main.getMessages().getString("sign.sell");}else{mode = main.getMessages().getString("sign.buy");}
//esto se encarga de cambiar los datos en el lore-------------------------------------------------------------------------------------------------------------
        List<String> lore = (List<String>) main.getMessages().getList("inventory-items.edit-shop.sign.lore");
        List<String> newLore = new ArrayList<>();
        // The item name comes from the items.<MATERIAL> key, for example items.DIAMOND_BLOCK. Each
        // lore line gets the placeholders filled and colour codes translated into a new list.
        String type = this.main.getMessages().getString("items." + shop.getItem().getType());
        for(int i = 0; i < lore.size(); i++){
            String text = lore.get(i);
            text = text.replaceAll("%price%",String.valueOf(shop.getPrice())).replaceAll("%item%",type).replaceAll("%mode%",mode);
            text = ChatColor.translateAlternateColorCodes('&',text);
            newLore.add(text);
        }
        cartelMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("inventory-items.edit-shop.sign.name").replaceAll("%price%",String.valueOf(shop.getPrice())).replaceAll("%item%",type).replaceAll("%mode%",mode)));
        cartelMeta.setLore(newLore);
        cartel.setItemMeta(cartelMeta);
        inv.setItem(22, cartel);
        // A missing owner is filled from the online player with the shop's UUID.
        // Bukkit.getPlayer(UUID) gives null for an offline player, so in that case the owner stays
        // null.
        if(shop.getOwner() == null){
            shop.setOwner(Bukkit.getPlayer(UUID.fromString(shop.getUUID())));
        }

//esto pone el boton del menu de admin y el modo de tienda-------------------------------------------------------------------------------------------------------------------------------------------
        if(Bukkit.getPlayer(openTo).isOp() || Bukkit.getPlayer(openTo).hasPermission("easyShops.admin.adminMenu")) {
            inv.setItem(53, util.createItem(Material.DIAMOND_BLOCK, ChatColor.translateAlternateColorCodes('&',main.getMessages().getString("inventory-items.edit-shop.admin-menu")), 1));
        }
        // Slot 45 shows the mode: an emerald block for sell, a redstone block for buy, and a lapis
        // block labelled "both" for any other mode. Each label joins the create-shop.mode prefix
        // with the mode word.
        if(shop.getMode().equals("sell")){
            String itemName = this.main.getMessages().getString("inventory-items.create-shop.mode") + this.main.getMessages().getString("inventory-items.universal.sell");
            inv.setItem(45,util.createItem(Material.EMERALD_BLOCK,itemName,1));
        }else if(shop.getMode().equals("buy")){
            String itemName = this.main.getMessages().getString("inventory-items.create-shop.mode") + this.main.getMessages().getString("inventory-items.universal.buy");
            inv.setItem(45,util.createItem(Material.REDSTONE_BLOCK,itemName,1));
        }else{
            String itemName = this.main.getMessages().getString("inventory-items.create-shop.mode") + this.main.getMessages().getString("inventory-items.universal.both");
            inv.setItem(45,util.createItem(Material.LAPIS_BLOCK,itemName,1));
        }

//esto pone todos los numeros que se necesitan para el precio-----------------------------------------------------------------------------------------------------------------
        if(shop.isSettingLimit()){
            values.setCreateEdite(false);
            inv = util.setNumbersToInventory(inv,values);
        }else{
            values.setCreateEdite(true);
            inv = util.setNumbersToInventory(inv,values);
        }
        // This is the same inventory that was passed in, changed in place, so callers can assign
        // or ignore the return value.
        return inv;
    }
}
