/** Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile: the parsed plugin.yml. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();
    private List<String> depend = Collections.emptyList();

    /** Reads plugin.yml; a missing name, main or version gives an IllegalArgumentException. */
    public PluginDescriptionFile(InputStream stream) {
        Map<?, ?> map = (Map<?, ?>) new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        // Bukkit throws InvalidDescriptionException for a bad file and also checks the name's
        // characters; here only the three keys are checked.
        if (map == null || map.get("name") == null || map.get("main") == null || map.get("version") == null) {
            throw new IllegalArgumentException("plugin.yml needs name, main and version");
        }
        name = map.get("name").toString();
        main = map.get("main").toString();
        version = map.get("version").toString();
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> command : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> values = new LinkedHashMap<String, Object>();
                if (command.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) command.getValue()).entrySet()) {
                        values.put(entry.getKey().toString(), entry.getValue());
                    }
                }
                commands.put(command.getKey().toString(), values);
            }
        }
        // Only depend is read here; Bukkit also reads softdepend, loadbefore, authors and more.
        depend = names(map.get("depend"));
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        name = pluginName;
        version = pluginVersion;
        main = mainClass;
    }

    private static List<String> names(Object value) {
        List<String> result = new ArrayList<String>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                result.add(o.toString());
            }
        } else if (value != null) {
            result.add(value.toString());
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public String getFullName() {
        return name + " v" + version;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public List<String> getDepend() {
        return depend;
    }
}
