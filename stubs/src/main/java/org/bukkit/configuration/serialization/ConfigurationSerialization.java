/** Stand-in for Bukkit's org.bukkit.configuration.serialization.ConfigurationSerialization (aliases, deserialize). */
package org.bukkit.configuration.serialization;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigurationSerialization {
    public static final String SERIALIZED_TYPE_KEY = "==";
    private static final Map<String, Class<? extends ConfigurationSerializable>> aliases =
            new ConcurrentHashMap<String, Class<? extends ConfigurationSerializable>>();

    static {
        // Bukkit registers ItemStack here; looked up by name so this module needs no compile-time tie to it.
        try {
            registerClass(Class.forName("org.bukkit.inventory.ItemStack").asSubclass(ConfigurationSerializable.class));
        } catch (ClassNotFoundException | ClassCastException ignored) {
            // no ItemStack on the class path
        }
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
        // Only the full class name is registered, where Bukkit also registers the @SerializableAs
        // alias and skips classes marked @DelegateDeserialization.
        registerClass(clazz, clazz.getName());
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz, String alias) {
        aliases.put(alias, clazz);
    }

    public static Class<? extends ConfigurationSerializable> getClassByAlias(String alias) {
        Class<? extends ConfigurationSerializable> clazz = aliases.get(alias);
        if (clazz == null) {
            // Unregistered names fall back to loading the class by name, where Bukkit's lookup
            // returns only registered aliases and gives null otherwise.
            try {
                clazz = Class.forName(alias).asSubclass(ConfigurationSerializable.class);
            } catch (ClassNotFoundException | ClassCastException ex) {
                return null;
            }
        }
        return clazz;
    }

    /** The alias registered for the class or its nearest registered superclass (a name alias loses to a short one). */
    public static String getAlias(Class<? extends ConfigurationSerializable> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            String found = null;
            for (Map.Entry<String, Class<? extends ConfigurationSerializable>> entry : aliases.entrySet()) {
                if (entry.getValue() == c && (found == null || found.equals(c.getName()))) {
                    found = entry.getKey();
                }
            }
            if (found != null) {
                return found;
            }
        }
        return clazz.getName();
    }

    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        Object alias = args.get(SERIALIZED_TYPE_KEY);
        if (alias == null) {
            throw new IllegalArgumentException("Args doesn't contain type key ('" + SERIALIZED_TYPE_KEY + "')");
        }
        Class<? extends ConfigurationSerializable> clazz = getClassByAlias(alias.toString());
        if (clazz == null) {
            throw new IllegalArgumentException("Specified class does not exist ('" + alias + "')");
        }
        return deserializeObject(args, clazz);
    }

    /** Calls the class's static deserialize(Map) or valueOf(Map), or its Map constructor, as Bukkit does. */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args, Class<? extends ConfigurationSerializable> clazz) {
        try {
            for (String name : new String[] {"deserialize", "valueOf"}) {
                try {
                    Method method = clazz.getDeclaredMethod(name, Map.class);
                    if (Modifier.isStatic(method.getModifiers()) && ConfigurationSerializable.class.isAssignableFrom(method.getReturnType())) {
                        method.setAccessible(true);
                        // A method that throws or returns null ends the attempt here, where Bukkit
                        // goes on to valueOf and then the Map constructor.
                        return (ConfigurationSerializable) method.invoke(null, args);
                    }
                } catch (NoSuchMethodException ignored) {
                    // try the next way
                }
            }
            return clazz.getConstructor(Map.class).newInstance(args);
        } catch (Throwable ex) {
            System.err.println("Could not deserialize " + clazz + ": " + ex);
            ex.printStackTrace();
            return null;
        }
    }
}
