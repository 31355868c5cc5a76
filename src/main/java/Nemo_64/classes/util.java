/*
 * Holds helper routines for a chest-shop plugin; all of them read and write through the files that
 * the shared main instance exposes: shops, messages and config. A shop record lives under
 * "shops.<id>". saveShop writes it, and getShop and getLines read it back; on disk every
 * allowed-player name carries a one-character prefix, which getShop strips. The from…To… methods
 * copy the same fields between the shop, createShop, editShop, sellShop, buyShop, buySellShop and
 * deleteShop types, looking up the owner's name from the stored UUID. Other routines build menu
 * items, fill the value-picker inventory, check chest shape and player rights, print a shop's
 * details in chat, and play configured sounds and particles.
 */
package Nemo_64.classes;

import Nemo_64.classes.heads.GetHead;
import Nemo_64.classes.shop.buySellShop;
import Nemo_64.classes.shop.buyShop;
import Nemo_64.classes.shop.createShop;
import Nemo_64.classes.shop.deleteShop;
import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.shop.sellShop;
import Nemo_64.classes.shop.shop;
import Nemo_64.classes.values.values;
import Nemo_64.principal.main;
import Nemo_64.shops.setSign.getStock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps no shop state of its own besides a scratch material list. Every lookup reads the
 * configuration objects that main returns at the moment of the call, so one instance can serve
 * every caller.
 */
public class util {

    
    
    
    
    /**
     * Gives access to the shops, messages and config files, to saveShops, reloadShops and
     * saveMessages, and to the permissions lookup. The constructor assigns it and nothing here
     * changes it afterwards.
     */
    private main main;
    
    /**
     * Only stores the plugin instance; no file is read until a method runs.
     */
    public util(main main1){
        
        main = main1;
        
    }
    
    /**
     * Filled anew, once with every Material, on each getItems() call.
     */
    private  ArrayList< Material > items = new ArrayList<>();
    
    /**
     * Removes up to toRemove items of material m from a snapshot of inv's slots, walking the slots
     * in index order, and returns that array. Example: slot 0 holds 10 and slot 3 holds 20,
     * toRemove is 15. Slot 0 is cleared (5 left to remove), then slot 3 drops to 15 and the method
     * returns. If the matching stacks hold fewer items than asked, all of them are cleared and the
     * shortfall is dropped silently.
     */
    public ItemStack[] updateContents(Inventory inv,Material m, int toRemove){
        
        ItemStack[] contents = inv.getContents();
        
        for(int i = 0;i < contents.length;i++){
            
            // Empty slots come back as null and are skipped; the else branch holds all the work.
            if(contents[i] == null){
                
               
                
            }else{
                
                if(contents[i].getType() == m){

                    int amountInInv = contents[i].getAmount();

                    // A strictly larger stack absorbs the rest of the removal, so the method can
                    // stop at once.
                    if(toRemove < amountInInv){

                        contents[i].setAmount(amountInInv - toRemove);
                        toRemove = 0;

                        return contents;

                    }else{

                        // An equal or smaller stack is used up completely. The slot becomes AIR
                        // and its amount is subtracted from what still has to go.
                        contents[i].setType(Material.AIR);
                        toRemove =  toRemove - amountInInv;


                    }

                   

                }
                
                
                // This is reached after a stack exactly equal to the remainder was cleared, which
                // brings toRemove to 0 with no need to scan further slots.
                if(toRemove <= 0){

                    return contents;

                }
                
                
            }
            
            
        }
        
        
        // This is reached when the scan ends with toRemove still above zero, or when no slot held
        // m at all.
        return contents;
        
    }
    
    /**
     * Builds YAML text lines for an "items:" section, one entry per Material, each mapping the
     * enum name to a readable label. Example: DIAMOND_SWORD becomes the line "    DIAMOND_SWORD:
     * Diamond sword". The four-space indent puts each entry under the "items:" key.
     */
    public ArrayList<String> createConfigSection(){
        
        ArrayList<String> message = new ArrayList<>();
        ArrayList<Material> items = getItems();
        
        message.add("items:");
        
        for(Material m : items){
            
                String key = String.valueOf(m);
                String value = String.valueOf(m);
                // Keeps the first character as it is and lowercases the rest, then turns
                // underscores into spaces. For example, OAK_LOG becomes "Oak log".
                value = value.substring(0, 1) + value.substring(1, value.length()).toLowerCase();
                value = value.replaceAll("_", " ");
                
                
                
               message.add("    " + key + ":" + " " + value);
            
            
        }
        
        return message;
        
    }
    
    /**
     * Maps every Material name to the text stored under "items.<NAME>" in the messages file. A
     * material with no entry gets a null value, because getString returns null for a missing path.
     */
    public HashMap<String,String> generateMap(){
        
        ArrayList<Material> items = getItems();
        HashMap<String,String> map = new HashMap<>();
                
        for(Material m : items){
            
            
            String key = String.valueOf(m);
                
            // The key is the enum's own name, which matches the keys that createConfigSection
            // writes.
            String value = main.getMessages().getString("items." + key);
            
            map.put(key, value);
            
                
                
                
            
        }
        
        return map;
        
    }
    
    /**
     * Clears the list, then appends every Material.
     */
    private void setItems(){
        
        items.clear();
        for(Material material : Material.values())
            items.add(material);
        
        
    }
    
    /**
     * Refills the items field and returns that same list object. A list an earlier caller still
     * holds is therefore cleared and refilled again on every later call.
     */
    public ArrayList<Material> getItems(){
        
        setItems();
        
        return items;
        
        
    }
    
    /**
     * Makes a stack of the given type and amount whose display name has '&' colour codes
     * translated. The meta is changed on a copy and put back with setItemMeta; without that last
     * step the name would not reach the stack.
     */
    public ItemStack createItem(Material type,String name,int amount){
        
        ItemStack item = new ItemStack(type);
        
        ItemMeta meta = item.getItemMeta();
        
        item.setAmount(amount);
        
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        
        item.setItemMeta(meta);
        
        
        return item;
        
    }
    
