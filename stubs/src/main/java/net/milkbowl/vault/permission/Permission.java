/** Stand-in for Vault's net.milkbowl.vault.permission.Permission (only what the plug-in calls). */
package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;

public abstract class Permission {
    public abstract boolean playerHas(String world, OfflinePlayer player, String permission);
}
