/*
 * Fills in settings that the bundled default config.yml has but the server's loaded config lacks.
 * It runs on a Bukkit async task and writes to disk only when at least one key was added. Existing
 * values are never overwritten, so values edited by the server owner are kept.
 */
package Nemo_64.config;

import Nemo_64.principal.main;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class checkConfig {
    private main main;

    public checkConfig(main main){
        this.main = main;
    }

    public void start(){
        Bukkit.getScheduler().runTaskAsynchronously(main, new Runnable() {
            @Override
            public void run() {
                boolean update = false;
                FileConfiguration config = main.getConfig();

                InputStream in = main.getResource("config.yml");
                InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
                FileConfiguration defaultMessages = YamlConfiguration.loadConfiguration(reader);

                // getKeys(true) on the root walks every nested path, such as
                // commands.tpToShop.sintax. Section nodes are skipped so that only leaf values are
                // copied, and a missing leaf is added even when its parent section already exists.
                for (String key : defaultMessages.getConfigurationSection("").getKeys(true)) {
                    if (!(defaultMessages.get(key) instanceof ConfigurationSection)) {
                        // Passing true ignores defaults, so a key is treated as present only if it
                        // is actually set in the loaded config.
                        if (!config.contains(key, true)) {
                            update = true;
                            config.set(key, defaultMessages.get(key));
                        }
                    }
                }

                if (update) main.saveConfig();

                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                        "&4[&aEasyShops&4]&aThe config has been checked"));
            }
        });
    }
}
