/*
 * Removes the stored spawn entry from the plugin's data file, saves it and confirms to the sender.
 * No player check is made, so a console may run it.
 */
package eu.garrovex.commands.location;

import eu.garrovex.api.Api;
import eu.garrovex.main.PluginMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;

import static eu.garrovex.api.Values.*;

public class delspawn implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(DELSPAWN__ENABLED.buildBoolean(), sender)) return false;

		PluginMain.data.getFile().set("spawn", null);
		PluginMain.data.save();
		// The confirmation is sent whether or not a spawn was stored.
		Api.sendMessage(sender, DELSPAWN__SPAWN_DEL.buildString());
		return false;

	}
}
