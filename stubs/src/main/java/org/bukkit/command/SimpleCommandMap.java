/** Stand-in for Bukkit's org.bukkit.command.SimpleCommandMap: labels and aliases to commands, dispatch, tab completion. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import org.bukkit.Server;

public class SimpleCommandMap {
    private static final Pattern PATTERN_ON_SPACE = Pattern.compile(" ", Pattern.LITERAL);
    protected final Map<String, Command> knownCommands = new ConcurrentHashMap<String, Command>();

    public SimpleCommandMap(Server server) {
    }

    public void registerAll(String fallbackPrefix, List<Command> commands) {
        for (Command command : commands) {
            register(fallbackPrefix, command);
        }
    }

    /** The first command to claim a label or alias keeps it; "prefix:label" always reaches this one. */
    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ENGLISH).trim();
        List<String> labels = new ArrayList<String>(command.getAliases());
        labels.add(0, command.getName());
        boolean registered = false;
        for (String label : labels) {
            label = label.toLowerCase(Locale.ENGLISH).trim();
            knownCommands.put(prefix + ":" + label, command);
            registered |= knownCommands.putIfAbsent(label, command) == null;
        }
        // Bukkit returns whether the name itself was registered, not any alias.
        return registered;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ENGLISH));
    }

    /**
     * Runs the line (no leading slash); false if no such command. As CraftServer does, a failing command
     * leaves the sender "An internal error occurred..." and its trace on System.err.
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = PATTERN_ON_SPACE.split(commandLine);
        if (args.length == 0) {
            return false;
        }
        String label = args[0].toLowerCase(Locale.ENGLISH);
        Command target = getCommand(label);
        if (target == null) {
            return false;
        }
        try {
            target.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
        } catch (Throwable ex) {
            sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
            ex.printStackTrace();
        }
        return true;
    }

    /** Completions for a partial line (no leading slash), as Bukkit: command labels, else the command's completer. */
    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        int space = cmdLine.indexOf(' ');
        if (space == -1) {
            List<String> labels = new ArrayList<String>();
            for (String label : knownCommands.keySet()) {
                if (label.startsWith(cmdLine.toLowerCase(Locale.ENGLISH))) {
                    // Bukkit prefixes '/' only for players and hides commands without permission.
                    labels.add("/" + label);
                }
            }
            Collections.sort(labels, String.CASE_INSENSITIVE_ORDER);
            return labels;
        }
        String label = cmdLine.substring(0, space);
        Command target = getCommand(label);
        if (target == null) {
            return null;
        }
        try {
            return target.tabComplete(sender, label, PATTERN_ON_SPACE.split(cmdLine.substring(space + 1), -1));
        } catch (CommandException ex) {
            // Bukkit rethrows; here the trace is printed and null returned.
            ex.printStackTrace();
            return null;
        }
    }
}
