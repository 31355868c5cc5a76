package Nemo_64.config.messages;

import Nemo_64.principal.main;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LoadMessages {

	private main main;

	private FileConfiguration messages = null;
	private File messagesFile = null;

	private String messagesFileName;
	private String path;

	public LoadMessages(main plugin) {
		this.main = plugin;

		// path where plugin files will be stored
		this.path = plugin.getDataFolder().getPath() + "/lang";

		// messages file name set in the config
		this.messagesFileName = plugin.getConfig().getString("messages-file", "english.yml");

		// check if .yml is in the end of file name
		if(!messagesFileName.toLowerCase().endsWith(".yml")) messagesFileName += ".yml";

	}

	/**
	 * Returns false if any step throws. The stack trace is printed and main keeps its previous
	 * messages.
	 */
	public boolean start() {

		try {

			File outFolder = new File(main.getDataFolder().getPath() + "/lang");

			if(!outFolder.exists()) outFolder.mkdirs();

			File[] messagesFiles = outFolder.listFiles();

			// Files are written only when absent, so the repeated register calls below do not
			// overwrite what was just created.
			if(messagesFiles.length == 0) {
				registerMessages("english.yml");
				registerMessages("español.yml");
			}

			if(!hasFile(messagesFiles, "english.yml")) registerMessages("english.yml");
			if(!hasFile(messagesFiles, "español.yml")) registerMessages("español.yml");

			// forget the last registered language file so the configured one gets loaded
			messages = null;

			//Register the defaulte messages (the one in the config)
			registerMessages();
			// registerMessages() leaves messagesFile pointing at the configured file, which is
			// what main receives. It must run after the calls by name, because those reassign
			// messagesFile.
			main.setMessagesFile(messagesFile);
			main.setMessages(getMessages());

			return true;

		}catch(Exception e) {
			e.printStackTrace();
			return false;

		}

	}

	/**
	 * Returns the loaded messages, loading the configured file if needed.
	 * @return the messages
	 */
	public FileConfiguration getMessages() {
		if (messages == null)
			this.reloadMessages();
		return messages;
	}

	/**
	 * Load messages file
	 */
	public void reloadMessages() {
		// The configured file is resolved only when nothing is loaded. Otherwise this reloads
		// whatever messagesFile points at, which can be the file last registered by name.
		if (messages == null) {
			messagesFile = new File(path, messagesFileName);
		}
		messages = YamlConfiguration.loadConfiguration(messagesFile);

		// Look for defaults in the jar
		Reader defConfigStream;
		try {
			// Defaults come from the Spanish resource only for exactly "español.yml". Every other
			// name gets the English defaults.
			defConfigStream = new InputStreamReader((messagesFileName.equals("español.yml")) ? main.getResource("lang/español.yml") : main.getResource("lang/english.yml"), "UTF8");

			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);

				// Set defaults
				messages.setDefaults(defConfig);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Save messages file 
	 */
	public void saveMessages() {
		try {
			messages.save(messagesFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * save defaulte messages file
	 */
	public void registerMessages() {
		messagesFile = new File(path, messagesFileName);
		if (!messagesFile.exists()) {
			// copyDefaults makes the save write the bundled defaults into the new file.
			getMessages().options().copyDefaults(true);
			saveMessages();
		}
	}

	public void registerMessages(String messagesFileName) {
		messagesFile = new File(path, messagesFileName);
		if (!messagesFile.exists()) {
			// Loads and saves under the given name without changing messagesFileName. Afterwards
			// messages and messagesFile refer to this file until reset.
			getMessages(messagesFileName).options().copyDefaults(true);
			saveMessages(messagesFileName);
		}
	}

	/**
	 * Return a messages file
	 * @param messagesFileName
	 * @return the loaded messages
	 */
	public FileConfiguration getMessages(String messagesFileName) {
		this.reloadMessages(messagesFileName);
		return messages;
	}

	/**
	 * Load a messages file
	 * @param messagesFileName
	 */
	public void reloadMessages(String messagesFileName) {
		messagesFile = new File(path, messagesFileName);
		messages = YamlConfiguration.loadConfiguration(messagesFile);

		// Look for defaults in the jar
		Reader defConfigStream;
		try {
			defConfigStream = new InputStreamReader(main.getResource("lang/" + messagesFileName), "UTF8");
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);

				// Set defaults
				messages.setDefaults(defConfig);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Save a messages file
	 * @param messagesFileName
	 */
	public void saveMessages(String messagesFileName) {
		try {
			messages.save(messagesFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	private boolean hasFile(File[] files, String fileName) {

		for(File file : files) {
			if(file.getName().equals(fileName)) return true;
		}

		return false;

	}


}
