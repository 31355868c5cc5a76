/** Stand-in for Bukkit's org.bukkit.command.Command (only what the stand-in server calls). */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class Command {
    private final String name;
    private final List<String> aliases;
    private final String usageMessage;

    protected Command(String name, String usageMessage, List<String> aliases) {
        this.name = name;
        this.usageMessage = usageMessage;
        this.aliases = aliases;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public String getUsage() {
        return usageMessage;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    /** Bukkit's default completion: names of online players starting with the last argument. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> matched = new ArrayList<String>();
        if (args.length == 0) {
            return matched;
        }
        String last = args[args.length - 1];
        // Bukkit also skips players that a player sender cannot see; this stub matches every
        // online player.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().regionMatches(true, 0, last, 0, last.length())) {
                matched.add(player.getName());
            }
        }
        Collections.sort(matched, String.CASE_INSENSITIVE_ORDER);
        return matched;
    }
}
