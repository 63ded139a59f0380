// Stand-in for the Bukkit API's Event: something the server raises for the listeners.
package org.bukkit.event;

/**
 * Unlike Bukkit, subclasses need no HandlerList or getHandlers().
 */
public abstract class Event {

    public String getEventName() {
        return getClass().getSimpleName();
    }
}
