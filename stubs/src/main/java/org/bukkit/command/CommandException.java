/** Stand-in for Bukkit's org.bukkit.command.CommandException. */
package org.bukkit.command;

/**
 * Bukkit's class also has a no-argument constructor.
 */
public class CommandException extends RuntimeException {
    public CommandException(String msg) {
        super(msg);
    }

    public CommandException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
