/** Stand-in for Bukkit's org.bukkit.configuration.InvalidConfigurationException. */
package org.bukkit.configuration;

/**
 * Bukkit's class also has no-argument and message-with-cause constructors.
 */
public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String msg) {
        super(msg);
    }

    public InvalidConfigurationException(Throwable cause) {
        super(cause);
    }
}
