/*
 * Teleports a player to a shop named by its exact id, placing them on the block in front of the
 * shop chest. The shop is found by matching the first argument against the keys under shops, then
 * read through util. The chest's facing gives the target block, which is centred on x and z.
 * Without a second argument the teleport only happens if isSafeLocation accepts the target. With
 * force as the second argument the check is skipped.
 */
package Nemo_64.commands.tpToShop;

import Nemo_64.classes.shop.shop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class tpToShop implements CommandExecutor {
    private main main;

    public tpToShop(main main){
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    main.getMessages().getString("commands.only-players")));
            return false;
        }

        Player player = (Player) sender;
        if (!player.isOp()
                && !player.hasPermission("easyShops.command.tpToShop")) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    main.getMessages().getString("commands.not-enough-permissions")));
            return false;
        }

        if (args.length == 0) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    main.getMessages().getString("commands.tpToShop.sintax")));
            return false;
        }

        util util = new util(main);
        shop shop = null;

        // The id match is case-sensitive, unlike the tab completer. Any exception here, for
        // example when there is no shops section, is reported as there being no shops.
        try {
            for (String key : main.getShops().getConfigurationSection("shops").getKeys(false)) {
                if (args[0].equals(key)) {
                    shop = util.fromEditeShopToShop(util.getShop(key));
                    break;
                }
            }
        } catch (Exception e) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    main.getMessages().getString("commands.tpToShop.no-shops")));
            return false;
        }

        if (shop == null) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    main.getMessages().getString("commands.tpToShop.invalid-id")));
            return false;
        }

        Location shopL = new Location(Bukkit.getWorld(shop.getWorld()),
                shop.getX(), shop.getY(), shop.getZ());
        // The shop location is cloned so that the chest block can still be read from shopL while l
        // is moved.
        Location l = shopL.clone();
        Block block = shopL.getBlock();
        BlockData blockData = block.getBlockData();
        Chest chest = (Chest) blockData;
        BlockFace face = chest.getFacing();

        // Moves one block toward the side the chest faces; a chest at x 10 facing EAST gives x 11.
        // Other facings leave the location on the chest itself.
        if (face.equals(BlockFace.EAST)){
            l.setX(l.getX() + 1);
        }else if (face.equals(BlockFace.WEST)){
            l.setX(l.getX() - 1);
        }else if (face.equals(BlockFace.NORTH)){
            l.setZ(l.getZ() - 1);
        }else if (face.equals(BlockFace.SOUTH)){
            l.setZ(l.getZ() + 1);
        }

        // Centres the player on the block, so x 11 becomes 11.5; y stays at the block's base.
        l.add(0.5, 0d, 0.5);

        // A second argument other than force, in any case, matches none of these branches, and the
        // command does nothing.
        if (isSafeLocation(l)
                && args.length == 1) {
            player.teleport(l);
        }else if (!isSafeLocation(l)
                && args.length == 1) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    main.getMessages().getString("commands.tpToShop.not-safe-loaction")));
        }else if (args.length >= 2
                && args[1].equalsIgnoreCase("force")) {
            player.teleport(l);
        }

        return false;
    }

    /**
     * Accepts a spot when the block above the feet is transparent and the block below the feet is
     * solid. The first test rejects a spot only when the feet block and the block above it are
     * both opaque.
     */
    public static boolean isSafeLocation(Location location) {
        Block feet = location.getBlock();
        if (!feet.getType().isTransparent()
                && !feet.getLocation().add(0, 1, 0).getBlock().getType().isTransparent()) {
            return false;
        }

        Block head = feet.getRelative(BlockFace.UP);
        if (!head.getType().isTransparent()) {
            return false;
        }

        Block ground = feet.getRelative(BlockFace.DOWN);
        if (!ground.getType().isSolid()) {
            return false;
        }

        return true;
    }
}
