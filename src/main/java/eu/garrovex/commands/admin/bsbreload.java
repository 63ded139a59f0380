/*
 * Reloads the plugin's own state and reports the time taken: the plugin's load routine runs first,
 * then Api.updateAll, and the elapsed milliseconds fill the %time% placeholder of the reply.
 */
package eu.garrovex.commands.admin;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;
import eu.garrovex.main.PluginMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;

public class bsbreload implements CommandExecutor, Listener
{
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if(!Api.isCommandEnabled(Values.BSBRELOAD__ENABLED.buildBoolean(), sender)) {
            return false;
        }

        // The timer starts before load so the figure covers both steps.
        long startTime = System.currentTimeMillis();

        PluginMain.instance.load();

        Api.updateAll();

        Api.sendMessage(sender, Values.BSBRELOAD__MESSAGE.buildString().replaceAll("%time%", "" + (System.currentTimeMillis() - startTime)));

        return false;
    }
}
