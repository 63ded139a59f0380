/*
 * Kills the sending player by setting their health to zero, then tells them and broadcasts it to
 * the server. Both messages have the player's names filled in, and only players can run the
 * command.
 */
package eu.garrovex.commands.utility;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class suicide implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(Values.SUICIDE__ENABLED.buildBoolean(), sender)) return false;
		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		
		Player p = (Player) sender;
		// Health is set before either message is sent, so both follow the death.
		p.setHealth(0);
		Api.sendMessage(p, Api.filterPlayerNames(Values.SUICIDE__SUICIDE.buildString(), p));
		Api.broadCastMessage(Api.filterPlayerNames(Values.SUICIDE__SUICIDE_BROADCAST.buildString(), p));
		
		return false;
	}

}
