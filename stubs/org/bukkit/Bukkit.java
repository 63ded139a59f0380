// Stand-in for the Bukkit API's Bukkit: static shortcuts to the one running Server.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    /** A new Server makes itself the current one. */
    public static void setServer(Server s) {
        // A second server silently replaces the first here, unlike Bukkit, which throws
        // UnsupportedOperationException when the server is set again.
        server = s;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static int getMaxPlayers() {
        return server.getMaxPlayers();
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static ServicesManager getServicesManager() {
        return server.getServicesManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.getScoreboardManager();
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return server.createInventory(holder, size, title);
    }

    public static void reload() {
        server.reload();
    }
}
