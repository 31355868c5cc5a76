package Nemo_64.config;

import Nemo_64.evn.playerJoin;
import Nemo_64.principal.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Reads the newest version of the plug-in's SpigotMC resource as plain text from the address in
 * the config's "update-checker-url" and compares it with the running version (or the one given).
 */
public class UpdateChecker {
    private main main;
    private String version;

    public UpdateChecker(main main) {
        // Without a version, the running one, main.version, is compared.
        this(main, main.version);
    }

    public UpdateChecker(main main, String version) {
        this.main = main;
        this.version = version;
    }

    /**
     * Called on the main thread; the request runs async and the console gets the answer.
     */
    public void checkForUpdates() {
        check(Bukkit.getConsoleSender());
    }

    public void checkForUpdates(Player player) {
        check(player);
    }

    private void check(CommandSender sender) {
        // The request runs off the main thread so that a slow reply does not hold up the server.
        Bukkit.getScheduler().runTaskAsynchronously(main, new Runnable() {
            @Override
            public void run() {
                String text;
                try {
                    String latest = getLatestVersion();
                    if (isNewer(latest, version)) {
                        // The message key is the last character of latest. For example, "2.10c"
                        // picks key "c".
                        text = new playerJoin(main).getMessage(latest.substring(latest.length() - 1)).replace("%version%", latest);
                    } else {
                        // This is also reached when latest is equal or older.
                        text = "&eYou are using the latest version &6(v:" + version + ")";
                    }
                } catch (IOException e) {
                    // Only IOException is caught. That includes a malformed address
                    // (MalformedURLException) and an empty reply.
                    text = "&cCould not check for updates: " + e;
                }
                // The prefix is joined to the text with no space between them.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]" + text));
            }
        });
    }

    /**
     * Blocking: call it off the main thread. Returns the newer version, or null when there is none
     * or the check failed.
     */
    public String isNewVarsionAvilable() {
        try {
            String latest = getLatestVersion();
            return isNewer(latest, version) ? latest : null;
        } catch (IOException e) {
            return null;
        }
    }

    private String getLatestVersion() throws IOException {
        // The fallback address is used only when the config has no "update-checker-url" key.
        URL url = new URL(main.getConfig().getString("update-checker-url", "https://api.spigotmc.org/legacy/update.php?resource=69922"));
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            // An empty reply counts as a failure, not as "no update".
            if (line == null || line.trim().isEmpty()) throw new IOException("no version in " + url);
            return line.trim();
        }
    }

    /**
     * Compares the numbers of both versions in order ("2.10c" is newer than "2.9"); letters only
     * name the kind of update.
     */
    private static boolean isNewer(String latest, String current) {
        // Everything but digits and dots is stripped before splitting. "2.10c" gives [2, 10] and
        // "2.9" gives [2, 9]; since 10 > 9, it is newer.
        String[] l = latest.replaceAll("[^0-9.]", "").split("\\."), c = current.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(l.length, c.length); i++) {
            // A missing part counts as 0, so "2" and "2.0" are equal.
            int a = part(l, i), b = part(c, i);
            if (a != b) return a > b;
        }
        // Equal versions are never newer.
        return false;
    }

    private static int part(String[] v, int i) {
        try {
            return Integer.parseInt(v[i]);
        } catch (RuntimeException e) {
            // An empty part, or one too large for int, also counts as 0.
            return 0;
        }
    }
}
