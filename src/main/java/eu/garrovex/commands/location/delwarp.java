/*
 * Deletes a named warp stored under warp.<name> in the plugin's data file and saves the file. Any
 * sender, console included, can run it once the command is enabled.
 */
package eu.garrovex.commands.location;

import eu.garrovex.api.Api;
import eu.garrovex.main.PluginMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;

import static eu.garrovex.api.Values.*;

public class delwarp implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(DELWARP__ENABLED.buildBoolean(), sender)) return false;

		if(args.length == 0) {
			sender.sendMessage(SYNTAX.buildString() + "/delwarp <name>");
			return false;
		}
		// Lowercasing makes warp names case-insensitive, so Spawn and spawn both address
		// warp.spawn.
		String warp = args[0].toLowerCase();
		String path = "warp." + warp;
		// An unknown name is reported and nothing is saved.
		if(PluginMain.data.getFile().get(path) == null) {
			Api.sendMessage(sender, WARP__DOESNT_EXIST.buildString()
					.replace("%warp%", warp));
			return false;
		}
		PluginMain.data.getFile().set(path, null);
		PluginMain.data.save();
		Api.sendMessage(sender, DELWARP__WARP_DEL.buildString()
				.replace("%warp%", warp));
		return false;

	}
}
