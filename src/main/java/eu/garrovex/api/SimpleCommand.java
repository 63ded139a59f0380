/*
 * Wraps one command name and an enabled flag, and routes executor, tab completer, permission and
 * listener registration to Api only while the command is enabled; each setter returns this for
 * chaining.
 */
package eu.garrovex.api;

import eu.garrovex.main.PluginMain;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;
import org.bukkit.event.Listener;

public class SimpleCommand {

    private String commandName = "";
    private boolean enabled = false;

    /**
     * A disabled command is passed to CommandFucker.fuckCommand. A name the plugin does not
     * declare is switched to disabled, so later setters do nothing. Exceptions here are swallowed.
     */
    public SimpleCommand(final String commandName, final boolean enabled) {
        setCommandName(commandName);
        setEnabled(enabled);

        try {
            if (!isEnabled())
                new CommandFucker(PluginMain.instance).fuckCommand(getCommandName());
            if (PluginMain.instance.getCommand(commandName) == null)
                setEnabled(false);
        } catch (final Exception ignored) {
        }

    }

    public SimpleCommand setCommandExecutor(final CommandExecutor commandExecutor) {
        if (isEnabled())
            Api.registerCommand(commandExecutor, getCommandName());
        return this;
    }

    public SimpleCommand setTabCompleter(final TabCompleter tabCompleter) {
        if (isEnabled())
            Api.registerTabCompleter(tabCompleter, getCommandName());
        return this;
    }

    public SimpleCommand setPermission(final String permission) {
        if (isEnabled())
            Api.setCommandPermission(getCommandName(), permission);

        return this;
    }

    public SimpleCommand addEvent(final Listener listener) {
        if (isEnabled())
            Api.registerEvent(listener);

        return this;
    }

    public String getCommandName() {
        return commandName;
    }

    public SimpleCommand setCommandName(final String commandName) {
        this.commandName = commandName;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Changing the flag later registers or undoes nothing; it only gates later setter calls.
     */
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
