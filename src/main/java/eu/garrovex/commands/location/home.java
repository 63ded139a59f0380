/*
 * Teleports a player to one of their saved homes, read from home.<uuid>.<name> in the plugin's
 * data file. With no argument it uses the home named "home" when the default-home option is on.
 * The stored world name, coordinates, yaw and pitch are rebuilt into a Location and passed to
 * Api.teleport.
 */
package eu.garrovex.commands.location;

import eu.garrovex.api.Api;
import eu.garrovex.main.PluginMain;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import static eu.garrovex.api.Values.*;

public class home implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(HOME__ENABLED.buildBoolean(), sender)) return false;

		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, ONLY_FOR_PLAYERS.buildString());
			return false;
		}

		if(args.length == 0 && !HOME__USE_DEFAULT_HOME.buildBoolean()) {
			sender.sendMessage(SYNTAX.buildString() + "/home <name>");
			return false;
		}

		String homeName;
		// Lowercasing matches how delhome forms its path, so both commands address the same key.
		if(args.length == 0) {
			homeName = "home";
		}else homeName = args[0].toLowerCase();
		YamlConfiguration data = PluginMain.data.getFile();
		Player p = (Player) sender;
		String path = "home." + p.getUniqueId().toString() + "." + homeName;
		if(data.get(path) == null) {
			Api.sendMessage(p, HOME__DOESNT_EXIST.buildString()
					.replace("%home%", homeName));
			return false;
		}
		try {
			// Bukkit.getWorld returns null for a world that is not loaded, and getDouble yields
			// 0.0 for a missing numeric entry.
			Location loc = new Location(Bukkit.getWorld(data.getString(path + ".world")),
					data.getDouble(path + ".x"),
					data.getDouble(path + ".y"),
					data.getDouble(path + ".z"));
			// Yaw and pitch are read as doubles and narrowed to float for Location.
			loc.setYaw((float) data.getDouble(path + ".yaw"));
			loc.setPitch((float) data.getDouble(path + ".pitch"));
			Api.teleport(p, loc, HOME__TELEPORTET_TO_HOME.buildString()
					.replace("%home%", homeName));
			return false;
		}catch (Exception e) {
			Api.sendMessage(p, HOME__DOESNT_EXIST.buildString());
			e.printStackTrace();
		}
		return false;
	}
}
