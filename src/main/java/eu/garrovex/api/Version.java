/*
 * Probes the server API for two features; for each missing one it passes the command name to
 * CommandFucker.fuckCommand and prints a notice.
 */
package eu.garrovex.api;

import eu.garrovex.commands.admin.phantomspawning;
import eu.garrovex.commands.cheat.glow;

import org.bukkit.plugin.java.JavaPlugin;

public class Version {

    private CommandFucker fucker;

    public Version(final JavaPlugin plugin) {
        fucker = new CommandFucker(plugin);
    }

    public Version checkPhantom() {
        try {
            // Loading the class by name tests whether this server's API has it.
            Class.forName("org.bukkit.entity.Phantom");
            phantomspawning.setup();
        } catch (final ClassNotFoundException e) {
            fucker.fuckCommand("phantomspawning");
            System.out.println("Anti-Phantomspawning doesn't work, disabled the feature");
        }

        return this;
    }

    public Version checkGlow() {

        try {
            // Only NoSuchMethodError counts as unsupported; other exceptions from setup are
            // ignored.
            glow.setup();
        } catch (final NoSuchMethodError ex) {
            fucker.fuckCommand("glow");
            System.out.println("Glowing doesn't work, disabled the feature");
        } catch (final Exception ignored) {
        }

        return this;

    }
}
