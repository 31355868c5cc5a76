/*
 * On a background task, checks the loaded player messages against the bundled language resource
 * and writes missing values into them. Every leaf key missing from the bundled defaults is added.
 * A fixed list of top-level keys is then moved under the "others" section. The messages file is
 * saved only if either step changed something. The FileConfiguration it edits is the one returned
 * by main.getMessages().
 */
package Nemo_64.config.messages;

import Nemo_64.principal.main;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CheckMessges {

	private main main;

	public CheckMessges(main main) {
		this.main = main;
	}

	public void start() {
		Bukkit.getScheduler().runTaskAsynchronously(main, new Runnable() {

			@Override
			public void run() {

				// Only an exact "español.yml" setting selects the Spanish resource. Any other
				// value, including a custom file name, is checked against the English one.
				String file = "lang/"
						+ (main.getConfig().getString("messages-file", "english.yml").equals("español.yml") ? "español.yml"
								: "english.yml");

				boolean update = false;

				FileConfiguration messages = main.getMessages();

				InputStream in = main.getResource(file);
				InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);

				FileConfiguration defaultMessages = YamlConfiguration.loadConfiguration(reader);

				// add every missing message from the bundled defaults
				for (String key : defaultMessages.getConfigurationSection("").getKeys(true)) {
					// getKeys(true) also returns section paths such as "others". Skipping sections
					// means only leaf values are copied, so an existing section is never replaced
					// by the default one.
					if (!(defaultMessages.get(key) instanceof ConfigurationSection)) {
						// Passing true ignores defaults, so a value that exists only as a default
						// still counts as missing and gets written into the file.
						if (!messages.contains(key, true)) {
							update = true;
							messages.set(key, defaultMessages.get(key));
						}

					}
				}

				List<String> toUpdate = new ArrayList<String>();
				toUpdate.add("change-admin-name");
				toUpdate.add("change-line");
				toUpdate.add("create-shop-with-chat");
				toUpdate.add("edite-others-shop-message");
				toUpdate.add("add-player-with-chat-message");
				toUpdate.add("send-in-chat-the-new-price-message");
				toUpdate.add("send-in-chat-the-new-limit-message");
				toUpdate.add("change-owner-mensage");
				toUpdate.add("remaining-shops");
				toUpdate.add("unlimited-shops");

				// move these top-level keys under the "others" section
				for (String item : toUpdate) {
					if (messages.contains(item, true)) {
						update = true;
						// The value is copied to its new path first, and only then is the old key
						// cleared by setting it to null.
						messages.set("others." + item, messages.get(item));
						messages.set(item, null);
					}
				}

				// When nothing was added or moved, the file on disk is left untouched.
				if (update) {
					main.saveMessages();
				}

				Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&aThe messgaes has been checked"));
			}
		});
	}
}
