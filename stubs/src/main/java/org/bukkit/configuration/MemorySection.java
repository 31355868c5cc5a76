/** Stand-in for Bukkit's org.bukkit.configuration.MemorySection: dotted paths over nested maps, with defaults. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.inventory.ItemStack;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
    private final Configuration root;
    private final String fullPath;

    protected MemorySection() {
        if (!(this instanceof Configuration)) {
            throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
        }
        this.root = (Configuration) this;
        this.fullPath = "";
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        this.root = parent.getRoot();
        this.fullPath = parent.getCurrentPath().isEmpty() ? path : parent.getCurrentPath() + "." + path;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> result = new LinkedHashSet<String>();
        ConfigurationSection defaults = root.options().copyDefaults() ? getDefaultSection() : null;
        if (defaults != null) {
            result.addAll(defaults.getKeys(deep));
        }
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        mapChildren(values, this, "", deep);
        result.addAll(values.keySet());
        return result;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        ConfigurationSection defaults = root.options().copyDefaults() ? getDefaultSection() : null;
        if (defaults != null) {
            result.putAll(defaults.getValues(deep));
        }
        mapChildren(result, this, "", deep);
        return result;
    }

    private static void mapChildren(Map<String, Object> out, MemorySection section, String prefix, boolean deep) {
        for (Map.Entry<String, Object> entry : section.map.entrySet()) {
            String path = prefix + entry.getKey();
            out.put(path, entry.getValue());
            if (deep && entry.getValue() instanceof MemorySection) {
                mapChildren(out, (MemorySection) entry.getValue(), path + ".", true);
            }
        }
    }

    @Override
    public boolean contains(String path) {
        return contains(path, false);
    }

    @Override
    public boolean contains(String path, boolean ignoreDefault) {
        return (ignoreDefault ? get(path, null) : get(path)) != null;
    }

    @Override
    public String getCurrentPath() {
        return fullPath;
    }

    @Override
    public Configuration getRoot() {
        return root;
    }

    @Override
    public Object get(String path) {
        return get(path, getDefault(path));
    }

    @Override
    public Object get(String path, Object def) {
        // A null path throws NullPointerException here, where Bukkit checks it first and throws
        // IllegalArgumentException.
        if (path.isEmpty()) {
            return this;
        }
        // The separator is always '.', where Bukkit takes it from the root's
        // options().pathSeparator(); the same holds in set, createSection and getDefault.
        int dot = path.indexOf('.');
        if (dot == -1) {
            Object result = map.get(path);
            return result == null ? def : result;
        }
        ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        return section == null ? def : section.get(path.substring(dot + 1), def);
    }

    @Override
    public void set(String path, Object value) {
        // An empty path is stored under the key "" here, where Bukkit's set refuses it with
        // IllegalArgumentException.
        int dot = path.indexOf('.');
        if (dot == -1) {
            if (value == null) {
                map.remove(path);
            } else {
                map.put(path, value);
            }
            return;
        }
        String node = path.substring(0, dot);
        ConfigurationSection section = getConfigurationSection(node);
        if (section == null) {
            if (value == null) {
                return;
            }
            section = createSection(node);
        }
        section.set(path.substring(dot + 1), value);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        // An empty path makes a child section keyed "" here, where Bukkit throws
        // IllegalArgumentException.
        int dot = path.indexOf('.');
        if (dot == -1) {
            MemorySection result = new MemorySection(this, path);
            map.put(path, result);
            return result;
        }
        String node = path.substring(0, dot);
        ConfigurationSection section = getConfigurationSection(node);
        if (section == null) {
            section = createSection(node);
        }
        return section.createSection(path.substring(dot + 1));
    }

    @Override
    public String getString(String path) {
        Object def = getDefault(path);
        return getString(path, def != null ? def.toString() : null);
    }

    @Override
    public String getString(String path, String def) {
        Object val = get(path, def);
        return val != null ? val.toString() : def;
    }

    @Override
    public int getInt(String path) {
        Object def = getDefault(path);
        return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    @Override
    public int getInt(String path, int def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).intValue() : def;
    }

    @Override
    public boolean getBoolean(String path) {
        Object def = getDefault(path);
        return getBoolean(path, def instanceof Boolean ? (Boolean) def : false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object val = get(path, def);
        return val instanceof Boolean ? (Boolean) val : def;
    }

    @Override
    public double getDouble(String path) {
        Object def = getDefault(path);
        return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0);
    }

    @Override
    public double getDouble(String path, double def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).doubleValue() : def;
    }

    @Override
    public List<?> getList(String path) {
        Object def = getDefault(path);
        return getList(path, def instanceof List ? (List<?>) def : null);
    }

    @Override
    public List<?> getList(String path, List<?> def) {
        Object val = get(path, def);
        return val instanceof List ? (List<?>) val : def;
    }

    @Override
    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        List<String> result = new ArrayList<String>();
        if (list != null) {
            for (Object o : list) {
                // Any Number is kept, BigInteger and BigDecimal included, where Bukkit keeps only
                // the primitive wrapper types.
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                    result.add(String.valueOf(o));
                }
            }
        }
        return result;
    }

    @Override
    public ItemStack getItemStack(String path) {
        Object def = getDefault(path);
        return getItemStack(path, def instanceof ItemStack ? (ItemStack) def : null);
    }

    @Override
    public ItemStack getItemStack(String path, ItemStack def) {
        Object val = get(path, def);
        return val instanceof ItemStack ? (ItemStack) val : def;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    /** As Bukkit: a section only present in the defaults is created here, empty. */
    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object val = get(path, null);
        if (val != null) {
            return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
        }
        val = get(path, getDefault(path));
        return val instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override
    public ConfigurationSection getDefaultSection() {
        Configuration defaults = root.getDefaults();
        if (defaults != null && defaults.isConfigurationSection(fullPath)) {
            return defaults.getConfigurationSection(fullPath);
        }
        return null;
    }

    protected Object getDefault(String path) {
        Configuration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path);
    }
}
