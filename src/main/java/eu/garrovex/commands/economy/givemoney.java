/*
 * Adds an amount to a balance through the shared economy manager. With one argument the amount
 * goes to the sending player; with two, it goes to a named online player, which needs the
 * give-others permission. Both forms first check that the command is enabled and that the sender
 * is a player.
 */
package eu.garrovex.commands.economy;

import eu.garrovex.api.Api;
import eu.garrovex.api_public.EconomyManager;
import eu.garrovex.main.PluginMain;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import static eu.garrovex.api.Values.*;

public class givemoney implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(GIVEMONEY__ENABLED.buildBoolean(), sender)) return false;

		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, ONLY_FOR_PLAYERS.buildString());
			return false;
		}

		EconomyManager economy = PluginMain.economy;
		if(args.length == 1) {
			Player p = (Player) sender;
			if(!economy.canBuildDouble(args[0])) {
				Api.sendMessage(p, MONEY__NUMBER_ILLEGAL.buildString());
				return false;
			}
			// This is reached only after canBuildDouble has accepted the same text.
			double moneyToAdd = Double.valueOf(args[0]);
			economy.depositPlayer(p, moneyToAdd);

			// The balance is read back after the deposit and printed with as many decimals as
			// fractionalDigits reports, so with 2 digits a balance of 12.5 shows as "12.50".
			Api.sendMessage(p, MONEY__FORMAT_YOURSELF.buildString()
					.replaceAll("%money%", String.format("%." + economy.fractionalDigits() + "f", economy.getBalance(p))));
		}else if(args.length == 2) {
			Player p = (Player) sender;

			if(!Api.playerHasPermission(p, GIVEMONEY__PERMISSION_OTHERS.buildString())) {
				Api.sendMessage(p, NO_PERM.buildString());
				return false;
			}

			// The player name is the second argument and the amount stays first, as in /givemoney
			// 50 Steve.
			Player target = Bukkit.getPlayer(args[1]);
			if(target == null) {
				Api.sendMessage(sender, TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[1]));
				return false;
			}

			if(!economy.canBuildDouble(args[0])) {
				Api.sendMessage(p, MONEY__NUMBER_ILLEGAL.buildString());
				return false;
			}
			double moneyToAdd = Double.valueOf(args[0]);
			economy.depositPlayer(target, moneyToAdd);

			Api.sendMessage(target, MONEY__FORMAT_YOURSELF.buildString()
					.replaceAll("%money%", String.format("%." + economy.fractionalDigits() + "f", economy.getBalance(target))));
			// A sender who names themselves has already had the balance message above, so the
			// second message is skipped.
			if(p != target) {
				Api.sendMessage(p, Api.filterPlayerNames(MONEY__FORMAT_OTHERS.buildString()
						.replaceAll("%money%", String.format("%." + economy.fractionalDigits() + "f", economy.getBalance(target))), target));
			}
		}else {
			sender.sendMessage(SYNTAX.buildString() + "/givemoney <Amount> (Player)");
			return false;
		}
		return false;
	}
}
