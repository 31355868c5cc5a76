/** Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin (only what the plug-in calls). */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    static Object[] pending;

    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final File configFile;
    private volatile boolean isEnabled;
    private FileConfiguration newConfig;

    /**
     * Reads the server, the description and the data folder from the static pending array, which
     * JavaPluginLoader.create fills around this call; Bukkit's JavaPlugin instead takes them from
     * its PluginClassLoader and throws when any other class loader loaded it.
     */
    public JavaPlugin() {
        if (pending == null) {
            throw new IllegalStateException("JavaPlugin requires " + JavaPluginLoader.class.getName());
        }
        server = (Server) pending[0];
        description = (PluginDescriptionFile) pending[1];
        dataFolder = (File) pending[2];
        configFile = new File(dataFolder, "config.yml");
    }

    public final Server getServer() {
        return server;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final boolean isEnabled() {
        return isEnabled;
    }

    protected final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /** Loads <data folder>/config.yml on first use, with the jar's config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (newConfig == null) {
            reloadConfig();
        }
        return newConfig;
    }

    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException ex) {
            // Reports through CraftServer.log and printStackTrace, whereas Bukkit's JavaPlugin
            // logs the failure at SEVERE through the plug-in's own logger.
            CraftServer.log("Could not save config to " + configFile);
            ex.printStackTrace();
        }
    }

    /** Copies the jar's config.yml into the data folder unless the file is already there. */
    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        InputStream in = getResource("config.yml");
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found in " + getName());
        }
        try {
            dataFolder.mkdirs();
            Files.copy(in, configFile.toPath());
            in.close();
        } catch (IOException ex) {
            CraftServer.log("Could not save config.yml to " + configFile);
            ex.printStackTrace();
        }
    }

    /** A resource of the plug-in's own jar (or class path), or null. */
    @Override
    public InputStream getResource(String filename) {
        try {
            URL url = getClass().getClassLoader().getResource(filename);
            if (url == null) {
                return null;
            }
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException ex) {
            return null;
        }
    }

    /** The plugin.yml command of this plug-in known by that name or alias, or null. */
    public PluginCommand getCommand(String name) {
        SimpleCommandMap commandMap = ((CraftServer) server).getCommandMap();
        String alias = name.toLowerCase(Locale.ENGLISH);
        Command command = commandMap.getCommand(alias);
        if (!(command instanceof PluginCommand) || ((PluginCommand) command).getPlugin() != this) {
            command = commandMap.getCommand(getName().toLowerCase(Locale.ENGLISH) + ":" + alias);
        }
        return command instanceof PluginCommand && ((PluginCommand) command).getPlugin() == this ? (PluginCommand) command : null;
    }
}
