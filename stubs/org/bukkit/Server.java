// Stand-in for the Bukkit API's Server: two worlds, players, plugins, commands, events, services and tasks in one folder, plus hooks the console drives.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {

    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandMap commandMap = new CommandMap();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final List<World> worlds = new ArrayList<>();
    /** The entities of every world but the players (World.getEntities filters them). */
    final List<Entity> entities = new ArrayList<>();
    private final List<Player> online = new ArrayList<>();
    private final Map<String, Player> known = new HashMap<>();
    private final String motd = "A Minecraft Server";

    /** Creates the server in that folder and makes it the current one, the one Bukkit's statics use. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        worlds.add(new World(this, "world"));
        worlds.add(new World(this, "world_nether"));
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    /**
     * Fixed at 20 here; Bukkit reads the limit from server.properties.
     */
    public int getMaxPlayers() { return 20; }
    public String getMotd() { return motd; }

    /** The command map as a Paper server offers it; getKnownCommands() is live. */
    public CommandMap getCommandMap() {
        return commandMap;
    }

    public PluginCommand getPluginCommand(String name) {
        Command c = commandMap.getCommand(name);
        return c instanceof PluginCommand ? (PluginCommand) c : null;
    }

    /** In join order; a copy, so it may be walked while players leave. */
    public Collection<? extends Player> getOnlinePlayers() {
        // Bukkit's server returns a live unmodifiable view instead of a copy.
        return Collections.unmodifiableList(new ArrayList<>(online));
    }

    /** The online player of exactly that name (any case), or null. */
    public Player getPlayer(String name) {
        // Unlike Bukkit, which falls back to an online name that starts with the given text, a
        // partial name gives null here.
        for (Player p : online)
            if (p.getName().equalsIgnoreCase(name))
                return p;
        return null;
    }

    public World getWorld(String name) {
        if (name == null)
            throw new IllegalArgumentException("Name cannot be null");
        for (World w : worlds)
            if (w.getName().equalsIgnoreCase(name))
                return w;
        return null;
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    public int broadcastMessage(String message) {
        Collection<? extends Player> players = getOnlinePlayers();
        for (Player p : players)
            p.sendMessage(message);
        console.sendMessage(message);
        return players.size();
    }

    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        if (size <= 0 || size > 54 || size % 9 != 0)
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        return new Inventory(holder, size, title);
    }

    /** Looks the label up in the command map and runs it; an unknown label answers "Unknown command". */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        Command command = commandMap.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        try {
            command.execute(sender, label, args);
        } catch (Throwable t) {
            System.err.println("Unhandled exception executing '" + commandLine + "' in " + command.getName());
            t.printStackTrace();
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /**
     * Disables the plugins, empties the command map, then loads every plugin of plugin.yml afresh
     * (a new instance, its commands registered anew) and enables them all again. Listeners stay registered.
     */
    public void reload() {
        List<Plugin> plugins = pluginManager.getPluginList();
        disablePlugins();
        commandMap.clearCommands();
        pluginManager.clearPlugins();
        for (Plugin p : plugins) {
            if (p instanceof JavaPlugin)
                loadPlugin(p.getDescription());
            else
                pluginManager.addPlugin(p);
        }
        for (Plugin p : pluginManager.getPluginList())
            pluginManager.enablePlugin(p);
    }

    // ---- stand-in hooks for the console ----

    /** One line of the console's output. */
    public void print(String line) {
        out.println(line);
    }

    /** Loads the plugin described by the plugin.yml on the classpath (not yet enabled). */
    public JavaPlugin loadPlugin() {
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null)
                throw new IllegalStateException("no plugin.yml on the classpath");
            return loadPlugin(new PluginDescriptionFile(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the main class with its data folder plugins/NAME/ and registers the commands of its description. */
    public JavaPlugin loadPlugin(PluginDescriptionFile description) {
        JavaPlugin plugin = JavaPlugin.create(this, description, new File(folder, "plugins/" + description.getName()));
        for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(e.getKey(), plugin);
            Map<String, Object> values = e.getValue();
            if (values.get("description") != null)
                command.setDescription(values.get("description").toString());
            if (values.get("permission") != null)
                command.setPermission(values.get("permission").toString());
            if (values.get("permission-message") != null)
                command.setPermissionMessage(values.get("permission-message").toString());
            commandMap.register(description.getName().toLowerCase(), command);
        }
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    /** Disables every plugin, the last enabled first. */
    public void disablePlugins() {
        List<Plugin> plugins = pluginManager.getPluginList();
        Collections.reverse(plugins);
        for (Plugin p : plugins)
            pluginManager.disablePlugin(p);
    }

    /** One tick: fire burns down, then the due tasks run. */
    public void tick() {
        for (Player p : getOnlinePlayers())
            if (p.getFireTicks() > 0)
                p.setFireTicks(p.getFireTicks() - 1);
        scheduler.tick();
    }

    /** The player of that name, online or not; a record is made for a name never seen. */
    public Player getPlayerRecord(String name) {
        return known.computeIfAbsent(name.toLowerCase(), k -> new Player(this, name));
    }

    /** NAME connects: PlayerJoinEvent, then the join message to everyone. */
    public Player join(String name, boolean op) {
        Player p = getPlayerRecord(name);
        if (online.contains(p))
            throw new IllegalStateException(name + " is already online");
        if (op)
            p.setOp(true);
        p.setScoreboard(scoreboardManager.getMainScoreboard());
        online.add(p);
        PlayerJoinEvent event = new PlayerJoinEvent(p, p.getName() + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty())
            broadcastMessage(event.getJoinMessage());
        p.setPlayedBefore();
        return p;
    }

    /** The player leaves: PlayerQuitEvent, the open inventory closes, then the quit message to those left. */
    public void quit(Player p) {
        if (!online.contains(p))
            return;
        PlayerQuitEvent event = new PlayerQuitEvent(p, p.getName() + " left the game");
        pluginManager.callEvent(event);
        p.closeInventory();
        online.remove(p);
        if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty())
            broadcastMessage(event.getQuitMessage());
    }
}
