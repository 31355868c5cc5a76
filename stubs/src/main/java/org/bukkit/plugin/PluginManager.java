/** Stand-in for Bukkit's org.bukkit.plugin.PluginManager (only what the plug-in and the host call). */
package org.bukkit.plugin;

import java.io.File;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    Plugin getPlugin(String name);

    Plugin[] getPlugins();

    Plugin loadPlugin(File file);

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);

    void disablePlugins();

    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);
}
