/** Stand-in for Bukkit's org.bukkit.command.PluginCommandYamlParser: plugin.yml commands to PluginCommands. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.bukkit.plugin.Plugin;

public class PluginCommandYamlParser {
    public static List<Command> parse(Plugin plugin) {
        List<Command> result = new ArrayList<Command>();
        // Bukkit also reads description and permission keys and drops names containing a colon;
        // this stub reads only usage and aliases.
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            Object usage = entry.getValue().get("usage");
            Object aliases = entry.getValue().get("aliases");
            List<String> aliasList = new ArrayList<String>();
            if (aliases instanceof List) {
                for (Object alias : (List<?>) aliases) {
                    aliasList.add(alias.toString());
                }
            } else if (aliases != null) {
                aliasList.add(aliases.toString());
            }
            result.add(new PluginCommand(entry.getKey(), plugin, usage == null ? "" : usage.toString(), aliasList));
        }
        return result;
    }
}