    /**
     * Builds an info head from messages keys under "inventory-items.<path>.head": type chooses the
     * head variant, and name and lore are colour-translated. Precondition: the name key must
     * exist, because translateAlternateColorCodes is given the value straight from getString.
     */
    public ItemStack createHead(String path,int amount){
        
        String type = main.getMessages().getString("inventory-items." + path + ".head.type");
        
        
        
        // The type must parse as an integer from 1 to 4. Anything else falls back to "1": "7"
        // fails the range check, "abc" fails parsing, and a missing key makes parseInt(null)
        // throw. All of these give the head "INFO1".
        try{
            
            int headNumber = Integer.parseInt(type);
            
            if(headNumber < 1 || headNumber > 4)
                type = "1";
            
        }catch(Exception e){
            
            type = "1";
            
        }
        
        // GetHead is asked for "INFO" plus the type number, so only "INFO1" to "INFO4" are ever
        // requested.
        ItemStack head = new GetHead().getHead("INFO" + type);
        ItemMeta meta = head.getItemMeta();
        
        head.setAmount(amount);
        
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', main.getMessages().getString("inventory-items." + path + ".head.name") ));
        
        // A missing lore key gives an empty list, which leaves the head with no lore lines.
        List<String> oldLore = main.getMessages().getStringList("inventory-items." + path + ".head.lore");
        
        List<String> newLore = new ArrayList<>();
        
        for(String s : oldLore){
            
            newLore.add(ChatColor.translateAlternateColorCodes('&', s));
            
        }
        
        meta.setLore(newLore);
        
        head.setItemMeta(meta);
        
        
        
        return head;
        
        
    }
    
    /**
     * Returns true only when the owner entry stored for this shop's id equals playerName exactly.
     * saveShop stores the owner as a UUID string, so callers must pass a UUID string for records
     * written there. The record must already have an owner entry; otherwise equals is called on
     * null.
     */
    public boolean isOwnerOfShop(shop sourceShop,String playerName){
        
        // updateId runs before every getId in this class, so the id used as the config key is
        // whatever updateId produces from the shop as it now stands.
        sourceShop.updateId();
        
        String id = sourceShop.getId();
        
        if(main.getShops().getString("shops." + id + ".owner").equals(playerName))
            return true;
        
        
        return false;
        
    }
    
    /**
     * Writes every field of the shop under "shops.<id>" and saves the shops file. When cameFrom is
     * "edit" (any case), it first checks that the id is already present and returns without
     * writing if it is not. An edit can therefore never create a new record at a changed location;
     * any other cameFrom value creates or overwrites the record.
     */
    public void saveShop(shop sourceShop,String cameFrom){
        
        sourceShop.updateId();
        
        String id = sourceShop.getId();
        
        if(cameFrom.equalsIgnoreCase("edit")){
            
            // If the "shops" section does not exist, getKeys throws, and nothing is saved either.
            try{
                
                
                ConfigurationSection section = main.getShops().getConfigurationSection("shops");
                
                boolean detected = false;
                
                // Only top-level keys under "shops" are compared, because each shop id is a direct
                // child of that section.
                for(String key : section.getKeys(false))
                    if(key.equals(id)){
                        
                        detected = true;
                        break;
                        
                    }
                        
                // An id that is not found means the record no longer exists, so the save is
                // dropped instead of bringing it back.
                if(!detected)
                    return;
                
                
                
            }catch(Exception e){
                
                return;
                
            }
            
            
            
            
            
        }
        
        
        
        // The owner is stored as the UUID string rather than a name. getShop and the converters
        // turn it back into a name through Bukkit.getOfflinePlayer.
        String uuid = sourceShop.getUUID();
        
        // allowed players are stored with a one-character prefix, stripped again in getShop
        ArrayList<String> toAllow = new ArrayList<>();
        
        for(String s : sourceShop.getAllowed()){
            
            // Each allowed name gets the prefix "a", so a stored "aSteve" reads back as "Steve" in
            // getShop.
            toAllow.add("a" + s);
            
        }
        
        ItemStack itemFromShop = sourceShop.getItem();
        
        // The ItemStack is passed as an object, and the configuration API serializes it. getShop
        // reads it back with getItemStack.
        main.getShops().set("shops." + id + ".item", itemFromShop);
        
        main.getShops().set("shops." + id + ".price", sourceShop.getPrice());
        
        main.getShops().set("shops." + id + ".x", sourceShop.getX());
        
        main.getShops().set("shops." + id + ".y", sourceShop.getY());
        
        main.getShops().set("shops." + id + ".z", sourceShop.getZ());
        
        main.getShops().set("shops." + id + ".world", sourceShop.getWorld());
        
        main.getShops().set("shops." + id + ".owner", uuid);
        
        main.getShops().set("shops." + id + ".mode", sourceShop.getMode());
        
        main.getShops().set("shops." + id + ".limit", sourceShop.getLimit());
        
        main.getShops().set("shops." + id + ".signType", sourceShop.getSignType());
        
        main.getShops().set("shops." + id + ".playersAllowed", toAllow);
        
        main.getShops().set("shops." + id + ".admin.enabled", sourceShop.isAdmin());
        
        main.getShops().set("shops." + id + ".admin.allowEverything", sourceShop.isAllowEverything());
        
        main.getShops().set("shops." + id + ".admin.adminName", sourceShop.getAdminName());
        
        main.getShops().set("shops." + id + ".admin.lines", sourceShop.getLines());
        
        // Saving happens once, after all fields are set, so the file on disk gets the whole record
        // in one write.
        main.saveShops();
        
        
    }
    
    /**
     * Rebuilds an editShop from the record "shops.<id>" after reloading the shops file.
     * Preconditions: the owner entry must hold a valid UUID string, since UUID.fromString throws
     * on malformed text, and mode and playersAllowed must be present. The owner Player passed on
     * is null when the owner is offline.
     */
    public editShop getShop(String id){
        
        

        // The reload makes this read reflect the file on disk rather than any unsaved changes held
        // in memory.
        main.reloadShops();
        
        String path = "shops." + id;
        
        
        String ownerUUID = main.getShops().getString("shops." + id + ".owner");
        
        // The owner's current name comes from the server's offline-player data, so a renamed
        // player shows the new name. It may be null for a UUID the server has never seen.
        String ownerName = Bukkit.getOfflinePlayer(UUID.fromString(ownerUUID)).getName();
        
        int x = main.getShops().getInt(path + ".x");
        
        int y = main.getShops().getInt(path + ".y");
        
        int z = main.getShops().getInt(path + ".z");
        
        String world = main.getShops().getString(path + ".world");
        
        double price = main.getShops().getDouble(path + ".price");
        
        ItemStack item = main.getShops().getItemStack(path + ".item");
        
        // This is a raw cast of the stored list. Its elements are the prefixed names that saveShop
        // wrote.
        ArrayList<String> playersAllowed = (ArrayList)main.getShops().getList(path + ".playersAllowed");
        
        boolean admin = main.getShops().getBoolean(path + ".admin.enabled");
        
        boolean allowEverything = main.getShops().getBoolean(path + ".admin.allowEverything",false);
        
        // Records with no adminName default to the owner's name. Records with no allowEverything
        // default to false.
        String adminName = main.getShops().getString(path + ".admin.adminName",ownerName);
        
        String mode = main.getShops().getString(path + ".mode");
        
        String signType = main.getShops().getString(path + ".signType");
        
        // Any stored mode other than the three known ones becomes "sell", so later branches only
        // ever see "sell", "buy" or "buysell".
        if(!mode.equals("sell") && !mode.equals("buy") && !mode.equals("buysell"))
            mode = "sell";
        
        int limit = main.getShops().getInt(path + ".limit");
        
        ArrayList<String> newPlayersAllowed = new ArrayList<>();
        
         ArrayList<String> lines = getLines(id);
        
        // Strips the one-character prefix that saveShop added. For example, "aSteve" becomes
        // "Steve". An empty string here would make substring(1) throw.
        for(String s : playersAllowed){
            
            newPlayersAllowed.add(s.substring(1, s.length()));
            
            
        }
        
        
        
        // Bukkit.getPlayer looks the owner up by name and returns null if they are not online.
        editShop s = new editShop(Bukkit.getPlayer(ownerName), x, y, z, world, price, item, newPlayersAllowed, admin, mode, ownerName,limit,signType,lines);
        
        s.setAllowEverything(allowEverything);
        s.setAdminName(adminName);
        
        return s;
        
        
        
        
    }
    
