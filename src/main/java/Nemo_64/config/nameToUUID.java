/*
 * Migrates a shops configuration from player names to UUIDs in memory, covering shop owners, the
 * memory lists and the playerOptions sections. An entry whose key or owner already parses as a
 * UUID is left as it is. Any other name is resolved through Bukkit's offline-player lookup. The
 * three passes touch separate sections, so their order does not matter. Nothing is saved here, so
 * the caller must write the configuration afterwards.
 */
package Nemo_64.config;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;

public class nameToUUID {
    /**
     * The configuration being migrated is edited in place; the caller keeps its own reference to
     * it.
     */
    FileConfiguration shops;

    public nameToUUID(FileConfiguration shops) {
        this.shops = shops;
    }

    public void start() {
        shops();
        memory();
        options();
    }

    private void options() {
        if (!shops.contains("playerOptions", true)) return;

        for (String player : shops.getConfigurationSection("playerOptions").getKeys(false)) {
            String path = "playerOptions." + player;

            // A key counts as already migrated only if UUID.fromString accepts it; any other key
            // is treated as a player name.
            boolean isUUID = false;
            try{
                UUID.fromString(player);
                isUUID = true;
            }catch (Exception ignored){}

            if (!isUUID) {
                // Missing options fall back to the defaults "f" or "v", so every migrated entry
                // ends up with all four option keys set.
                String useChat = shops.getString(path + ".useChat", "f");
                String limitToPlayerStock = shops.getString(path + ".limitToPlayerStock", "v");
                String limitToPlayerCanPay = shops.getString(path + ".limitToPlayerCanPay", "v");
                String createEditeWithChat = shops.getString(path + ".createEditeWithChat", "f");
                OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(player);
                String uuid = offlinePlayer.getUniqueId().toString();
                // The name-keyed entry is removed before the UUID-keyed one is written. If two
                // names resolve to the same UUID, the later name's values replace the earlier
                // ones.
                shops.set(path, null);

                path = "playerOptions." + uuid;
                shops.set(path + ".useChat", useChat);
                shops.set(path + ".limitToPlayerStock", limitToPlayerStock);
                shops.set(path + ".limitToPlayerCanPay", limitToPlayerCanPay);
                shops.set(path + ".createEditeWithChat", createEditeWithChat);
            }
        }
    }

    private void memory() {
        if (!shops.contains("memory", true)) return;

        for (String player : shops.getConfigurationSection("memory").getKeys(false)) {
            String path = "memory." + player;
            // The list is read before the name key is deleted, so the same entries are written
            // back under the UUID key.
            List<String> memoryes = shops.getStringList(path);

            boolean isUUID = false;
            try{
                UUID.fromString(player);
                isUUID = true;
            }catch (Exception ignored){}

            if (!isUUID) {
                OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(player);
                String uuid = offlinePlayer.getUniqueId().toString();
                shops.set(path, null);

                path = "memory." + uuid;
                shops.set(path, memoryes);
            }
        }
    }

    private void shops() {
        if (!shops.contains("shops", true)) return;

        for (String id : shops.getConfigurationSection("shops").getKeys(false)) {
            boolean isUUID = false;
            String path = "shops." + id;

            try{
                // A missing owner makes fromString throw; it has no name to look up and is left as it is.
                UUID.fromString(shops.getString(path + ".owner"));
                isUUID = true;
            }catch (Exception ignored){}

            if (!isUUID && shops.getString(path + ".owner") != null) {
                OfflinePlayer owner = Bukkit.getOfflinePlayer(shops.getString(path + ".owner"));
                String uuid = owner.getUniqueId().toString();

                // Only the owner value changes; the shop's id key stays the same.
                shops.set(path + ".owner", uuid);
            }
        }
    }
}
