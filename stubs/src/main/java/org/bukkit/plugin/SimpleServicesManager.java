/** Stand-in for Bukkit's org.bukkit.plugin.SimpleServicesManager: providers by service, highest priority wins. */
package org.bukkit.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleServicesManager implements ServicesManager {
    private final List<RegisteredServiceProvider<?>> providers = new CopyOnWriteArrayList<RegisteredServiceProvider<?>>();

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // No service register or unregister event is fired here, unlike Bukkit.
        providers.add(new RegisteredServiceProvider<T>(service, provider, priority, plugin));
    }

    @Override
    public void unregisterAll(Plugin plugin) {
        for (RegisteredServiceProvider<?> registration : providers) {
            if (registration.getPlugin() == plugin) {
                providers.remove(registration);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<T> best = null;
        for (RegisteredServiceProvider<?> registration : providers) {
            if (registration.getService() == service
                    && (best == null || registration.getPriority().compareTo(best.getPriority()) > 0)) {
                best = (RegisteredServiceProvider<T>) registration;
            }
        }
        return best;
    }
}
