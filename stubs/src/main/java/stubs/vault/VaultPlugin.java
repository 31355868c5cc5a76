/** Stand-in for the Vault plug-in: when enabled it registers the in-memory Economy and the Permission provider. */
package stubs.vault;

import stubs.StandInPlugin;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.Bukkit;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

public class VaultPlugin extends StandInPlugin {
    private final VaultEconomy economy = new VaultEconomy();

    public VaultPlugin() {
        super("Vault", "1.7.3");
    }

    /** Host-facing: the economy registered with the ServicesManager (balances, setBalance). */
    public VaultEconomy getEconomy() {
        return economy;
    }

    @Override
    public void onEnable() {
        super.onEnable();
        ServicesManager services = Bukkit.getServer().getServicesManager();
        // Real Vault only wraps another plug-in's economy here.
        services.register(Economy.class, economy, this, ServicePriority.Normal);
        services.register(Permission.class, new VaultPermission(), this, ServicePriority.Normal);
    }
}
