// Stand-in for the Bukkit API's PluginManager: the loaded plugins, which are enabled, and the event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final List<Plugin> plugins = new ArrayList<>();
    private final Set<Plugin> enabled = new LinkedHashSet<>();
    private final List<Handler> handlers = new ArrayList<>();

    private static final class Handler {
        final Class<?> eventType;
        final Listener listener;
        final Method method;
        final Plugin plugin;

        Handler(Class<?> eventType, Listener listener, Method method, Plugin plugin) {
            this.eventType = eventType;
            this.listener = listener;
            this.method = method;
            this.plugin = plugin;
        }
    }

    public Plugin getPlugin(String name) {
        for (Plugin p : plugins)
            if (p.getName().equalsIgnoreCase(name))
                return p;
        return null;
    }

    public boolean isPluginEnabled(String name) {
        Plugin p = getPlugin(name);
        return p != null && enabled.contains(p);
    }

    public boolean isPluginEnabled(Plugin plugin) {
        return enabled.contains(plugin);
    }

    /** Marks it enabled, then runs onEnable (an exception is printed; the plugin stays enabled). */
    public void enablePlugin(Plugin plugin) {
        if (!enabled.add(plugin))
            return;
        try {
            plugin.onEnable();
        } catch (Throwable t) {
            System.err.println("Error occurred while enabling " + plugin.getName());
            t.printStackTrace();
        }
    }

    /** Marks it disabled, runs onDisable, then ends its tasks and its services. Its listeners stay. */
    public void disablePlugin(Plugin plugin) {
        if (!enabled.remove(plugin))
            return;
        try {
            plugin.onDisable();
        } catch (Throwable t) {
            System.err.println("Error occurred while disabling " + plugin.getName());
            t.printStackTrace();
        }
        // Bukkit also unregisters the plugin's listeners on disable; this stub keeps them.
        Bukkit.getScheduler().cancelTasks(plugin);
        Bukkit.getServicesManager().unregisterAll(plugin);
    }

    /** Registers each @EventHandler method of the listener for events of its parameter's exact class. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Unlike Bukkit, which throws IllegalPluginAccessException, this accepts a plugin that is
        // not enabled.
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        List<Method> sorted = new ArrayList<>(methods);
        sorted.sort(Comparator.comparing(Method::getName));
        for (Method m : sorted) {
            if (m.getAnnotation(EventHandler.class) == null || m.isBridge() || m.isSynthetic())
                continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                System.err.println(plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + m + "\"");
                continue;
            }
            m.setAccessible(true);
            // Bukkit orders handlers by EventPriority and honours ignoreCancelled; this stub
            // ignores both.
            handlers.add(new Handler(m.getParameterTypes()[0], listener, m, plugin));
        }
    }

    /**
     * Calls the handlers in registration order, those of plugins enabled under their name (so listeners
     * kept through a reload still hear); a handler's exception is printed and the next ones still run.
     */
    public void callEvent(Event event) {
        for (Handler h : new ArrayList<>(handlers)) {
            if (h.eventType != event.getClass() || !isPluginEnabled(h.plugin.getName()))
                continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                System.err.println("Could not pass event " + event.getEventName() + " to " + h.plugin.getName());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                System.err.println("Could not pass event " + event.getEventName() + " to " + h.plugin.getName());
                e.printStackTrace();
            }
        }
    }

    // ---- stand-in hooks for the server ----

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    /** Forgets the loaded plugins (for a reload); listeners stay registered. */
    public void clearPlugins() {
        plugins.clear();
        enabled.clear();
    }

    /** The loaded plugins in load order (a copy). */
    public List<Plugin> getPluginList() {
        return new ArrayList<>(plugins);
    }
}
