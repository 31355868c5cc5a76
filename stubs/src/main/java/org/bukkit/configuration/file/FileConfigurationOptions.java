/** Stand-in for Bukkit's org.bukkit.configuration.file.FileConfigurationOptions. */
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationOptions;

/**
 * Bukkit's header and copyHeader options are absent.
 */
public class FileConfigurationOptions extends ConfigurationOptions {
    protected FileConfigurationOptions(FileConfiguration configuration) {
        super(configuration);
    }

    @Override
    public FileConfigurationOptions copyDefaults(boolean value) {
        super.copyDefaults(value);
        return this;
    }
}