    /**
     * Returns the four admin sign lines stored for the shop. When the entry is missing, or does
     * not hold exactly four strings, it returns four copies of the messages "default" text
     * instead. Callers can rely on a list of size 4.
     */
    public ArrayList<String> getLines(String id){
        
        ArrayList<String> lines = new ArrayList<>();
        
        
       
        // Passing true for ignoreDefault checks only explicitly set values, so a default section
        // cannot make a missing entry look present.
        if(!main.getShops().contains("shops." + id + ".admin.lines",true)){
            
             for(int i  = 0;i < 4;i++)
                lines.add(main.getMessages().getString("default"));
            
            return lines;
            
        }
        
        // The cast relies on getStringList returning an ArrayList.
        lines = (ArrayList<String>) main.getShops().getStringList("shops." + id + ".admin.lines");
        
         // Three or five stored lines are both rejected as a whole, not padded or cut. For
         // example, a list of 3 yields four default lines.
         if(lines.size() != 4){
            
            lines.clear();
            
            for(int i  = 0;i < 4;i++)
                lines.add(main.getMessages().getString("default"));
            
            return lines;
            
        }
            
        
        
        
        
        return lines;
        
    }
    
    /**
     * Turns a freshly created shop into a plain shop. It copies location, mode, price, item, admin
     * flag, limit, sign type and lines. The allowed-player list starts empty, and the owner's
     * current name is taken from the creating Player.
     */
    public shop fromCreateShopToShop(createShop sourceShop){
        
        Player owner = sourceShop.getOwner();
        
        int x = sourceShop.getX();
        
        int y =  sourceShop.getY();
        
        int z = sourceShop.getZ();
        
        String world = sourceShop.getWorld();
        
        String mode = sourceShop.getMode();
        
        double price = sourceShop.getPrice();
        
        ItemStack item = sourceShop.getItem();
        
        ArrayList<String> playersAllowed = new ArrayList<>();
        
        boolean admin = sourceShop.isAdmin();
        
        int limit = sourceShop.getLimit();
        
        shop s = new shop(owner, x, y, z, world, price, item, playersAllowed, admin,mode, owner.getName(),limit,sourceShop.getSignType(),sourceShop.getLines());
        
        s.setAllowEverything(sourceShop.isAllowEverything());
        
        s.setAdminName(sourceShop.getAdminName());
        
        return s;
        
        
        
        
    }
    
    /**
     * Builds a sellShop from an edited shop, with the owner name looked up from the stored UUID.
     * The allowed list and the mode are not carried over; the sellShop constructor takes neither.
     */
    public sellShop fromEditeShopToSellShop(editShop shop){
        
        
        ItemStack item = shop.getItem();
        
        int x = shop.getX();
        
        int y = shop.getY();
        
        int z = shop.getZ();
        
        String world = shop.getWorld();
        
        double price = shop.getPrice();
        
        boolean admin = shop.isAdmin();
        
        // The UUID string must be well formed, otherwise UUID.fromString throws before any
        // conversion happens. The same holds in every converter below that looks up an owner.
        OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
        
        String ownerName = owner.getName();
        
        int limit = shop.getLimit();
        
        String signType = shop.getSignType();
        
        
        sellShop s = new sellShop(ownerName, x, y, z, world, price, item, admin,limit,signType,shop.getLines());
        
        // The sign type is set again after construction, the same way as in the other converters.
        s.setSignType(shop.getSignType());
        
        s.setAllowEverything(shop.isAllowEverything());
        
        s.setAdminName(shop.getAdminName());
        
        return s;
        
        
    }
    
    /**
     * Same field copy as the sellShop conversion, but into a buySellShop, with limit and lines
     * carried over.
     */
    public buySellShop fromEditeShopToBuySellShop(editShop shop){
        
        ItemStack item = shop.getItem();
        
        int x = shop.getX();
        
        int y = shop.getY();
        
        int z = shop.getZ();
        
        String world = shop.getWorld();
        
        double price = shop.getPrice();
        
        boolean admin = shop.isAdmin();
        
        OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
        
        String ownerName = owner.getName();
        
        int limit = shop.getLimit();
        
        String signType = shop.getSignType();
        
        buySellShop s = new buySellShop(ownerName, x, y, z, world, price, item, admin,limit,signType,shop.getLines());
        
        s.setSignType(shop.getSignType());
        
        s.setAllowEverything(shop.isAllowEverything());
        
        s.setAdminName(shop.getAdminName());
        
        return s;
        
        
        
    }
     
    /**
     * Builds a buyShop from an edited shop. Its constructor takes no limit, so the edited shop's
     * limit is not carried into the result.
     */
    public buyShop fromEditeShopToBuyShop(editShop shop){
        
        
        ItemStack item = shop.getItem();
        
        int x = shop.getX();
        
        int y = shop.getY();
        
        int z = shop.getZ();
        
        String world = shop.getWorld();
        
        double price = shop.getPrice();
        
        boolean admin = shop.isAdmin();
        
        OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
        
        String ownerName = owner.getName();
        
       
        
        // The owner goes in as a name, not a Player. The buyShop constructor receives the name
        // looked up from the UUID.
        buyShop s = new buyShop(ownerName, x, y, z, world, price, item, admin, shop.getSignType(),shop.getLines()); 
        
        s.setSignType(shop.getSignType());
        
        s.setAllowEverything(shop.isAllowEverything());
        
        s.setAdminName(shop.getAdminName());
        
        return s;
        
        
        
    }
    
    
    /**
     * Builds a deleteShop from an edited shop. It passes an empty allowed list and null as the
     * final constructor argument, and keeps the current editor through setBeeingEditedBy, so the
     * delete step knows who started it.
     */
    public deleteShop fromEditeShopToDeleteShop(editShop shop){
        
        OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
        
        String ownerName = owner.getName();
        
        int x = shop.getX();
        
        int y =  shop.getY();
        
        int z = shop.getZ();
        
        String world = shop.getWorld();
        
        String mode = shop.getMode();
        
        double price = shop.getPrice();
        
        ItemStack item = shop.getItem();
        
        ArrayList<String> playersAllowed = new ArrayList<>();
        
        boolean admin = shop.isAdmin();
       
        deleteShop newShop= new deleteShop(Bukkit.getPlayer(ownerName), x, y, z, world, price, item, playersAllowed, admin,mode, ownerName,null);
        // The editor is copied before the other setters; the deleteShop constructor does not take
        // it.
        newShop.setBeeingEditedBy(shop.getBeeingEditedBy());
        
        newShop.setSignType(shop.getSignType());
        
        newShop.setAllowEverything(shop.isAllowEverything());
        
        newShop.setAdminName(shop.getAdminName());
        
        
        
        
        return newShop;
        
        
        
        
    }
    
    
    
