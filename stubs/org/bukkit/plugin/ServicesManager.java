// Stand-in for the Bukkit API's ServicesManager: providers of services, by priority.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

public class ServicesManager {

    private final List<RegisteredServiceProvider<?>> registrations = new ArrayList<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // Bukkit calls a ServiceRegisterEvent here and a ServiceUnregisterEvent on removal, while
        // this stub calls no events.
        registrations.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    /** The registration of the highest priority (the earliest among equals), or null. */
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<T> best = null;
        for (RegisteredServiceProvider<?> r : registrations)
            if (r.getService() == service && (best == null || r.getPriority().compareTo(best.getPriority()) > 0))
                best = (RegisteredServiceProvider<T>) r;
        return best;
    }

    public <T> T load(Class<T> service) {
        RegisteredServiceProvider<T> r = getRegistration(service);
        return r == null ? null : r.getProvider();
    }

    public void unregisterAll(Plugin plugin) {
        registrations.removeIf(r -> r.getPlugin() == plugin);
    }
}
