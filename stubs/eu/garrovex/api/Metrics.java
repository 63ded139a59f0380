// Stand-in for the bStats metrics client (org.bstats): the served library wants a bStats service
// id that the code doesn't hold, and the bStats service can't be reached, so this sends nothing.
package eu.garrovex.api;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

    public Metrics(final JavaPlugin plugin) {
    }
}
