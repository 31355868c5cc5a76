/*
 * Supplies tab completion for the teleport-to-shop command, reading shop entries from the plugin's
 * shops configuration. For the first argument it offers each stored shop id that is in the
 * player's current world and starts with the typed text, ignoring case. For the second argument it
 * offers only the word force. Senders that are not players, or that lack op and the tpToShop
 * permission, get null instead of a list.
 */
package Nemo_64.commands.tpToShop;

import Nemo_64.principal.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class completeTS implements TabCompleter {
    private main main;

    public completeTS(main main){
        this.main = main;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender,
                                      Command command,
                                      String alias,
                                      String[] args) {
        if (!(sender instanceof Player)) return null;
        Player player = (Player) sender;
        if (!player.isOp()
                && !player.hasPermission("easyShops.command.tpToShop")){
            return null;
        }

        List<String> list = new ArrayList<>();

        // With no shops section there is nothing to offer, so an empty list is returned rather
        // than null, which keeps Bukkit from suggesting anything else.
        if (!(main.getShops().contains("shops", true))) return list;

        if (args.length == 0 || args.length > 2) return list;

        if (args.length == 1) {
            for (String key : main.getShops().getConfigurationSection("shops").getKeys(false)) {
                if ((main.getShops().getString("shops." + key + ".world")).equalsIgnoreCase(player.getWorld().getName())) {
                    // The length check keeps substring in range: typed "sh" against key "shop1"
                    // compares "sh" with "sh" and matches, while typed "shop12" is longer than the
                    // key and is skipped.
                    if (args[0].length() <= key.length() && args[0].equalsIgnoreCase(key.substring(0, args[0].length()))) {
                        list.add(key);
                    }
                }
            }
        }

        if (args.length == 2) {
            // Uses the same prefix test as the ids, so "F", "fo" and "FORCE" all offer force.
            if (args[1].length() <= "force".length() && args[1].equalsIgnoreCase("force".substring(0, args[1].length()))) {
                list.add("force");
            }
        }

        return list;
    }
}
