/*
 * Stores the player's current world name, coordinates, yaw and pitch as the single server spawn
 * under the spawn section, then saves the data file. The spawn command and its join and respawn
 * handlers read these same keys back.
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

public class setspawn implements CommandExecutor, Listener {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(Values.SETSPAWN__ENABLED.buildBoolean(), sender)) return false;
		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		Player p = (Player) sender;
		// The keys are fixed, so each call replaces the earlier spawn.
		PluginMain.data.getFile().set("spawn.world", p.getLocation().getWorld().getName());
		PluginMain.data.getFile().set("spawn.x", p.getLocation().getX());
		PluginMain.data.getFile().set("spawn.y", p.getLocation().getY());
		PluginMain.data.getFile().set("spawn.z", p.getLocation().getZ());
		// Yaw and pitch are kept so teleports to spawn face the direction the setter faced.
		PluginMain.data.getFile().set("spawn.yaw", p.getLocation().getYaw());
		PluginMain.data.getFile().set("spawn.pitch", p.getLocation().getPitch());
		PluginMain.data.save();
		Api.sendMessage(p, Values.SETSPAWN__SPAWN_SET.buildString());
		return false;
	}

}
