/** Stand-in helper (no Bukkit type): what the Vault and ClearLag stand-in plug-ins share as plug-ins built by the host. */
package stubs;

import java.io.File;
import java.io.InputStream;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class StandInPlugin implements Plugin {
    private final PluginDescriptionFile description;
    private volatile boolean enabled;

    protected StandInPlugin(String name, String version) {
        description = new PluginDescriptionFile(name, version, getClass().getName());
    }

    /**
     * The flag flips inside onEnable itself, so an override must call super; Bukkit's JavaPlugin
     * sets its flag before onEnable runs.
     */
    @Override
    public void onEnable() {
        enabled = true;
    }

    @Override
    public void onDisable() {
        enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public File getDataFolder() {
        return new File(((CraftServer) Bukkit.getServer()).getPluginsFolder(), getName());
    }

    @Override
    public InputStream getResource(String filename) {
        return null;
    }
}
