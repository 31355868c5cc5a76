/*
 * Validates the stored shops and removes those that no longer hold. A shop is deleted, along with
 * the block in front of its chest, when its location is no longer a chest, when it is in a banned
 * world, or when it sells a banned item. For a shop that survives and sits in a double chest, the
 * half that is not a shop is broken if the owner has neither op nor the double-shop permission.
 * start runs checkAShops for each id and then saves the shops.
 */
package Nemo_64.config;

import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;

public class checkShops{
    private main main;
    private util util;

    public checkShops(main main) {
        this.main = main;
        util = new util(main);
    }

    public void start() {
        try {
            // Any exception during the loop stops the remaining checks and only logs the failure
            // message.
            if (!main.getShops().contains("shops", true)) return;

            for (String id : main.getShops().getConfigurationSection("shops").getKeys(false)) {
                checkAShops(id);
            }

            // Saves once more after the loop, because the double-chest step changes blocks but not
            // the shops configuration.
            main.saveShops();
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                    "&4[&aEasyShops&4]&aAll shops have been checked"));

        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                    "&4[&aEasyShops&4]&4Couldn't finish the shop-checking process"));
        }
    }

    public void checkAShops(String id) {
        if (!main.getShops().contains("shops." + id, true)) return;

        // util.getShop may return null for an entry it cannot read; such an entry is left in
        // place.
        editShop shop = util.getShop(id);
        if (shop == null) return;

        Location l = new Location(Bukkit.getWorld(shop.getWorld()),
                shop.getX(), shop.getY(), shop.getZ());
        // A missing chest, for example one that was broken, removes the shop entry immediately.
        // removeSign then finds no chest and returns without changing any block.
        if (!l.getBlock().getType().equals(Material.CHEST)) {
            main.getShops().set("shops." + id, null);
            main.saveShops();
            removeSign(shop);
            return;
        }

        // World names must match exactly, including case.
        List<String> bannedWorlds = main.getConfig().getStringList("banned-worlds");
        for (String bannedWorld : bannedWorlds) {
            if (bannedWorld.equals(shop.getWorld())) {
                main.getShops().set("shops." + id, null);
                main.saveShops();
                removeSign(shop);
                return;
            }
        }

        List<String> bannedItems = main.getConfig().getStringList("banned-items");
        for (String bannedItem : bannedItems) {
            // Compares the material name ignoring case, so the entry "diamond" bans a shop selling
            // DIAMOND.
            if (String.valueOf(shop.getItem().getType()).equalsIgnoreCase(bannedItem)) {
                main.getShops().set("shops." + id, null);
                main.saveShops();
                removeSign(shop);
                return;
            }
        }

        DoubleChest doubleChest = getDoubleChest(l.getBlock());
        if (doubleChest != null) {
            OfflinePlayer player = Bukkit.getOfflinePlayer(UUID.fromString(shop.getUUID()));
            // The owner is looked up by the UUID stored on the shop, so the check works while the
            // owner is offline. The permission is checked in the shop's own world.
            if (!player.isOp()
                    && (!main.getPermissions().playerHas(shop.getWorld(),
                    player, "easyShops.createDoubleShops"))) {
                Chest cRight = (Chest) doubleChest.getRightSide();
                Chest cLeft = (Chest) doubleChest.getLeftSide();

                // Keeps whichever half is registered as a shop and sets the other to air. If the
                // right half is not a shop it is removed; otherwise the left half is removed.
                if (!util.isShop(cRight.getLocation())) {
                    cRight.getBlock().setType(Material.AIR);
                }else {
                    cLeft.getBlock().setType(Material.AIR);
                }
            }
        }
    }

    /**
     * Assumes the sign sits one block in front of the chest, using the same facing offset as the
     * teleport command.
     */
    private void removeSign(editShop shop) {
        Location l = new Location(Bukkit.getWorld(shop.getWorld()),
                shop.getX(), shop.getY(), shop.getZ());
        Block block = l.getBlock();
        BlockData blockData = block.getBlockData();
        // Without the chest its facing, and so the sign position, is unknown
        if (!(blockData instanceof org.bukkit.block.data.type.Chest)) return;
        org.bukkit.block.data.type.Chest chest = (org.bukkit.block.data.type.Chest) blockData;
        BlockFace face = chest.getFacing();

        if (face.equals(BlockFace.EAST)){
            l.setX(l.getX() + 1);
        }else if (face.equals(BlockFace.WEST)){
            l.setX(l.getX() - 1);
        }else if (face.equals(BlockFace.NORTH)){
            l.setZ(l.getZ() - 1);
        }else if (face.equals(BlockFace.SOUTH)){
            l.setZ(l.getZ() + 1);
        }

        // Whatever block is at that spot is set to air, whether or not it is a sign.
        l.getBlock().setType(Material.AIR);
    }

    /**
     * Returns null for single chests and for blocks that are not chests. For a double chest's
     * inventory, the holder is the DoubleChest that joins both halves.
     */
    private static DoubleChest getDoubleChest(Block block) {
        BlockState chestState = block.getState();
        DoubleChest doubleChest = null;

        if (chestState instanceof Chest) {
            Chest chest = (Chest) chestState;
            Inventory inventory = chest.getInventory();

            if (inventory instanceof DoubleChestInventory) {
                DoubleChestInventory doubleChestInventory = (DoubleChestInventory) inventory;
                doubleChest = (DoubleChest) doubleChestInventory.getHolder();
            }
        }
        return doubleChest;
    }
}
