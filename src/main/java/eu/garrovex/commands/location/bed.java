/*
 * Teleports a player to their bed spawn location through Api.teleport, or tells them they have
 * none.
 */
package eu.garrovex.commands.location;

import eu.garrovex.api.Api;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import static eu.garrovex.api.Values.*;

public class bed implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(BED__ENABLED.buildBoolean(), sender)) return false;

		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		Player p = (Player) sender;
		// getBedSpawnLocation returns null when the player has no bed spawn or it is invalid. It
		// is read again for the teleport.
		if(p.getBedSpawnLocation() == null) {
			Api.sendMessage(p, BED__MESSAGE_DOESNT_EXIST.buildString());
			return false;
		}
		Api.teleport(p, p.getBedSpawnLocation(), BED__MESSAGE.buildString());
		return false;
	}
}
