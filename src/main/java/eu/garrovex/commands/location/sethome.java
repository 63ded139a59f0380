/*
 * Saves the player's current position as a named home in the plugin's data file under
 * home.<uuid>.<name>. Before writing, it checks that the command is enabled, that the sender is a
 * player and that a per-player home limit allows it.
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

public class sethome implements CommandExecutor, Listener {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(Values.SETHOME__ENABLED.buildBoolean(), sender)) return false;
		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		// With no argument, the name falls back to "home" only when default homes are on in the
		// settings; otherwise the sender gets the syntax hint.
		if(args.length == 0 && !Values.HOME__USE_DEFAULT_HOME.buildBoolean()) {
			sender.sendMessage(Values.SYNTAX.buildString() + "/sethome <name>");
			return false;
		}
		String home;
		if(args.length == 0) {
			home = "home";
		}else {
			// Names are lowercased, so "Base" and "base" write to the same entry.
			home = args[0].toLowerCase();
		}
		Player p = (Player) sender;
		String path = "home." + p.getUniqueId().toString() + "." + home;
		String pathSection = "home." + p.getUniqueId().toString();
		// Holders of the skip permission bypass the limit. The count is the direct children of
		// home.<uuid>, whether or not the name already exists: with a limit of 3 and three homes
		// saved, even re-setting one of them is refused.
		if(!Api.playerHasPermission(p, Values.HOME__PERMISSION_SKIP_MAX_HOMES.buildString())) {
			// A player with no saved homes has no section yet, so the null check skips the count.
			if(PluginMain.data.getFile().getConfigurationSection(pathSection) != null) {
				if(PluginMain.data.getFile().getConfigurationSection(pathSection).getKeys(false).size() >= Values.HOME__MAX_HOMES.buildInteger()) {
					Api.sendMessage(p, Values.HOME__YOU_CANT_HAVE_MORE_HOMES.buildString().replaceAll("%homes%", Values.HOME__MAX_HOMES.buildInteger() + ""));
					return false;
				}
			}
		}
		// World name, coordinates, yaw and pitch are stored as separate keys, the same layout
		// setspawn and setwarp use.
		PluginMain.data.getFile().set(path + ".world", p.getLocation().getWorld().getName());
		PluginMain.data.getFile().set(path + ".x", p.getLocation().getX());
		PluginMain.data.getFile().set(path + ".y", p.getLocation().getY());
		PluginMain.data.getFile().set(path + ".z", p.getLocation().getZ());
		PluginMain.data.getFile().set(path + ".yaw", p.getLocation().getYaw());
		PluginMain.data.getFile().set(path + ".pitch", p.getLocation().getPitch());
		PluginMain.data.save();
		Api.sendMessage(p, Values.SETHOME__HOME_SET.buildString().replace("%home%", home));
		return false;
	}


}
