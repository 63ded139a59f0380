/*
 * Restores a player to full health, puts out any fire and, when the config enables it, fills the
 * hunger bar. Console senders must name exactly one online target. Player senders heal themselves
 * with no argument, and they need the configured others permission to heal someone else. When a
 * player names themselves, it counts as self-healing. When one player heals another, both get a
 * message naming the other.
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

// Heals a player
public class heal implements CommandExecutor, Listener {

	// Command
	@Deprecated
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			

		
		// Disabled
		if (!Api.isCommandEnabled(Values.HEAL__ENABLED.buildBoolean(), sender)) return false;
		
		


		// A non-player sender has to name a target: /heal <Player>
		if (!Api.isSenderAPlayer(sender)) {
			
			if (args.length != 1) {
				
				sender.sendMessage(Values.SYNTAX.buildString() + "/heal <Player>");
				
				return false;
				
			}

			// Get player
			Player target = Bukkit.getPlayer(args[0]);

			if (target == null) {
				
				Api.sendMessage(sender,
						Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
				
				return false;
				
			}

			// Heal
			healPlayer(target);

			// Message
			Api.sendMessage(sender, Api.filterPlayerNames(Values.HEAL__HEALED_OTHER.buildString(), target));
			Api.sendMessage(target, Api.filterPlayerNames(Values.HEAL__GOT_HEALED_OTHER.buildString(), sender));

			return false;

		}

		// To many arguments
		if (args.length > 1) return true;
		
		
		// This point is reached with zero or one argument. More than one returned true above,
		// without a message.
		Player p = (Player) sender;
		
		// Heals the sender
		if (args.length == 0) {
			
			healPlayer(p);

			Api.sendMessage(p, Values.HEAL__HEALED_YOURSELF.buildString());

			return false;
		}

		// Checks for heal others permission
		if (!Api.playerHasPermission(p, Values.HEAL__OTHERS_PERMISSION.buildString())) {
			
			Api.sendMessage(p, Values.NO_PERM.buildString());

			return false;
			
		}



		// Always true here, since zero arguments and more than one both returned earlier.
		if (args.length == 1) {

			// Gets target
			Player target = Bukkit.getPlayer(args[0]);

			if (target == null) {
				
				Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
				
				return false;
				
			}

			// If the player wants to heal himself
			if (target == p) {
				
				healPlayer(p);
			
				Api.sendMessage(p, Values.HEAL__HEALED_YOURSELF.buildString());

				return false;

			}

			// Heal
			healPlayer(target);

			// Message
			Api.sendMessage(p, Api.filterPlayerNames(Values.HEAL__HEALED_OTHER.buildString(), target));
			Api.sendMessage(target, Api.filterPlayerNames(Values.HEAL__GOT_HEALED_OTHER.buildString(), p));

		}

		return false;

	}

	// Heals the player
	@Deprecated
	private void healPlayer(Player p) {

		// Usual
		p.setHealth(p.getMaxHealth());

		// Extinguish
		p.setFireTicks(0);

		// Feeding?
		if (Values.HEAL__FEED_ON_HEAL.buildBoolean()) {

			// 20 is a full hunger bar. The feed flag is read from Values on each call to
			// healPlayer.
			p.setFoodLevel(20);

		}

	}

}
