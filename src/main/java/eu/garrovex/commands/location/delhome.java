/*
 * Deletes a player's saved home from the plugin's data file under home.<uuid>.<name> and saves the
 * file. With no argument the home named "home" is used, but only when the default-home option is
 * on; otherwise the syntax is shown.
 */
package eu.garrovex.commands.location;

import eu.garrovex.api.Api;
import eu.garrovex.main.PluginMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import static eu.garrovex.api.Values.*;

public class delhome implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(DELHOME__ENABLED.buildBoolean(), sender)) return false;

		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, ONLY_FOR_PLAYERS.buildString());
			return false;
		}

		if(args.length == 0 && !HOME__USE_DEFAULT_HOME.buildBoolean()) {
			sender.sendMessage(SYNTAX.buildString() + "/delhome <name>");
			return false;
		}

		String home;
		// Names are lowercased, so /delhome Base and /delhome base both target home.<uuid>.base.
		if(args.length == 0) {
			home = "home";
		}else home = args[0].toLowerCase();

		Player p = (Player) sender;

		String path = "home." + p.getUniqueId().toString() + "." + home;

		if(PluginMain.data.getFile().get(path) == null) {
			Api.sendMessage(p, HOME__DOESNT_EXIST.buildString()
					.replace("%home%", home));
			return false;
		}
		// Setting a path to null removes that key and everything under it from the Bukkit
		// configuration before the data is saved.
		PluginMain.data.getFile().set(path, null);
		PluginMain.data.save();
		Api.sendMessage(sender, DELHOME__HOME_DEL.buildString()
				.replace("%home%", home));
		return false;

	}
}
