/** Stand-in for the Vault plug-in: when enabled it registers the in-memory Economy and the Permission provider. */
package stubs.vault;

import java.io.File;
import java.io.InputStream;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

public class VaultPlugin implements Plugin {
    private final PluginDescriptionFile description = new PluginDescriptionFile("Vault", "1.7.3", VaultPlugin.class.getName());
    private final VaultEconomy economy = new VaultEconomy();
    private volatile boolean enabled;

    /** Host-facing: the economy registered with the ServicesManager (balances, setBalance). */
    public VaultEconomy getEconomy() {
        return economy;
    }

    @Override
    public void onEnable() {
        enabled = true;
        ServicesManager services = Bukkit.getServer().getServicesManager();
        services.register(Economy.class, economy, this, ServicePriority.Normal);
        services.register(Permission.class, new VaultPermission(), this, ServicePriority.Normal);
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
