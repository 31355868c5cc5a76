/*
 * Performs the same default-merging for any plugin file, given the file's name in the data folder
 * and the bundled resource to merge from. Each leaf value in the resource that the file lacks is
 * copied in, existing values are left untouched, and the file is written back only when something
 * was added.
 */
package Nemo_64.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class checkFile {
    private Plugin plugin;

    public checkFile(Plugin plugin){
        this.plugin = plugin;
    }

    public void updateFile(String outFileName, String defaultFileName) {
        File outFile = new File(plugin.getDataFolder(), outFileName);
        InputStream in = plugin.getResource(defaultFileName);
        // Loads the current contents of the data-folder file. Every resource key missing from it
        // is added in the loop below.
        FileConfiguration out = YamlConfiguration.loadConfiguration(outFile);
        boolean update = false;

        InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        FileConfiguration defaultMessages = YamlConfiguration.loadConfiguration(reader);

        // Walks every nested path of the resource. Section nodes are skipped so that missing
        // leaves are added without replacing sections that already exist.
        for (String key : defaultMessages.getConfigurationSection("").getKeys(true)) {
            if (!(defaultMessages.get(key) instanceof ConfigurationSection)) {
                if (!out.contains(key, true)) {
                    update = true;
                    out.set(key, defaultMessages.get(key));
                }
            }
        }

        if (update) saveFile(out, outFile);
    }

    /**
     * An IOException is only printed here, so the caller is not told that the save failed.
     */
    private void saveFile(FileConfiguration yml,
                          File file) {
        try {
            yml.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
