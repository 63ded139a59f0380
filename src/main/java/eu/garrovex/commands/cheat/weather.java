/*
 * Serves several commands from one executor and tells them apart by the registered command name.
 * day, night, midnight and noon set the time in the sender's world; sun also clears rain and
 * thunder; rain and thunder set the weather. Each branch checks its own enabled flag first, then
 * that the sender is a player, and changes only that player's current world. A command name that
 * matches no branch does nothing.
 */
package eu.garrovex.commands.cheat;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class weather implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// cmd.getName() is the registered command name rather than the typed label, so aliases
		// reach the same branch.
		if (cmd.getName().equalsIgnoreCase("day")) {
			if (!Api.isCommandEnabled(Values.WEATHER_DAY__ENABLED.buildBoolean(), sender))
				return false;

			if (!Api.isSenderAPlayer(sender)) {
				Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
				return false;
			}
			Player p = (Player) sender;

			// setTime changes the whole world, so every player in it sees the new time, not only
			// the sender.
			p.getWorld().setTime(1000);
			Api.sendMessage(p, Values.WEATHER_DAY__MESSAGE.buildString());

		} else if (cmd.getName().equalsIgnoreCase("night")) {
			if (!Api.isCommandEnabled(Values.WEATHER_NIGHT__ENABLED.buildBoolean(), sender))
				return false;

			if (!Api.isSenderAPlayer(sender)) {
				Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
				return false;
			}
			Player p = (Player) sender;

			p.getWorld().setTime(13000);
			Api.sendMessage(p, Values.WEATHER_NIGHT__MESSAGE.buildString());

		} else if (cmd.getName().equalsIgnoreCase("midnight")) {
			if (!Api.isCommandEnabled(Values.WEATHER_MIDNIGHT__ENABLED.buildBoolean(), sender))
				return false;

			if (!Api.isSenderAPlayer(sender)) {
				Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
				return false;
			}
			Player p = (Player) sender;

			p.getWorld().setTime(18000);
			Api.sendMessage(p, Values.WEATHER_MIDNIGHT__MESSAGE.buildString());

		} else if (cmd.getName().equalsIgnoreCase("noon")) {
			if (!Api.isCommandEnabled(Values.WEATHER_NOON__ENABLED.buildBoolean(), sender))
				return false;

			if (!Api.isSenderAPlayer(sender)) {
				Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
				return false;
			}
			Player p = (Player) sender;

			// noon and sun both use 6000, so sun also sets the time that noon sets.
			p.getWorld().setTime(6000);
			Api.sendMessage(p, Values.WEATHER_NOON__MESSAGE.buildString());

		} else if (cmd.getName().equalsIgnoreCase("sun")) {
			if (!Api.isCommandEnabled(Values.WEATHER_SUN__ENABLED.buildBoolean(), sender))
				return false;

			if (!Api.isSenderAPlayer(sender)) {
				Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
				return false;
			}
			Player p = (Player) sender;

			p.getWorld().setTime(6000);
			// Thunder and storm are both cleared, so sun ends either rain or a thunderstorm.
			p.getWorld().setThundering(false);
			p.getWorld().setStorm(false);
			Api.sendMessage(p, Values.WEATHER_SUN__MESSAGE.buildString());

		} else if (cmd.getName().equalsIgnoreCase("rain")) {

			if (!Api.isCommandEnabled(Values.WEATHER_RAIN__ENABLED.buildBoolean(), sender))
				return false;

			if (!Api.isSenderAPlayer(sender)) {
				Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
				return false;
			}
			Player p = (Player) sender;

			// Rain counts as already active only for a storm without thunder; during a
			// thunderstorm this test fails and the branch below turns it into plain rain.
			if (!p.getWorld().isThundering() && p.getWorld().hasStorm())
				Api.sendMessage(p, Values.WEATHER_ALREADY_IN_THIS_STATE.buildString());
			else {
				// Thunder is cleared together with setting the storm, so the result is rain
				// without thunder whatever the earlier state was.
				p.getWorld().setThundering(false);
				p.getWorld().setStorm(true);
				Api.sendMessage(p, Values.WEATHER_RAIN__MESSAGE.buildString());
			}

		} else if (cmd.getName().equalsIgnoreCase("thunder")) {

			if (!Api.isCommandEnabled(Values.WEATHER_THUNDER__ENABLED.buildBoolean(), sender))
				return false;

			if (!Api.isSenderAPlayer(sender)) {
				Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
				return false;
			}
			Player p = (Player) sender;

			// Thunder counts as already active only when both flags are set; otherwise both are
			// switched on, which covers clear weather and plain rain alike.
			if (p.getWorld().isThundering() && p.getWorld().hasStorm()) {
				Api.sendMessage(p, Values.WEATHER_ALREADY_IN_THIS_STATE.buildString());
			} else {
				p.getWorld().setThundering(true);
				p.getWorld().setStorm(true);

				Api.sendMessage(p, Values.WEATHER_THUNDER__MESSAGE.buildString());
			}

		}

		return false;
	}
}
