/*
 * Checks the item price file on a Bukkit async task. First it copies leaf values from the bundled
 * itemsPrice.yml that are missing from the loaded prices, without overwriting existing ones. Then
 * it deletes every custom item entry whose stored item is a shulker box. The prices are saved only
 * if either step changed something, and a console message is sent when the check finishes.
 */
package Nemo_64.config;

import Nemo_64.principal.main;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.ShulkerBox;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

public class checkPrices {
    public void start(main main){
        Bukkit.getScheduler().runTaskAsynchronously(main, new Runnable() {
            @Override
            public void run() {
                boolean update = false;
                FileConfiguration prices = main.getPrices();

                InputStream in = main.getResource("itemsPrice.yml");
                InputStreamReader reader = new InputStreamReader(in);
                FileConfiguration defaultMessages = YamlConfiguration.loadConfiguration(reader);

                // As with the config, only leaf paths are compared, so a missing nested price is
                // added even if its parent section exists.
                for (String key : defaultMessages.getConfigurationSection("").getKeys(true)) {
                    if (!(defaultMessages.get(key) instanceof ConfigurationSection)) {
                        if (!prices.contains(key, true)) {
                            update = true;
                            prices.set(key, defaultMessages.get(key));
                        }
                    }
                }

                // Each customItems.<id> entry holding a shulker box is removed as a whole, item
                // and price together, and the removal counts as an update so the file gets saved.
                if (prices.contains("customItems", true)) {
                    for (String id : prices.getConfigurationSection("customItems").getKeys(false)) {
                        ItemStack item = prices.getItemStack("customItems." + id + ".item");

                        if (isShulker(item)) {
                            update = true;
                            prices.set("customItems." + id, null);
                        }
                    }
                }

                if (update) main.savePrices();

                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                        "&4[&aEasyShops&4]&aThe prices has been checked"));
            }
        });
    }

    /**
     * Returns true only when the item's meta is block-state meta whose block state is a shulker
     * box. Other block-state items, such as a chest item, return false.
     */
    public boolean isShulker(ItemStack item){
        if (item.getItemMeta() instanceof BlockStateMeta) {
            BlockStateMeta im = (BlockStateMeta) item.getItemMeta();
            if (im.getBlockState() instanceof ShulkerBox) {
               return true;
            }
        }
        return false;
    }
}
