/*
 * Starts bStats metrics for the plugin and registers two custom charts. The charts' callables are
 * run whenever bStats collects data. One pie chart reports whether the check-update-on-join
 * setting is Enabled, Disabled, or absent. One line chart counts the online players who would get
 * the join-time update check.
 */
package Nemo_64.config;

import APIs.org.bstats.bukkit.Metrics;

import Nemo_64.principal.main;

import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class configuratebStats {
    public void start(main main){
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                "&4[&aEasyShops&4]&eStarting bStats"));
        Metrics metrics = new Metrics(main);

        metrics.addCustomChart(new Metrics.SimplePie("check_for_updates_when_joins", new Callable<String>() {
            @Override
            public String call() throws Exception {
                String mode = "No data found";
                // Passing true ignores defaults, so a setting that exists only as a default value
                // reports "No data found".
                if (main.getConfig().contains("check-update-on-join", true)) {
                    if (main.getConfig().getBoolean("check-update-on-join")) {
                        mode = "Enabled";
                    }else {
                        mode = "Disabled";
                    }
                }
                return mode;
            }
        }));

        metrics.addCustomChart(new Metrics.SingleLineChart("players_with_permission", new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int playersWithPerm = 0;
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // Each online player is counted at most once, even if they are an op and also
                    // hold the permission.
                    if (player.isOp()
                            || player.hasPermission("easyShops.checkUpdateOnJoin")) playersWithPerm += 1;

                }
                return playersWithPerm;
            }
        }));

        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                "&4[&aEasyShops&4]&ebStats started"));
    }
}
