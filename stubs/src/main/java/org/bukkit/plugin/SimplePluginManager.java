/** Stand-in for Bukkit's org.bukkit.plugin.SimplePluginManager: loads, enables and disables plug-ins; dispatches events. */
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.Server;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final JavaPluginLoader loader = new JavaPluginLoader();
    private final List<Plugin> plugins = new CopyOnWriteArrayList<Plugin>();
    private final List<RegisteredListener> listeners = new CopyOnWriteArrayList<RegisteredListener>();

    public SimplePluginManager(Server server) {
        this.server = server;
    }

    /** Loads a plug-in jar in its own class loader (child of the server's); failures throw IllegalArgumentException. */
    @Override
    public Plugin loadPlugin(File file) {
        try {
            URLClassLoader classLoader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
            PluginDescriptionFile description = readDescription(classLoader.findResource("plugin.yml"));
            return load(Class.forName(description.getMain(), true, classLoader).asSubclass(JavaPlugin.class), description);
        } catch (ReflectiveOperationException | IOException | ClassCastException ex) {
            throw new IllegalArgumentException("Could not load '" + file.getPath() + "'", ex);
        }
    }

    /** Loads a plug-in whose classes and plugin.yml are already on the class path (as in tests). */
    public Plugin loadPlugin(Class<? extends JavaPlugin> mainClass) {
        try {
            return load(mainClass, readDescription(mainClass.getClassLoader().getResource("plugin.yml")));
        } catch (ReflectiveOperationException | IOException ex) {
            throw new IllegalArgumentException("Could not load " + mainClass.getName(), ex);
        }
    }

    private static PluginDescriptionFile readDescription(URL url) throws IOException {
        if (url == null) {
            throw new IllegalArgumentException("Jar does not contain plugin.yml");
        }
        URLConnection connection = url.openConnection();
        connection.setUseCaches(false);
        InputStream in = connection.getInputStream();
        try {
            return new PluginDescriptionFile(in);
        } finally {
            in.close();
        }
    }

    private Plugin load(Class<? extends JavaPlugin> mainClass, PluginDescriptionFile description) throws ReflectiveOperationException {
        for (String dependency : description.getDepend()) {
            if (getPlugin(dependency) == null) {
                // Bukkit throws UnknownDependencyException here, not IllegalArgumentException.
                throw new IllegalArgumentException("Unknown dependency " + dependency
                        + ". Please download and install " + dependency + " to run this plugin.");
            }
        }
        File dataFolder = new File(((CraftServer) server).getPluginsFolder(), description.getName());
        JavaPlugin plugin = loader.create(mainClass, server, description, dataFolder);
        addPlugin(plugin);
        return plugin;
    }

    /** Adds an already built plug-in (the Vault and ClearLag stand-ins) and registers its plugin.yml commands. */
    public void addPlugin(Plugin plugin) {
        if (getPlugin(plugin.getName()) != null) {
            throw new IllegalArgumentException("Ambiguous plugin name `" + plugin.getName() + "'");
        }
        CraftServer.log("[" + plugin.getName() + "] Loading " + plugin.getDescription().getFullName());
        // Commands are registered at load here; Bukkit registers a plug-in's commands when it is
        // enabled.
        plugins.add(plugin);
        ((CraftServer) server).getCommandMap().registerAll(plugin.getName().toLowerCase(Locale.ENGLISH),
                PluginCommandYamlParser.parse(plugin));
    }

    @Override
    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        CraftServer.log("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
        ((CraftServer) server).getScheduler().holdAsync(true);
        try {
            loader.setEnabled(plugin, true);
        } catch (Throwable ex) {
            CraftServer.log("Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)");
            ex.printStackTrace();
        } finally {
            ((CraftServer) server).getScheduler().holdAsync(false);
        }
    }

    /** Calls onDisable once, then cancels the plug-in's tasks and drops its services and listeners, as Bukkit does. */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        CraftServer.log("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
        try {
            loader.setEnabled(plugin, false);
        } catch (Throwable ex) {
            CraftServer.log("Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)");
            ex.printStackTrace();
        }
        // Unlike Bukkit, a failure in these steps propagates instead of being logged, and the
        // plug-in's messaging channels are not unregistered.
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        for (RegisteredListener listener : listeners) {
            if (listener.plugin == plugin) {
                listeners.remove(listener);
            }
        }
    }

    @Override
    public void disablePlugins() {
        Plugin[] all = getPlugins();
        for (int i = all.length - 1; i >= 0; i--) {
            disablePlugin(all[i]);
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            // Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        Set<Method> methods = new LinkedHashSet<Method>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                CraftServer.log(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \""
                        + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            method.setAccessible(true);
            // Handlers are kept by parameter type; Bukkit files each handler under the handler
            // list of the nearest event class declaring getHandlerList, and refuses a type without
            // one.
            listeners.add(new RegisteredListener(listener, method, params[0], handler, plugin));
        }
    }

    /** Calls every handler whose parameter type accepts the event, LOWEST to MONITOR, then in registration order. */
    @Override
    public void callEvent(Event event) {
        // There are no thread checks here: Bukkit throws IllegalStateException for an asynchronous
        // event fired from the primary thread and serialises synchronous events on the manager.
        List<RegisteredListener> matching = new ArrayList<RegisteredListener>();
        for (RegisteredListener listener : listeners) {
            // Matching by type means a handler for a supertype gets every subtype; in Bukkit a
            // subtype with its own handler list reaches only its own handlers.
            if (listener.eventClass.isInstance(event)) {
                matching.add(listener);
            }
        }
        Collections.sort(matching, new Comparator<RegisteredListener>() {
            @Override
            public int compare(RegisteredListener a, RegisteredListener b) {
                return a.priority.compareTo(b.priority);
            }
        });
        for (RegisteredListener listener : matching) {
            if (!listener.plugin.isEnabled() || listener.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                listener.method.invoke(listener.listener, event);
            } catch (Throwable ex) {
                Throwable cause = ex instanceof InvocationTargetException ? ex.getCause() : ex;
                CraftServer.log("Could not pass event " + event.getEventName() + " to " + listener.plugin.getDescription().getFullName());
                cause.printStackTrace();
            }
        }
    }

    private static final class RegisteredListener {
        final Listener listener;
        final Method method;
        final Class<?> eventClass;
        final EventPriority priority;
        final boolean ignoreCancelled;
        final Plugin plugin;

        RegisteredListener(Listener listener, Method method, Class<?> eventClass, EventHandler handler, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.eventClass = eventClass;
            this.priority = handler.priority();
            this.ignoreCancelled = handler.ignoreCancelled();
            this.plugin = plugin;
        }
    }
}