    /**
     * Turns a sellShop back into a plain shop with the mode fixed to "buy" and an empty allowed
     * list. The limit, sign type, lines and admin settings are copied.
     */
    public shop fromSellShopToShop(sellShop sourceShop){
        
       
        int x = sourceShop.getX();
        
        int y = sourceShop.getY();
        
        int z = sourceShop.getZ();
        
        String world = sourceShop.getWorld();
        
       
        ItemStack item = sourceShop.getItem();
        
        double price = sourceShop.getPrice();
        
        boolean admin = sourceShop.isAdmin();
        
        OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(sourceShop.getUUID()));
        
        String ownerName = owner.getName();
        
        ArrayList<String> playersAllowed = new ArrayList<>();
        
        
        int limit = sourceShop.getLimit();
        
        // The owner Player is looked up by the resolved name and is null when that owner is
        // offline.
        shop s = new shop(Bukkit.getPlayer(ownerName), x, y, z, world, price, item, playersAllowed, admin, "buy",ownerName,limit,sourceShop.getSignType(),sourceShop.getLines());
        
        s.setSignType(sourceShop.getSignType());
        
        s.setAllowEverything(sourceShop.isAllowEverything());
        
        s.setAdminName(sourceShop.getAdminName());
        
        
       
        
        return s;
        
       
        
       
        
        
    }
    
     /**
      * Turns a buySellShop back into a plain shop with the mode fixed to "buysell" and an empty
      * allowed list, copying the limit and admin settings.
      */
     public shop fromBuySellShopToShop(buySellShop sourceShop){
        
       
        int x = sourceShop.getX();
        
        int y = sourceShop.getY();
        
        int z = sourceShop.getZ();
        
        String world = sourceShop.getWorld();
        
       
        ItemStack item = sourceShop.getItem();
        
        double price = sourceShop.getPrice();
        
        boolean admin = sourceShop.isAdmin();
        
        OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(sourceShop.getUUID()));
        
        String ownerName = owner.getName();
        
        ArrayList<String> playersAllowed = new ArrayList<>();
        
        
        int limit = sourceShop.getLimit();
        
        shop s = new shop(Bukkit.getPlayer(ownerName), x, y, z, world, price, item, playersAllowed, admin, "buysell",ownerName,limit,sourceShop.getSignType(),sourceShop.getLines());
        
        s.setSignType(sourceShop.getSignType());
        
        s.setAllowEverything(sourceShop.isAllowEverything());
        
        s.setAdminName(sourceShop.getAdminName());
        
        return s;
        
       
        
       
        
        
    }
     
     /**
      * Turns a buyShop back into a plain shop with the mode fixed to "sell", the limit set to -1
      * and an empty allowed list. buyShop carries no limit, so a fixed value is used.
      */
     public shop fromBuyShopToShop(buyShop sourceShop){
        
       
        int x = sourceShop.getX();
        
        int y = sourceShop.getY();
        
        int z = sourceShop.getZ();
        
        String world = sourceShop.getWorld();
        
       
        ItemStack item = sourceShop.getItem();
        
        double price = sourceShop.getPrice();
        
        boolean admin = sourceShop.isAdmin();
        
        OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(sourceShop.getUUID()));
        
        String ownerName = owner.getName();
        
        
        
        ArrayList<String> playersAllowed = new ArrayList<>();
        
        shop s = new shop(Bukkit.getPlayer(ownerName), x, y, z, world, price, item, playersAllowed, admin, "sell",ownerName,-1,sourceShop.getSignType(),sourceShop.getLines());
        
        s.setSignType(sourceShop.getSignType());
        
        s.setAllowEverything(sourceShop.isAllowEverything());
        
        s.setAdminName(sourceShop.getAdminName());
        
        
        return s;
        
        
        
       
        
       
        
        
    }
    
    /**
     * The one converter to a plain shop that keeps both the edited shop's own mode and its
     * allowed-player list. Callers that need allowed players to survive should use it.
     */
    public shop fromEditeShopToShop(editShop sourceShop){
        
        
        OfflinePlayer owner = Bukkit.getOfflinePlayer(UUID.fromString(sourceShop.getUUID()));
        
        String ownerName = owner.getName();
        
        int x = sourceShop.getX();
        
        int y = sourceShop.getY();
        
        int z = sourceShop.getZ();
        
        String world = sourceShop.getWorld();
        
        String mode = sourceShop.getMode();
        
        double price = sourceShop.getPrice();
        
        ItemStack item = sourceShop.getItem();
        
        // The list object itself is passed on, not a copy made here.
        ArrayList<String> playersAllowed = sourceShop.getAllowed();
        
        boolean admin = sourceShop.isAdmin();
        
        int limit = sourceShop.getLimit();
        
        
        shop s = new shop(Bukkit.getPlayer(ownerName), x, y, z, world, price, item, playersAllowed, admin, mode,ownerName,limit,sourceShop.getSignType(),sourceShop.getLines());
        
        s.setSignType(sourceShop.getSignType());
        
        
        s.setAllowEverything(sourceShop.isAllowEverything());
        
        s.setAdminName(sourceShop.getAdminName());
        
        
        return s;
        
        
        
        
    }
    
    /**
     * The path is a full key into the shops file, such as "shops.<id>.item". The result is null
     * when nothing stored there is an ItemStack.
     */
    public ItemStack getItem(String path){
        
        return main.getShops().getItemStack(path);
        
    }
    
    /**
     * Decides whether the player with this UUID string may use shulker boxes in a shop. Operators
     * always may. An online player passes with the Bukkit permission
     * "easyShops.useShulkerBoxes.buysell" or through the permissions lookup for
     * "easyShops.useShulkerBoxes" in the given world. An offline player can pass only through that
     * lookup.
     */
    public boolean canUseShulkers(String player,String world){
        
        
        // isOp works for offline players too, so operators pass without any permission lookup.
        if(Bukkit.getOfflinePlayer(UUID.fromString(player)).isOp())
            return true;
        
        
        
        // getPlayer returns null when the player is not online. An online Player object is needed
        // for hasPermission.
        Player p = Bukkit.getPlayer(UUID.fromString(player));
        
        if(p == null){
            
            if(main.getPermissions().playerHas(world, Bukkit.getOfflinePlayer(UUID.fromString(player)), "easyShops.useShulkerBoxes"))
                return true;
            
        }else{
            
            // The online check uses the ".buysell" node, while the world lookup on the next
            // condition uses the base node.
            if(p.hasPermission("easyShops.useShulkerBoxes.buysell"))
                return true;
            
            if(main.getPermissions().playerHas(world, Bukkit.getOfflinePlayer(UUID.fromString(player)), "easyShops.useShulkerBoxes"))
                    return true;
            
            
        }
        
        
        
        return false;
        
        
    }
    
    /**
     * Same decision order as canUseShulkers: operator first, then the Bukkit permission if online,
     * then the permissions lookup for the given world. Here every check uses the single node
     * "easyShops.createDoubleShops".
     */
    public boolean canUseDoubleChest(String player,String world){
        
        
        if(Bukkit.getOfflinePlayer(UUID.fromString(player)).isOp())
            return true;
        
        
        
        Player p = Bukkit.getPlayer(UUID.fromString(player));
        
        if(p == null){
            
            if(main.getPermissions().playerHas(world, Bukkit.getOfflinePlayer(UUID.fromString(player)), "easyShops.createDoubleShops"))
                return true;
            
        }else{
            
            if(p.hasPermission("easyShops.createDoubleShops"))
                return true;
            
            if(main.getPermissions().playerHas(world, Bukkit.getOfflinePlayer(UUID.fromString(player)), "easyShops.createDoubleShops"))
                    return true;
            
            
        }
        
        
        
        return false;
        
        
    }
    
    /**
     * True only when the holder is a DoubleChest, which is what a double chest's inventory reports
     * as its holder.
     */
    public boolean isDoubleChest(InventoryHolder holder){
        
        if(holder instanceof DoubleChest)
            return true;
        
        
        
        return false;
        
        
    }
    
    /**
     * Returns the location of the block that holds the shop record for this container, or null.
     * For a double chest, and only when double chests are allowed, the right half is tested first
     * and then the left, and the result is whichever half isShop recognises. When double chests
     * are not allowed, a location comes back only if the holder is itself a single Chest.
     */
    public Location getShopLocation(InventoryHolder holder,boolean canUseDoubleChests){
        
        Location l = null;
        
        if (holder instanceof DoubleChest && canUseDoubleChests) {

                DoubleChest doubleChest = (DoubleChest) holder;

                // Both halves are cast to Chest, so the holder's sides must be chests.
                Chest cRight = (Chest) doubleChest.getRightSide();
                Chest cLeft = (Chest) doubleChest.getLeftSide();

                try {

                    // A shop is keyed by one block, so only the half that owns the record yields a
                    // location. If neither half does, l stays null.
                    if (isShop(cRight.getLocation())) { 
                        l = cRight.getLocation();
                    } else if (isShop(cLeft.getLocation())) { 
                        l = cLeft.getLocation();
                    }

                } catch (Exception chestError) {
                }

            

            } else if(holder instanceof Chest) 
                l = ((Chest) holder).getLocation();
        
        
        
        return l;
        
        
    }
    
    /**
     * Fills the value-picker inventory. Each of the ten concrete colours that is set to display
     * goes into two slots six apart, for example white in 9 and 15. That gives matching columns on
     * the left and right of a nine-wide grid. Each stack's amount is its value truncated to an
     * int, and its name is the value.
     */
    public Inventory setNumbersToInventory(Inventory inv,values valueConfig){
        
      
        
        
        
        
        if(valueConfig.getWhiteConcrete().isDisplay()){

            // The cast drops the fraction. A value of 2.5 gives a stack of 2.
            int valueInt =  (int) valueConfig.getWhiteConcrete().getValue();
            
            String value1 = String.valueOf(valueConfig.getWhiteConcrete().getValue());

            // Outside create/edit mode the label is also truncated, so 10.0 shows as "10" instead
            // of "10.0". In create/edit mode, 2.5 shows as "2.5".
            if(!valueConfig.isCreateEdite()){
                
                value1 = String.valueOf((int)valueConfig.getWhiteConcrete().getValue());
                
            }
            
            
                
            
            
            
           
            
            // The RESET code before the number clears the italic style that custom item names get
            // by default.
            inv.setItem(9, createItem( Material.WHITE_CONCRETE,ChatColor.RESET + "" + value1, valueInt));
            inv.setItem(15, createItem( Material.WHITE_CONCRETE,ChatColor.RESET +"" + value1, valueInt));

        }
        
        if(valueConfig.getMagentaConcrete().isDisplay()){

            int valueInt =  (int) valueConfig.getMagentaConcrete().getValue();
            
            String value1 = String.valueOf(valueConfig.getMagentaConcrete().getValue());

             if(!valueConfig.isCreateEdite()){
                
                value1 = String.valueOf((int)valueConfig.getMagentaConcrete().getValue());
                
            }

            inv.setItem(10, createItem( Material.MAGENTA_CONCRETE,ChatColor.RESET + "" +value1, valueInt));
            inv.setItem(16, createItem(Material.MAGENTA_CONCRETE,ChatColor.RESET + "" + value1, valueInt));

        }
        
        if(valueConfig.getLightBlueConcrete().isDisplay()){

            int valueInt =  (int) valueConfig.getLightBlueConcrete().getValue();
            
            String value1 = String.valueOf(valueConfig.getLightBlueConcrete().getValue());

             if(!valueConfig.isCreateEdite()){
                
                value1 = String.valueOf((int)valueConfig.getLightBlueConcrete().getValue());
                
            }

            inv.setItem(11, createItem( Material.LIGHT_BLUE_CONCRETE,ChatColor.RESET + "" +value1, valueInt));
            inv.setItem(17, createItem( Material.LIGHT_BLUE_CONCRETE,ChatColor.RESET + "" + value1, valueInt));

        }
        
        if(valueConfig.getYellowConcrete().isDisplay()){

            int valueInt =  (int) valueConfig.getYellowConcrete().getValue();
            
            String value1 = String.valueOf(valueConfig.getYellowConcrete().getValue());

             if(!valueConfig.isCreateEdite()){
                
                value1 = String.valueOf((int)valueConfig.getYellowConcrete().getValue());
                
            }

            inv.setItem(18, createItem( Material.YELLOW_CONCRETE,ChatColor.RESET +"" + value1, valueInt));
            inv.setItem(24, createItem( Material.YELLOW_CONCRETE,ChatColor.RESET +"" + value1, valueInt));

        }
        
        if(valueConfig.getLimeConcrete().isDisplay()){

            int valueInt =  (int) valueConfig.getLimeConcrete().getValue();
            
            String value1 = String.valueOf(valueConfig.getLimeConcrete().getValue());

              if(!valueConfig.isCreateEdite()){
                
                value1 = String.valueOf((int)valueConfig.getLimeConcrete().getValue());
                
            }

            inv.setItem(19, createItem( Material.LIME_CONCRETE,ChatColor.RESET + "" +value1, valueInt));
            inv.setItem(25, createItem( Material.LIME_CONCRETE, ChatColor.RESET + "" +value1, valueInt));

        }
        
        if(valueConfig.getPinkConcrete().isDisplay()){

            int valueInt =  (int) valueConfig.getPinkConcrete().getValue();
            
            String value1 = String.valueOf(valueConfig.getPinkConcrete().getValue());

              if(!valueConfig.isCreateEdite()){
                
                value1 = String.valueOf((int)valueConfig.getPinkConcrete().getValue());
                
            }

            inv.setItem(20, createItem( Material.PINK_CONCRETE,ChatColor.RESET + "" + value1, valueInt));
            inv.setItem(26, createItem( Material.PINK_CONCRETE,ChatColor.RESET +"" +  value1, valueInt));

        }
        
        if(valueConfig.getGrayConcrete().isDisplay()){

            int valueInt =  (int) valueConfig.getGrayConcrete().getValue();
            
            String value1 = String.valueOf(valueConfig.getGrayConcrete().getValue());

             if(!valueConfig.isCreateEdite()){
                
                value1 = String.valueOf((int)valueConfig.getGrayConcrete().getValue());
                
            }

            inv.setItem(27, createItem(Material.GRAY_CONCRETE,ChatColor.RESET + "" + value1, valueInt));
            inv.setItem(33, createItem( Material.GRAY_CONCRETE,ChatColor.RESET + "" + value1, valueInt));

        }
        
        if(valueConfig.getOrangeConcrete().isDisplay()){

            int valueInt =  (int) valueConfig.getOrangeConcrete().getValue();
            
            String value1 = String.valueOf(valueConfig.getOrangeConcrete().getValue());

              if(!valueConfig.isCreateEdite()){
                
                value1 = String.valueOf((int)valueConfig.getOrangeConcrete().getValue());
                
            }

            inv.setItem(28, createItem( Material.ORANGE_CONCRETE, ChatColor.RESET + "" + value1, valueInt));
            inv.setItem(34, createItem(Material.ORANGE_CONCRETE,ChatColor.RESET + "" +  value1, valueInt));

        }
        
        if(valueConfig.getLightGrayConcrete().isDisplay()){

            int valueInt =  (int) valueConfig.getLightGrayConcrete().getValue();
            
            String value1 = String.valueOf(valueConfig.getLightGrayConcrete().getValue());

              if(!valueConfig.isCreateEdite()){
                
                value1 = String.valueOf((int)valueConfig.getLightGrayConcrete().getValue());
                
            }

            inv.setItem(29, createItem( Material.LIGHT_GRAY_CONCRETE,ChatColor.RESET + "" + value1, valueInt));
            inv.setItem(35, createItem( Material.LIGHT_GRAY_CONCRETE,ChatColor.RESET +  "" + value1, valueInt));

        }
        
        if(valueConfig.getCyanConcrete().isDisplay()){

            int valueInt =  (int) valueConfig.getCyanConcrete().getValue();
            
            String value1 = String.valueOf(valueConfig.getCyanConcrete().getValue());

              if(!valueConfig.isCreateEdite()){
                
                value1 = String.valueOf((int)valueConfig.getCyanConcrete().getValue());
                
            }

            inv.setItem(37, createItem( Material.CYAN_CONCRETE,ChatColor.RESET + "" + value1, valueInt));
            inv.setItem(43, createItem(Material.CYAN_CONCRETE,ChatColor.RESET +  "" +value1, valueInt));

        }
        
        
        
       
    
        
        
        
        return inv;
        
        
    }
    
    /**
     * True only when the block at l is a chest whose inventory spans two blocks. Any other block,
     * or a single chest, gives false.
     */
    public boolean chestIsDouble(Location l){
        
        Block theChestBlock = l.getBlock();
        
        BlockState chestState = theChestBlock.getState();
        
        if(chestState instanceof Chest){
            
        Chest chest = (Chest)chestState;

        Inventory inventory = chest.getInventory();

        if(inventory instanceof DoubleChestInventory){
            
            return true;
            
        }
     }
        
        return false;
        
        
    }
    
    /**
     * Checks whether a shop record exists for the block at l. The key format is x+y+z followed
     * directly by the world name, with no separator. For example, block (10, 64, -5) in world
     * "world" gives "10+64+-5world". If the "shops" section is missing, getKeys throws; the catch
     * turns that into false.
     */
    public boolean isShop(Location l){
        
        // Block coordinates are used, so any point inside the same block builds the same key.
        String id = String.valueOf(l.getBlockX()) + "+" + String.valueOf(l.getBlockY()) + "+" + String.valueOf(l.getBlockZ()) + l.getWorld().getName();
        
        try{

                ConfigurationSection section = main.getShops().getConfigurationSection("shops");

                Set<String> keys =  section.getKeys(false);

                // Keys are compared one by one with equals, so a match must be exact, including
                // the case of the world name.
                for(String idInShops : keys){

                    if(idInShops.equals(id)){

                        return true;

                    }

                }

        }catch(Exception e){
                
               

        }
        
        
        return false;
        
        
        
    }
    
    
    /**
     * Collects the entities within radius blocks of l, leaving out any entity standing in l's own
     * block. It searches a square of chunks around l, and the distance test then trims the result
     * to a sphere. The HashSet stops an entity from being listed twice.
     */
    public Entity[] getNearbyEntities(Location l, int radius) {
       // The chunk radius is radius divided by 16, rounded down, with a minimum of 1. For example,
       // radius 40 gives (40 - 8) / 16 = 2, which covers a 5×5 block of chunks, and radius 10
       // still scans 3×3.
       int chunkRadius = radius < 16 ? 1 : (radius - (radius % 16))/16;
       HashSet<Entity> radiusEntities = new HashSet<Entity>();
       for (int chX = 0 - chunkRadius; chX <= chunkRadius; chX ++){
           for (int chZ = 0 - chunkRadius; chZ <= chunkRadius; chZ++){
               int        x = (int) l.getX(),        y = (int) l.getY(),        z = (int) l.getZ();
               // Moving the sample point by whole chunk widths and calling getChunk finds each
               // neighbouring chunk without computing chunk indices. Doing this loads those
               // chunks.
               for (Entity e : new Location(l.getWorld(), x + (chX * 16), y, z + (chZ * 16)).getChunk().getEntities()){
                   // distance compares positions within one world. Entities in l's own block are
                   // excluded by comparing blocks.
                   if (e.getLocation().distance(l) <= radius && !e.getLocation().getBlock().equals(l.getBlock())) radiusEntities.add(e);
               }
           }
       }
       return radiusEntities.toArray(new Entity[radiusEntities.size()]);
    }
    
    /**
     * Sends the player a chat description of the shop built from the "buy-sell-with-chat.message"
     * template. A line that is exactly "%item%" expands into the item template, where
     * "%enchantments%" and "%lore%" lines each expand into one line per entry. Other lines have
     * %stock%, %mode%, %price% and %buySellPrefix% filled in. All output is colour-translated when
     * sent.
     */
    public void sendMessage(shop sourceShop,Player player){
        
        getStock stockInfo = new getStock(sourceShop);
        
        ItemStack item = sourceShop.getItem();
        
        String type = main.getMessages().getString("items." +  String.valueOf(item.getType()));
        String durability = String.valueOf(item.getDurability());
        String name = item.getItemMeta().getDisplayName();
        
        // A null or empty display name falls back to the configured no-name text.
        if(name == null)
            name = main.getMessages().getString("buy-sell-with-chat.no-name");
        else if(name.length() == 0) 
            name = main.getMessages().getString("buy-sell-with-chat.no-name");
        
        // Stock is computed first. "-1" means unlimited and shows the unlimited text. Otherwise
        // buysell shops replace the number with getBothStoch's combined text.
        String stock = String.valueOf(stockInfo.getTheStock(main));
        
        if(stock.equals("-1"))
            stock = main.getMessages().getString("sign.unlimited-stock");
        else if(sourceShop.getMode().equals("buysell"))
            stock = stockInfo.getBothStoch(sourceShop, main);
        
        // For unbreakable items, the durability number is replaced with the configured text.
        if(item.getItemMeta().isUnbreakable())
            durability = main.getMessages().getString("buy-sell-with-chat.unbrekeable");
        
        String buySellPrefix = main.getMessages().getString("buy-sell-with-chat.buy-sell-prefix-variable", "(b<amount> to buy s<amount> to sell)");

        // The buy/sell hint is shown only for buysell shops. Every other mode substitutes an empty
        // string.
        if(!sourceShop.getMode().equals("buysell"))
            buySellPrefix = "";
        
        // Maps mode "buy" to the key "buy" and "sell" to "sell"; every other mode reads the "both"
        // text.
        String mode = main.getMessages().getString("buy-sell-with-chat." + ( sourceShop.getMode().equals("buy") ? "buy" : sourceShop.getMode().equals("sell") ? "sell" : "both" ) );
        
        String price = String.valueOf(sourceShop.getPrice());
        
        List<String> message = main.getMessages().getStringList("buy-sell-with-chat.message");
        
        ArrayList<String> newMessage = new ArrayList<>();
        
        for(String line : message){
            
            // Only a line equal to exactly "%item%" expands; "%item%" embedded in a longer line is
            // left as text.
            if(line.equals("%item%")){
                
                List<String> itemList = main.getMessages().getStringList("buy-sell-with-chat.item");
                
                for(String itemLine : itemList){
                    
                    // Each enchantment gets its own line, with the name from "enchantments.<name>"
                    // in the messages file. An item with no enchantments gets a single
                    // no-enchantments line instead.
                    if(itemLine.equals("%enchantments%")){
                        
                        Map<Enchantment, Integer> enchanemts = item.getEnchantments();
                    
                        if(!enchanemts.isEmpty()){
                            
        
                           
                                for(Map.Entry<Enchantment,Integer> enchantEntry : enchanemts.entrySet()){
                                    
                                    
                                    String enchantmentName = main.getMessages().getString("enchantments." + enchantEntry.getKey().getName());
                                    int levelInt =  enchantEntry.getValue();
                                    String level = "";
                                    
                                    // With "use-roman-numbers" on, levels go through
                                    // IntegerToRomanNumeral, so level 3 shows as "III".
                                    if(main.getConfig().getBoolean("use-roman-numbers"))
                                        level = IntegerToRomanNumeral(levelInt);
                                    else
                                        level = String.valueOf(levelInt);

                                  
                                   newMessage.add(main.getMessages().getString("buy-sell-with-chat.enchantments").replaceAll("%enchantment%", enchantmentName).replaceAll("%enchantmentLevel%", level));
                                    
                                    
                                    
                                    
                                }
                                
                            
                            
                        }else{
                            
                            newMessage.add(main.getMessages().getString("buy-sell-with-chat.no-enchantments"));
                            
                        }
                        
                     
                        
                      
                    }else if(itemLine.equals("%lore%")){
                        
                        // A null lore and an empty lore both produce the single no-lore line.
                        List<String> lore = item.getItemMeta().getLore();
                        
                        if(lore != null){
                            
                            if(lore.size() > 0){
                                
                                
                                
                                
                                for(String key : lore){
                                    
                                    newMessage.add(main.getMessages().getString("buy-sell-with-chat.lore").replace("%line%", key));
                                    
                                    
                                }
                                
                                
                            }else{
                                
                                newMessage.add(main.getMessages().getString("buy-sell-with-chat.no-lore"));
                                
                                
                            }
                            
                            
                        }else{
                            
                            newMessage.add(main.getMessages().getString("buy-sell-with-chat.no-lore"));
                            
                            
                        }
                        
                        
                        
                    }else{
                        
                        newMessage.add(itemLine.replace("%name%", name).replace("%type%", type).replace("%durability%", durability));

                        
                    }
                    
                    
                }
                
            }else{
                
                // replaceAll treats its first argument as a regex; the placeholders contain no
                // special characters, so they match literally.
                newMessage.add(line.replaceAll("%stock%", stock).replaceAll("%mode%", mode).replaceAll("%price%", price).replaceAll("%buySellPrefix%",buySellPrefix));
                
                
            }
            
            
        }

        for(String line : newMessage){
            
            
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
            
            
        }
        
        
        
    }
    
    /**
     * Converts 1 to 3999 into Roman numerals by subtracting the largest value or subtractive pair,
     * in descending order, for as long as it fits. Example: 1994 gives M (994 left), CM (94), XC
     * (4), IV, which is "MCMXCIV". Values outside the range return a fixed text instead of a
     * numeral.
     */
    public String IntegerToRomanNumeral(int input) {
    // 3999 is the largest value these symbols can write without a symbol above M.
    if (input < 1 || input > 3999)
        return "Invalid Roman Number Value";
    String s = "";
    while (input >= 1000) {
        s += "M";
        input -= 1000;
    }
    while (input >= 900) {
        s += "CM";
        input -= 900;
    }
    while (input >= 500) {
        s += "D";
        input -= 500;
    }
    while (input >= 400) {
        s += "CD";
        input -= 400;
    }
    while (input >= 100) {
        s += "C";
        input -= 100;
    }
    while (input >= 90) {
        s += "XC";
        input -= 90;
    }
    while (input >= 50) {
        s += "L";
        input -= 50;
    }
    while (input >= 40) {
        s += "XL";
        input -= 40;
    }
    while (input >= 10) {
        s += "X";
        input -= 10;
    }
    while (input >= 9) {
        s += "IX";
        input -= 9;
    }
    while (input >= 5) {
        s += "V";
        input -= 5;
    }
    while (input >= 4) {
        s += "IV";
        input -= 4;
    }
    while (input >= 1) {
        s += "I";
        input -= 1;
    }
    return s;
}
    
    /**
     * Returns the messages entry at path. The default is used, and written back to the messages
     * file and saved, only when reading throws; a value that is simply missing is returned as
     * whatever getString gives.
     */
    public String getMessage(String path,String defaultValue){
        
        String s = "";
        
        try{
            
            s = main.getMessages().getString(path);
            
        }catch(Exception e){
            
            s = defaultValue;
            main.getMessages().set(path, defaultValue);
            main.saveMessages();
            
            
        }
        
        
        return s;
        
        
        
    }

    /**
     * Returns the string list at path, falling back to defaultValue only when reading or the cast
     * throws. In that case the default is also stored and the messages file saved.
     */
    public ArrayList<String> getMessagesList(String path ,ArrayList<String> defaultValue){
        
        
        ArrayList<String> messgesList = new ArrayList<>();

        
        try{
            
           messgesList = (ArrayList<String>) main.getMessages().getStringList(path);
            
        
        }catch(Exception e){
            
           messgesList = defaultValue;
            main.getMessages().set(path, defaultValue);
            main.saveMessages();
            
            
        }
        
        
        
        
        return messgesList;
        
    }    

   /**
    * Plays a configured sound to this player only, at the player's location, unless its "display"
    * flag is false. The name is checked against every Sound constant and falls back to
    * defaultSound if it is unknown. defaultSound must itself name a constant, or Sound.valueOf
    * throws. Pitch defaults to 1 and volume to 100.
    */
   public void playSound(String soundPath,String defaultSound,Player player){
        
        
        if(main.getConfig().getBoolean("souds-and-particles.sounds." + soundPath + ".display", true)){
            
            String sound = main.getConfig().getString("souds-and-particles.sounds." + soundPath + ".sound", defaultSound);
            ArrayList<String> s = new ArrayList<>();
            
            for(Sound soundValue : Sound.values())
                s.add(String.valueOf(soundValue));
            
            // Matching against the enum names first keeps a typo in the config from reaching
            // Sound.valueOf, which throws on unknown names.
            if(!s.contains(sound))
                sound = defaultSound;
            
            int pitch = main.getConfig().getInt("souds-and-particles.sounds." + soundPath + ".pitch", 1);
            int volume = main.getConfig().getInt("souds-and-particles.sounds." + soundPath + ".volume", 100);

            player.playSound(player.getLocation(), Sound.valueOf(sound), volume, pitch);
            
            
            
        }
        
        
        
    }
    
    /**
     * Same lookup and fallback as the player version, but plays the sound through the world at l,
     * so everyone within range hears it.
     */
    public void playSound(String soundPath,String defaultSound,Location l){
        
        
        if(main.getConfig().getBoolean("souds-and-particles.sounds." + soundPath + ".display", true)){
            
            String sound = main.getConfig().getString("souds-and-particles.sounds." + soundPath + ".sound", defaultSound);
            ArrayList<String> s = new ArrayList<>();
            
            for(Sound soundValue : Sound.values())
                s.add(String.valueOf(soundValue));
            
            if(!s.contains(sound))
                sound = defaultSound;
            
            int pitch = main.getConfig().getInt("souds-and-particles.sounds." + soundPath + ".pitch", 1);
            int volume = main.getConfig().getInt("souds-and-particles.sounds." + soundPath + ".volume", 100);

            l.getWorld().playSound(l, Sound.valueOf(sound), volume, pitch);
            
            
            
        }
        
        
        
    }
    
    /**
     * Spawns a configured particle effect at l that only this player sees, unless its "display"
     * flag is false. The particle name is checked against the Particle constants and falls back to
     * defaultParticle, which must be a valid name. The amount defaults to 20.
     */
    public void createParticles(String particlePath,String defaultParticle,Player player,Location l){
        
        
        if(main.getConfig().getBoolean("souds-and-particles.particles." + particlePath + ".display", true)){
            
            int amount = main.getConfig().getInt("souds-and-particles.particles." + particlePath + ".amount", 20);
            String particle = main.getConfig().getString("souds-and-particles.particles." + particlePath + ".particle", defaultParticle);
            ArrayList<String> s = new ArrayList<>();
            
            for(Particle particleValue : Particle.values())
                s.add(String.valueOf(particleValue));
            
            if(!s.contains(particle))
                particle = defaultParticle;
            
            

            player.spawnParticle(Particle.valueOf(particle), l, amount);
            
            
            
        }
        
        
        
    }
    
    /**
     * Same lookup and fallback, but spawns the particles through l's world so every nearby player
     * sees them.
     */
    public void createParticles(String particlePath,String defaultParticle,Location l){
        
        
        if(main.getConfig().getBoolean("souds-and-particles.particles." + particlePath + ".display", true)){
            
            int amount = main.getConfig().getInt("souds-and-particles.particles." + particlePath + ".amount", 20);
            String particle = main.getConfig().getString("souds-and-particles.particles." + particlePath + ".particle", defaultParticle);
            ArrayList<String> s = new ArrayList<>();
            
            for(Particle particleValue : Particle.values())
                s.add(String.valueOf(particleValue));
            
            if(!s.contains(particle))
                particle = defaultParticle;
            
            

            l.getWorld().spawnParticle(Particle.valueOf(particle), l, amount);
            
            
            
        }
        
        
        
    }
    
    /**
     * True when UUID.fromString accepts the text. Any exception it throws, including on null,
     * gives false.
     */
    public boolean isUUID(String uuid){
        
        
        try{
            
            UUID.fromString(uuid);
            
            return true;
            
        }catch(Exception e){
            
            return false;
            
        }
        
        
        
    }

   
    
    
    
    
    
    
    
}
