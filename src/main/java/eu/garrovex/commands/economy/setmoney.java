/*
 * Overwrites a balance with a given non-negative amount. With one argument the sending player's
 * own balance is set. With two, the named online player's balance is set, which a console may do,
 * while a player needs the set-others permission. The affected player is then shown the balance
 * read back from the economy.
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

public class setmoney implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(SETMONEY__ENABLED.buildBoolean(), sender)) return false;
		EconomyManager economy = PluginMain.economy;
		// The player-only check sits inside this branch, so the two-argument form stays usable
		// from a console.
		if(args.length == 1) {
			if(!Api.isSenderAPlayer(sender)) {
				Api.sendMessage(sender, ONLY_FOR_PLAYERS.buildString());
				return false;
			}
			Player p = (Player) sender;

			if(!economy.canBuildDouble(args[0])) {
				Api.sendMessage(p, MONEY__NUMBER_ILLEGAL.buildString());
				return false;
			}
			double moneyToSet = Double.valueOf(args[0]);
			// Zero passes this test, so /setmoney 0 empties a balance; only values below zero are
			// rejected.
			if(moneyToSet < 0) {
				Api.sendMessage(p, PAY__MUST_BE_A_NUMBER_GREATER_THEN_0.buildString());
				return false;
			}
			economy.setBalance(p, moneyToSet);
			Api.sendMessage(p, MONEY__FORMAT_YOURSELF.buildString()
					.replaceAll("%money%", String.format("%." + economy.fractionalDigits() + "f", economy.getBalance(p))));
		}else if(args.length == 2) {
			// Non-player senders skip the permission check entirely.
			if(sender instanceof Player) {
				if(!Api.playerHasPermission(sender, SETMONEY__PERMISSION_OTHERS.buildString())) {
					Api.sendMessage(sender, NO_PERM.buildString());
					return false;
				}
			}


			Player target = Bukkit.getPlayer(args[1]);
			if(target == null) {
				Api.sendMessage(sender, TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[1]));
				return false;
			}

			if(!economy.canBuildDouble(args[0])) {
				Api.sendMessage(sender, MONEY__NUMBER_ILLEGAL.buildString());
				return false;
			}
			double moneyToSet = Double.valueOf(args[0]);
			if(moneyToSet < 0) {
				Api.sendMessage(sender, PAY__MUST_BE_A_NUMBER_GREATER_THEN_0.buildString());
				return false;
			}
			economy.setBalance(target, moneyToSet);


			Api.sendMessage(target, MONEY__FORMAT_YOURSELF.buildString()
					.replaceAll("%money%", String.format("%." + economy.fractionalDigits() + "f", economy.getBalance(target))));
			// When a player sets their own balance through the two-argument form, the message to
			// the target has already reached them, so the others message is skipped.
			if(sender == target) return false;
			Api.sendMessage(sender, Api.filterPlayerNames(MONEY__FORMAT_OTHERS.buildString()
					.replaceAll("%money%", String.format("%." + economy.fractionalDigits() + "f", economy.getBalance(target))), target));
			return false;
		}else {
			sender.sendMessage(SYNTAX.buildString() + "/setmoney <Amount> (Player)");
			return false;
		}
		return false;
	}
}
