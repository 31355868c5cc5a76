/** Stand-in for Bukkit's org.bukkit.configuration.Configuration (only what the plug-in calls). */
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
    void setDefaults(Configuration defaults);

    Configuration getDefaults();

    ConfigurationOptions options();
}
