/*
 * Sets a player's walk or fly speed from a level between 1 and getMaxSpeed, and suggests levels,
 * modes and online player names. With no arguments the sender gets level 2; one argument sets the
 * level, and whether flying or walking is changed depends on whether the sender is flying at that
 * moment; two arguments name the mode; three apply it to another online player and need an extra
 * permission. Levels are scaled into Bukkit speeds at 0.1 per level for walking and 0.05 per level
 * for flying. setWalkSpeed and setFlySpeed also message the changed player, so changing someone
 * else notifies both players.
 */
package eu.garrovex.commands.cheat;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class speed implements CommandExecutor, TabCompleter {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (!Api.isCommandEnabled(Values.SPEED__ENABLED.buildBoolean(), sender))
			return false;

		// With no arguments the level is 2, giving a walk speed of 0.2 or a fly speed of 0.1
		// through the scaling in setWalkSpeed and setFlySpeed.
		if (args.length == 0) {
			if (Api.isSenderAPlayer(sender)) {
				Player p = (Player) sender;

				setSpeed(p, 2);

			} else {
				Api.sendMessage(sender, Values.SYNTAX.buildString() + "/speed <speed> <walk/fly> <player>");
				return false;
			}
		} else if (args.length == 1) {
			if (Api.isSenderAPlayer(sender)) {
				Player p = (Player) sender;

				// On failure getInteger has already sent the error message and returned -1, so the
				// check below returns without another message.
				int speedValue = getInteger(args[0], p);

				if (speedValue < 0)
					return false;

				setSpeed(p, speedValue);

			} else {
				Api.sendMessage(sender, Values.SYNTAX.buildString() + "/speed <speed> <walk/fly> <player>");
				return false;
			}
		} else if (args.length == 2) {
			if (Api.isSenderAPlayer(sender)) {
				Player p = (Player) sender;

				int speedValue = getInteger(args[0], p);

				if (speedValue < 0)
					return false;

				if (args[1].equalsIgnoreCase("walk")) {
					setWalkSpeed(p, speedValue);
				} else if (args[1].equalsIgnoreCase("fly")) {

					setFlySpeed(p, speedValue);

				} else {
					Api.sendMessage(sender, Values.SYNTAX.buildString() + "/speed <speed> <walk/fly> (player)");
					return false;
				}

			} else {
				Api.sendMessage(sender, Values.SYNTAX.buildString() + "/speed <speed> <walk/fly> <player>");
				return false;
			}
		} else if (args.length == 3) {

			// Only this form, which acts on another player, checks this permission; the forms that
			// change the sender's own speed do not.
			if (!Api.playerHasPermission(sender, Values.SPEED__PERMISSION_OTHERS.buildString())) {
				Api.sendMessage(sender, Values.NO_PERM.buildString());
				return false;
			}

			// Bukkit.getPlayer returns null when no online player matches the name, which is
			// reported as offline.
			Player target = Bukkit.getPlayer(args[2]);
			if (target == null) {
				Api.sendMessage(sender,
						Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[2]));
				return false;
			}

			int speedValue = 0;

			try {
				// The same range check as getInteger is repeated inline, because here the message
				// goes to the sender, who may be the console, while getInteger only messages a
				// Player.
				speedValue = Integer.parseInt(args[0]);

				if (speedValue > getMaxSpeed() || speedValue < 1) {

					Api.sendMessage(sender,
							Values.SPEED__MESSAGE_INVALID_NUMBER.buildString().replaceAll("%speed%", getMaxSpeed() + ""));
					return false;
				}

			} catch (Exception e) {
				Api.sendMessage(sender,
						Values.SPEED__MESSAGE_INVALID_NUMBER.buildString().replaceAll("%speed%", getMaxSpeed() + ""));
				return false;
			}

			// An unknown mode word is caught only after the level has passed validation, and it
			// changes nothing.
			if (args[1].equalsIgnoreCase("walk")) {
				setWalkSpeed(target, speedValue);
				Api.sendMessage(sender,
						Api.filterPlayerNames(Values.SPEED__MESSAGE_WALK_OTHER.buildString(), target).replaceAll(
								"%speed%", speedValue + ""));

			} else if (args[1].equalsIgnoreCase("fly")) {
				setFlySpeed(target, speedValue);
				Api.sendMessage(sender,
						Api.filterPlayerNames(Values.SPEED__MESSAGE_FLY_OTHER.buildString(), target).replaceAll("%speed%",
								speedValue + ""));

			} else {
				Api.sendMessage(sender, Values.SYNTAX.buildString() + "/speed <speed> <walk/fly> (player)");
				return false;
			}

		} else {
			Api.sendMessage(sender, Values.SYNTAX.buildString() + "/speed <speed> <walk/fly> (player)");
			return false;

		}

		return false;
	}

	/**
	 * Parses text as a level from 1 to getMaxSpeed(). For non-numbers or out-of-range values it
	 * sends the invalid-number message to p, with %speed% filled in as the maximum, and returns
	 * -1, which callers test with < 0. For example, "10" returns 10, while "11" or "abc" sends the
	 * message and returns -1.
	 */
	public int getInteger(String text, Player p) {
		int speedValue = 0;

		try {
			speedValue = Integer.parseInt(text);

			if (speedValue > getMaxSpeed() || speedValue < 1) {

				Api.sendMessage(p,
						Values.SPEED__MESSAGE_INVALID_NUMBER.buildString().replaceAll("%speed%", getMaxSpeed() + ""));
				return -1;
			}

		} catch (Exception e) {
			Api.sendMessage(p,
					Values.SPEED__MESSAGE_INVALID_NUMBER.buildString().replaceAll("%speed%", getMaxSpeed() + ""));
			return -1;
		}

		return speedValue;
	}

	/**
	 * The upper bound serves both validation and the list of levels offered by tab completion.
	 */
	public int getMaxSpeed() {
		return 10;
	}

	/**
	 * Sets the fly speed or walk speed depending on the player's state.
	 * 
	 * @param p          the player
	 * @param speedValue the speed value should be between 1 and 10
	 */
	public void setSpeed(Player p, int speedValue) {
		// Called only by the no-argument and one-argument forms, so the player's flying state at
		// that moment picks the speed.
		if (p.isFlying()) {
			setFlySpeed(p, speedValue);
		} else {
			setWalkSpeed(p, speedValue);
		}
	}

	/**
	 * Sets the fly speed of a given player.
	 * 
	 * @param p          the player
	 * @param speedValue the speed value should be between 1 and 10
	 */
	public void setFlySpeed(Player p, int speedValue) {
		// Level 10 gives 0.5, and level 1 gives 0.05.
		p.setFlySpeed(0.05f * speedValue);
		Api.sendMessage(p, Values.SPEED__MESSAGE_FLY.buildString().replaceAll("%speed%", speedValue + ""));
	}

	/**
	 * Sets the walk speed of a given player.
	 * 
	 * @param p          the player
	 * @param speedValue the speed value should be between 1 and 10
	 */
	public void setWalkSpeed(Player p, int speedValue) {
		// Level 10 gives 1.0, the top of the range Bukkit accepts for walk speed; level 1 gives
		// 0.1.
		p.setWalkSpeed(0.1f * speedValue);
		Api.sendMessage(p, Values.SPEED__MESSAGE_WALK.buildString().replaceAll("%speed%", speedValue + ""));
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {

		List<String> suggesstions = new ArrayList<String>();

		// Non-player senders get no suggestions, even for the three-argument form they are allowed
		// to run.
		if (!Api.isSenderAPlayer(sender))
			return suggesstions;

		if (args.length == 1) {
			try {

				// Offers "1" through "10", one entry per level up to getMaxSpeed().
				for (int i = 1; i < getMaxSpeed() + 1; i++) {
					suggesstions.add(i + "");
				}

				return suggesstions;
			} catch (Exception e) {
				return suggesstions;

			}

		} else if (args.length == 2) {
			suggesstions.add("walk");
			suggesstions.add("fly");
		} else if (args.length == 3) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				// Case-insensitive prefix match on the names of online players.
				if (player.getName().toLowerCase().startsWith(args[2].toLowerCase()))
					suggesstions.add(player.getName());
			}
			return suggesstions;
		}
		return suggesstions;
	}

}
