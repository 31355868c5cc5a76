/** Stand-in for Bukkit's org.bukkit.plugin.Plugin (only what the plug-in and the stand-in server call). */
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    InputStream getResource(String filename);

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
