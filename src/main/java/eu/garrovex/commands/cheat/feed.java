/*
 * Fills a player's hunger bar, either the sender's own or a named online player's. Console senders
 * must name exactly one target. Player senders may leave out the name to feed themselves, and they
 * need the configured others permission to name someone else. When one player feeds another, both
 * get a message with the other's name filled in. Naming oneself is treated as self-feeding.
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

// Feeds a player
public class feed implements CommandExecutor, Listener {

	// Command
	@Deprecated
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			

		
		// Disabled
		if (!Api.isCommandEnabled(Values.FEED__ENABLED.buildBoolean(), sender))

			return false;
		
		

		
		// A non-player sender has to name a target: /feed <Player>
		if (!Api.isSenderAPlayer(sender)) {
			
			if (args.length != 1) {
				
				sender.sendMessage(Values.SYNTAX.buildString() + "/feed <Player>");
				
				return false;

			}

			// Gets the player
			Player target = Bukkit.getPlayer(args[0]);

			if (target == null) {
				
				Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
				
				return false;
				
			}
			
			// Feeds
			feedPlayer(target);

			// Messages
			Api.sendMessage(sender, Api.filterPlayerNames(Values.FEED__FEEDED_OTHER.buildString(), target));
			Api.sendMessage(target, Api.filterPlayerNames(Values.FEED__GOT_FEEDED_OTHER.buildString(), sender));
			
			return false;

		}

		// For players, zero arguments means themselves and one means a target. Any more only
		// prints the syntax.
		if (args.length > 1) {
			
			sender.sendMessage(Values.SYNTAX.buildString() + "/feed (Player)");
			
			return false;

		}

		Player p = (Player) sender;

		// Feeds the sender
		if (args.length == 0) {
			
			feedPlayer(p);
			
			Api.sendMessage(p, Values.FEED__FEEDED_YOURSELF.buildString());

			return false;

		}

		// Checks Permission to feeds other players
		if (!Api.playerHasPermission(p, Values.FEED__OTHERS_PERMISSION.buildString())) {
			
			Api.sendMessage(p, Values.NO_PERM.buildString());

			return false;

		}


		// Always true at this point, since zero arguments returned above and more than one was
		// rejected.
		if (args.length == 1) {

			Player target = Bukkit.getPlayer(args[0]);

			if (target == null) {
				
				Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
				
				return false;
				
			}

			// When the name resolves to the sender, only the self message is sent, instead of the
			// pair of other-player messages.
			if (target == p) {
				
				feedPlayer(p);
			
				Api.sendMessage(p, Values.FEED__FEEDED_YOURSELF.buildString());

				return false;

			}

			feedPlayer(target);

			Api.sendMessage(p, Api.filterPlayerNames(Values.FEED__FEEDED_OTHER.buildString(), target));
			Api.sendMessage(target, Api.filterPlayerNames(Values.FEED__GOT_FEEDED_OTHER.buildString(), p));

		}

		return false;

	}

	@Deprecated
	private void feedPlayer(Player p) {
		
		// 20 is a full hunger bar. Saturation is left unchanged.
		p.setFoodLevel(20);

	}

}
