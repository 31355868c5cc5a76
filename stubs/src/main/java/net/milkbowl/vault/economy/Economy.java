/** Stand-in for Vault's net.milkbowl.vault.economy.Economy (only what the plug-in calls). */
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    double getBalance(OfflinePlayer player);

    @Deprecated
    double getBalance(String playerName);

    EconomyResponse depositPlayer(OfflinePlayer player, double amount);

    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
