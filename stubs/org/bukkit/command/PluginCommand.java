// Stand-in for the Bukkit API's PluginCommand: a plugin.yml command run by its executor, completed by its completer.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

    private final Plugin owner;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    public Plugin getPlugin() { return owner; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Throws IllegalStateException, where Bukkit throws CommandException; a false result here
        // sends no usage line.
        if (!owner.isEnabled())
            throw new IllegalStateException("Cannot execute command '" + label + "' in plugin " + owner.getName() + " - plugin is disabled.");
        if (!testPermission(sender))
            return true;
        return executor != null && executor.onCommand(sender, this, label, args);
    }

    /** The completer's list (or the executor's, when it completes too); when none or null, player names. */
    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        TabCompleter c = completer != null ? completer : executor instanceof TabCompleter ? (TabCompleter) executor : null;
        List<String> list = c == null ? null : c.onTabComplete(sender, this, alias, args);
        return list != null ? list : super.tabComplete(sender, alias, args);
    }
}
