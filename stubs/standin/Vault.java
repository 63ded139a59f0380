// Stand-in for the Vault plugin itself: a plugin named "Vault" that only is enabled, so the economy takes its Vault branch.
package standin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Enabling or disabling it runs empty hooks, so it registers nothing; isEnabled defers to the
 * server's plugin manager.
 */
public class Vault implements Plugin {

    private final Server server;
    private final File dataFolder;
    private final PluginDescriptionFile description = new PluginDescriptionFile("Vault", "1.7.3", Vault.class.getName());

    public Vault(Server server, File serverFolder) {
        this.server = server;
        this.dataFolder = new File(serverFolder, "plugins/Vault");
    }

    @Override public String getName() { return "Vault"; }
    @Override public PluginDescriptionFile getDescription() { return description; }
    @Override public Server getServer() { return server; }
    @Override public Logger getLogger() { return Logger.getLogger("standin.plugin.Vault"); }
    @Override public File getDataFolder() { return dataFolder; }
    @Override public boolean isEnabled() { return server.getPluginManager().isPluginEnabled(this); }
    @Override public void onEnable() { }
    @Override public void onDisable() { }
}
