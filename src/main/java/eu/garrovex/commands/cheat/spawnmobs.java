/*
 * Handles a player-only command that spawns one or more entities of a named type at the sender's
 * position, and suggests entity type names while typing. onCommand first checks the enabled flag
 * through Api, then that the sender is a player. With one argument it spawns a single entity; with
 * two it also parses a count and spawns that many in a loop. The type name is matched
 * case-insensitively against EntityType, and PLAYER is turned away through the same invalid-type
 * message as an unknown name.
 */
package eu.garrovex.commands.cheat;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class spawnmobs implements CommandExecutor, TabCompleter {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (!Api.isCommandEnabled(Values.SPAWNMOBS__ENABLED.buildBoolean(), sender))
			return false;

		if (!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		Player p = (Player) sender;

		if (args.length == 0) {
			Api.sendMessage(p, Values.SYNTAX.buildString() + "/spawnmobs <type> (amount)");
		} else if (args.length == 1) {
			try {
				// valueOf throws IllegalArgumentException for unknown names, so "zombie" becomes
				// ZOMBIE while "zombi" lands in the catch below.
				EntityType type = EntityType.valueOf(args[0].toUpperCase());

				// Throwing a bare Exception reuses the catch block, so PLAYER gets the same
				// invalid-type message as a misspelled name.
				if (type.equals(EntityType.PLAYER))
					throw new Exception();

				p.getWorld().spawnEntity(p.getLocation(), type);

				Api.sendMessage(p,

						Values.SPAWNMOBS__MESSAGE.buildString().replace("%type%", args[0])
								.replaceAll("%count%", "1"));
			} catch (Exception e) {
				Api.sendMessage(sender,
						Values.SPAWNMOBS__MESSAGE_INVALID_TYPE.buildString().replace("%type%", args[0]));
				return false;
			}

		} else if (args.length == 2) {
			EntityType type;
			try {
				type = EntityType.valueOf(args[0].toUpperCase());

				if (type.equals(EntityType.PLAYER))
					throw new Exception();

			} catch (Exception e) {
				Api.sendMessage(sender,
						Values.SPAWNMOBS__MESSAGE_INVALID_TYPE.buildString().replace("%type%", args[0]));
				return false;
			}

			// Number errors are caught first because NumberFormatException is more specific; any
			// other failure here, such as from spawnEntity, reports an invalid type.
			try {
				int count = Integer.parseInt(args[1]);

				// A count of zero or below spawns nothing, yet the success message is still sent
				// with that count.
				for (int i = 0; i < count; i++)
					p.getWorld().spawnEntity(p.getLocation(), type);

				Api.sendMessage(p,

						Values.SPAWNMOBS__MESSAGE.buildString().replace("%type%", args[0])
								.replaceAll("%count%", count + ""));

				return false;

			} catch (NumberFormatException e) {
				Api.sendMessage(sender,
						Values.SPAWNMOBS__MESSAGE_INVALIDNUMBER.buildString().replace("%number%", args[1]));
				return false;
			} catch (Exception e) {
				Api.sendMessage(sender,
						Values.SPAWNMOBS__MESSAGE_INVALID_TYPE.buildString().replace("%type%", args[0]));
				return false;
			}

		}

		return false;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> suggesstions = new ArrayList<String>();
		if (args.length == 1) {
			for (EntityType type : EntityType.values()) {
				// The prefix match ignores case, suggestions are the upper-case enum names, and
				// PLAYER is never offered; other argument positions get an empty list.
				if (type.toString().toLowerCase().startsWith(args[0].toLowerCase())
						&& !type.toString().equalsIgnoreCase("PLAYER"))
					suggesstions.add(type.toString());
			}
			return suggesstions;
		}
		return suggesstions;
	}
}
