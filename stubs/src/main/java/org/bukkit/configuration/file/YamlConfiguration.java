/** Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration, on SnakeYAML like Bukkit's. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {
    private final Yaml yaml;

    public YamlConfiguration() {
        DumperOptions dumperOptions = new DumperOptions();
        // The indent is fixed at 2, where Bukkit reads it from options().indent().
        dumperOptions.setIndent(2);
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        LoaderOptions loaderOptions = new LoaderOptions();
        yaml = new Yaml(new YamlConstructor(loaderOptions), new YamlRepresenter(dumperOptions), dumperOptions, loaderOptions);
    }

    @Override
    public String saveToString() {
        String dump = yaml.dump(getValues(false));
        // No header is written before the dump, and loadFromString keeps none, unlike Bukkit,
        // which turns the leading # comment lines of loaded text into options().header() and
        // writes them back on save.
        return dump.equals("{}\n") ? "" : dump;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Map<?, ?> input;
        try {
            input = (Map<?, ?>) yaml.load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        } catch (ClassCastException e) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        if (input != null) {
            convertMapsToSections(input, this);
        }
    }

    private static void convertMapsToSections(Map<?, ?> input, ConfigurationSection section) {
        for (Map.Entry<?, ?> entry : input.entrySet()) {
            String key = entry.getKey().toString();
            if (entry.getValue() instanceof Map) {
                convertMapsToSections((Map<?, ?>) entry.getValue(), section.createSection(key));
            } else {
                section.set(key, entry.getValue());
            }
        }
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ignored) {
            // a missing file gives an empty configuration, as in Bukkit
        } catch (Exception ex) {
            // Any exception, runtime ones included, is caught here and printed, where Bukkit
            // catches only IOException and InvalidConfigurationException and logs them at SEVERE.
            CraftServer.log("Cannot load " + file);
            ex.printStackTrace();
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (Exception ex) {
            CraftServer.log("Cannot load configuration from stream");
            ex.printStackTrace();
        }
        return config;
    }

    /** Maps holding a "==" key become ConfigurationSerializable objects, as Bukkit's YamlConstructor does. */
    private static class YamlConstructor extends SafeConstructor {
        YamlConstructor(LoaderOptions options) {
            super(options);
            yamlConstructors.put(Tag.MAP, new ConstructYamlMap() {
                @Override
                public Object construct(Node node) {
                    // Self-referencing mappings are not refused here, unlike Bukkit's constructor,
                    // which throws YAMLException when the node needs two-step construction.
                    Map<?, ?> raw = (Map<?, ?>) super.construct(node);
                    if (!raw.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)) {
                        return raw;
                    }
                    Map<String, Object> typed = new LinkedHashMap<String, Object>();
                    for (Map.Entry<?, ?> entry : raw.entrySet()) {
                        typed.put(entry.getKey().toString(), entry.getValue());
                    }
                    try {
                        return ConfigurationSerialization.deserializeObject(typed);
                    } catch (IllegalArgumentException ex) {
                        throw new YAMLException("Could not deserialize object", ex);
                    }
                }
            });
        }
    }

    /** Sections are written as maps; serializable objects as maps led by "==: alias", as Bukkit's YamlRepresenter does. */
    private static class YamlRepresenter extends Representer {
        YamlRepresenter(DumperOptions options) {
            super(options);
            multiRepresenters.put(ConfigurationSection.class, new RepresentMap() {
                @Override
                public Node representData(Object data) {
                    return super.representData(((ConfigurationSection) data).getValues(false));
                }
            });
            multiRepresenters.put(ConfigurationSerializable.class, new RepresentMap() {
                @Override
                public Node representData(Object data) {
                    ConfigurationSerializable serializable = (ConfigurationSerializable) data;
                    Map<String, Object> values = new LinkedHashMap<String, Object>();
                    values.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, ConfigurationSerialization.getAlias(serializable.getClass()));
                    values.putAll(serializable.serialize());
                    return super.representData(values);
                }
            });
        }
    }
}
