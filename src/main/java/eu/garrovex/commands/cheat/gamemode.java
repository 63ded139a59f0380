/*
 * Switches a player's game mode through four commands, each mapped to one GameMode. The command
 * name picks the mode. doGamemode then pulls that mode's enabled flag, messages and others
 * permission from Values by building constant names from the mode's name. With no argument the
 * sender switches themselves. With one argument, a permitted sender switches a named online
 * player, who also gets the mode's own message.
 */
package eu.garrovex.commands.cheat;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

// Set gamemode to a player
public class gamemode implements CommandExecutor, Listener {

	// Command
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		
		// Matching is case-insensitive and uses the registered command name, not the alias passed
		// in label.
		if (cmd.getName().equalsIgnoreCase("gms")) return doGamemode(sender, GameMode.SURVIVAL, "gms", args);

		if (cmd.getName().equalsIgnoreCase("gma")) return doGamemode(sender, GameMode.ADVENTURE, "gma", args);

		if (cmd.getName().equalsIgnoreCase("gmc")) return doGamemode(sender, GameMode.CREATIVE, "gmc", args);

        if (cmd.getName().equalsIgnoreCase("gmsp")) return doGamemode(sender, GameMode.SPECTATOR, "gmsp", args);

		// Any other command name routed here is ignored.
		return false;
	}
	
	/** Sets the gamemode
	 * 
	 * @param sender The sender
	 * @param gameMode Which gamemode
	 * @param shortName Short name of that gamemode
	 * @param args Arguments
	 * @return Always False
	 */
	private boolean doGamemode(CommandSender sender, GameMode gameMode, String shortName, String[] args) {
		
		// Constant names are built from the enum name. For example, GameMode.CREATIVE gives
		// CREATIVE__ENABLED, CREATIVE__MESSAGE, CREATIVE__MESSAGE_OTHERS and
		// CREATIVE__PERMISSION_OTHERS, so each mode needs all four entries in Values.
		boolean enabled = Values.valueOf(gameMode.toString() + "__ENABLED").buildBoolean();
		
		String message = Values.valueOf(gameMode.toString() + "__MESSAGE").buildString();
		
		String messageOthers = Values.valueOf(gameMode.toString() + "__MESSAGE_OTHERS").buildString();
		
		String permissionOthers = Values.valueOf(gameMode.toString() + "__PERMISSION_OTHERS").buildString();
		
		// Disabled
		if (!Api.isCommandEnabled(enabled, sender)) return false;
		
		

		
		// Checks Arguments
		if (args.length == 0) {

			// Checks sender
			if (!Api.isSenderAPlayer(sender)) {
				
				Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
				
				return false;
			}

			Player p = (Player) sender;

			p.setGameMode(gameMode);

			Api.sendMessage(p, message);
			
		} else if (args.length == 1) {

			// Checks Permission
			if (!Api.playerHasPermission(sender, permissionOthers)) {

				Api.sendMessage(sender, Values.NO_PERM.buildString());

				return false;
				
			}

			
			// The permission check above runs before this lookup, so a sender without permission
			// is refused whether or not the name is online.
			Player target = Bukkit.getPlayer(args[0]);

			if (target == null) {
				
				Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
				
				return false;
				
			}

			target.setGameMode(gameMode);

			Api.sendMessage(sender, Api.filterPlayerNames(messageOthers, target));
			Api.sendMessage(target, message);
			
		}

		return false;
	}

}
