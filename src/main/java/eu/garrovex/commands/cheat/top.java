/*
 * Moves the sending player to the y of the highest block in their current x and z column, after
 * checking the enabled flag and that the sender is a player.
 */
package eu.garrovex.commands.cheat;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class top implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (!Api.isCommandEnabled(Values.TOP__ENABLED.buildBoolean(), sender))
			return false;

		if (!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		Player p = (Player) sender;

		// The world is looked up again by the name of the player's own world, and
		// getHighestBlockAt takes the column at the player's x and z.
		double y = Bukkit.getWorld(p.getWorld().getName()).getHighestBlockAt(p.getLocation()).getY();
		Location loc = p.getLocation();

		// Only y changes on the location taken from the player, so x, z, yaw and pitch stay;
		// Api.teleport performs the move and sends the message.
		loc.setY(y);

		Api.teleport(p, loc, Values.TOP__TELEPORTET_TO_TOP.buildString());
		return false;
	}
}
