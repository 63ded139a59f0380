/*
 * Creates or overwrites a named warp at the player's current position, writing world, coordinates,
 * yaw and pitch under warp.<name> and saving the data file.
 */
package eu.garrovex.commands.location;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;
import eu.garrovex.main.PluginMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class setwarp implements CommandExecutor, Listener {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(Values.SETWARP__ENABLED.buildBoolean(), sender)) return false;
		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		// A name is required; unlike sethome there is no default name.
		if(args.length == 0) {
			sender.sendMessage(Values.SYNTAX.buildString() + "/setwarp <name>");
			return false;
		}
		Player p = (Player) sender;
		// Lowercasing makes warp names case-insensitive, and it matches how setwarpitem builds the
		// same path.
		String warp = args[0].toLowerCase();
		String path = "warp." + warp;
		// Only these six keys are set, so other keys under the same warp, such as the item fields
		// written by setwarpitem, stay in place when a warp is moved.
		PluginMain.data.getFile().set(path + ".world", p.getLocation().getWorld().getName());
		PluginMain.data.getFile().set(path + ".x", p.getLocation().getX());
		PluginMain.data.getFile().set(path + ".y", p.getLocation().getY());
		PluginMain.data.getFile().set(path + ".z", p.getLocation().getZ());
		PluginMain.data.getFile().set(path + ".yaw", p.getLocation().getYaw());
		PluginMain.data.getFile().set(path + ".pitch", p.getLocation().getPitch());
		PluginMain.data.save();
		Api.sendMessage(p, Values.SETWARP__WARP_SET.buildString().replace("%warp%", warp));
		return false;
	}

}
