// Stand-in for the Bukkit API's JavaPlugin: a plugin's main class with description, data folder, config.yml over the bundled defaults, logger and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Unlike Bukkit's JavaPlugin, this stub has no saveDefaultConfig, saveResource or getFile.
 */
public abstract class JavaPlugin implements Plugin {

    private static Server pendingServer;
    private static PluginDescriptionFile pendingDescription;
    private static File pendingFolder;

    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final File configFile;
    private final Logger logger;
    private FileConfiguration config;

    /** Only the server creates plugins (JavaPlugin.create). */
    public JavaPlugin() {
        if (pendingDescription == null)
            throw new IllegalStateException("JavaPlugin requires the server to create it");
        server = pendingServer;
        description = pendingDescription;
        dataFolder = pendingFolder;
        configFile = new File(dataFolder, "config.yml");
        logger = pluginLogger(description.getName());
    }

    /** Creates the main class of the description. */
    public static JavaPlugin create(Server server, PluginDescriptionFile description, File dataFolder) {
        pendingServer = server;
        pendingDescription = description;
        pendingFolder = dataFolder;
        try {
            Class<?> main = Class.forName(description.getMain(), true, JavaPlugin.class.getClassLoader());
            return (JavaPlugin) main.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + description.getMain(), e);
        } finally {
            pendingServer = null;
            pendingDescription = null;
            pendingFolder = null;
        }
    }

    /** One line per record on standard error: [NAME] LEVEL: message. */
    private static Logger pluginLogger(String name) {
        // Bukkit's plugin logger tags records with the description's prefix when one is set and
        // passes them to the server's logger, while this stub always uses the name and prints
        // straight to standard error.
        Logger log = Logger.getLogger("standin.plugin." + name);
        if (log.getHandlers().length == 0) {
            log.setUseParentHandlers(false);
            log.addHandler(new Handler() {
                @Override
                public void publish(LogRecord r) {
                    System.err.println("[" + name + "] " + r.getLevel() + ": " + r.getMessage());
                    if (r.getThrown() != null)
                        r.getThrown().printStackTrace();
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
        }
        return log;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override public String getName() { return description.getName(); }
    @Override public PluginDescriptionFile getDescription() { return description; }
    @Override public Server getServer() { return server; }
    @Override public Logger getLogger() { return logger; }
    @Override public File getDataFolder() { return dataFolder; }

    @Override
    public boolean isEnabled() {
        return server.getPluginManager().isPluginEnabled(this);
    }

    /** A command of plugin.yml while it is in the command map (as the label or as name:label), else null. */
    public PluginCommand getCommand(String name) {
        String label = name.toLowerCase();
        PluginCommand command = server.getPluginCommand(label);
        if (command == null || command.getPlugin() != this)
            command = server.getPluginCommand(getName().toLowerCase() + ":" + label);
        return command != null && command.getPlugin() == this ? command : null;
    }

    public InputStream getResource(String filename) {
        // Bukkit throws IllegalArgumentException for a null filename and reads with URL caching
        // turned off, while here a null name fails inside the class loader.
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public FileConfiguration getConfig() {
        if (config == null)
            reloadConfig();
        return config;
    }

    /** Reads plugins/NAME/config.yml afresh, with the bundled config.yml as its defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null)
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.severe("Could not save config to " + configFile + ": " + e);
        }
    }

    @Override
    public String toString() {
        return getName() + " v" + description.getVersion();
    }
}
