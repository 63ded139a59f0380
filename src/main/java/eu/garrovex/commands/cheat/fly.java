/*
 * Toggles a player's ability to fly, either for the sender when there is no argument or for one
 * named online player. The current state is read from getAllowFlight. Each toggle sets both the
 * permission to fly and the flying state together, so a player who is switched off also stops
 * flying at once.
 */
package eu.garrovex.commands.cheat;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

// Set fly to a player
public class fly implements CommandExecutor, Listener {

	// Command
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			

		
		// Disabled
		if (!Api.isCommandEnabled(Values.FLY__ENABLED.buildBoolean(), sender)) return false;
		
		

		
		// Checks Arguments
		if (args.length == 0) {

			if (!Api.isSenderAPlayer(sender)) {
				
				Api.sendMessage(sender, Values.SYNTAX.buildString() + "/fly <Player>");
				
				return false;
				
			}
			
			Player p = (Player) sender;
			
			if (p.getAllowFlight()) {
				
				p.setAllowFlight(false);
				
				p.setFlying(false);
				
				Api.sendMessage(p, Values.FLY__MESSAGE_STOP_FLY.buildString());

			} else {
				
				// Flight is allowed before setFlying(true), because Bukkit refuses to make a
				// player fly who is not allowed to.
				p.setAllowFlight(true);
				
				p.setFlying(true);
				
				Api.sendMessage(p, Values.FLY__MESSAGE_CAN_NOW_FLY.buildString());

			}

		} else {

			if (args.length != 1) {

				sender.sendMessage(Values.SYNTAX.buildString() + "/fly (Player)");

				return false;

			}

			Player target = Bukkit.getPlayer(args[0]);

			if (target == null) {

					Api.sendMessage(
							sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
					
					return false;

			}

			// Permission is checked only for player senders, so console and other non-player
			// senders can toggle any online target.
			if (sender instanceof Player) {

				if (!Api.playerHasPermission(sender, Values.FLY__PERMISSION_OTHERS.buildString())) {
					
					Api.sendMessage(sender, Values.NO_PERM.buildString());
					
					return false;
					
				}

			}

			// This is the same toggle as the self case. A target who can fly is grounded and the
			// method returns early; otherwise flight is enabled below. Both target and sender are
			// told the result.
			if (target.getAllowFlight()) {

				target.setAllowFlight(false);

				target.setFlying(false);

				Api.sendMessage(target, Values.FLY__MESSAGE_STOP_FLY.buildString());

				Api.sendMessage(sender,
						Api.filterPlayerNames(Values.FLY__MESSAGE_OTHER_STOP_FLY.buildString(), target));

				return false;

			}

			target.setAllowFlight(true);

			target.setFlying(true);

			Api.sendMessage(target, Values.FLY__MESSAGE_CAN_NOW_FLY.buildString());

			Api.sendMessage(sender,
						Api.filterPlayerNames(Values.FLY__MESSAGE_OTHER_CAN_NOW_FLY.buildString(), target));

		}


		return false;

	}

}
