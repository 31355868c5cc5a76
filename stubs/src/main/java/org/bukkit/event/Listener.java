/** Stand-in for Bukkit's org.bukkit.event.Listener. */
package org.bukkit.event;

public interface Listener {
}
