package eu.garrovex.api;

import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Takes commands of this plugin out of the server's command map, so the server no longer runs
 * them.
 */
public class CommandFucker {

    private JavaPlugin plugin;

    public CommandFucker(final JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Removes the command under its label and under "<plugin>:<label>".
     */
    public void fuckCommand(final String name) {
        // Both keys are lowercased, so the name "Heal" removes the same entries as "heal".
        final Map<String, Command> knownCommands = plugin.getServer().getCommandMap().getKnownCommands();
        knownCommands.remove(name.toLowerCase());
        // For example, plugin "BSB" and name "Heal" give the key "bsb:heal".
        knownCommands.remove(plugin.getName().toLowerCase() + ":" + name.toLowerCase());
    }
}
