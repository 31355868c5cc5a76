/** Stand-in for a Vault permission provider: answers, also for offline players, from the stand-in server's ops and grants. */
package stubs.vault;

import net.milkbowl.vault.permission.Permission;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;

public class VaultPermission extends Permission {
    /** Ops have every node; node names compare ignoring case, as Bukkit lower-cases them. The world is not used. */
    @Override
    public boolean playerHas(String world, OfflinePlayer player, String permission) {
        CraftServer server = (CraftServer) Bukkit.getServer();
        if (server.isOp(player.getUniqueId())) {
            return true;
        }
        for (String node : server.getGrants(player.getUniqueId())) {
            if (node.equalsIgnoreCase(permission)) {
                return true;
            }
        }
        return false;
    }
}
