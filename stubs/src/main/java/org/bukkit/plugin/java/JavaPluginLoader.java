/** Stand-in for Bukkit's org.bukkit.plugin.java.JavaPluginLoader: builds JavaPlugins and switches them on and off. */
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    /** Hands server, description and data folder to the JavaPlugin constructor (so field initialisers see them). */
    public JavaPlugin create(Class<? extends JavaPlugin> mainClass, Server server, PluginDescriptionFile description,
            File dataFolder) throws ReflectiveOperationException {
        synchronized (JavaPlugin.class) {
            JavaPlugin.pending = new Object[] {server, description, dataFolder};
            try {
                return mainClass.getDeclaredConstructor().newInstance();
            } finally {
                JavaPlugin.pending = null;
            }
        }
    }

    /** Runs onEnable/onDisable; a JavaPlugin is marked enabled before onEnable runs, as in Bukkit. */
    public void setEnabled(Plugin plugin, boolean enabled) {
        // Bukkit's loader rejects plug-ins that are not JavaPlugins; this calls their hooks
        // directly.
        if (plugin instanceof JavaPlugin) {
            ((JavaPlugin) plugin).setEnabled(enabled);
        } else if (enabled) {
            plugin.onEnable();
        } else {
            plugin.onDisable();
        }
    }
}
