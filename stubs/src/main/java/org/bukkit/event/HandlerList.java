/** Stand-in for Bukkit's org.bukkit.event.HandlerList: kept by events as in Bukkit; SimplePluginManager dispatches by type. */
package org.bukkit.event;

public class HandlerList {
}
