/*
 * Moves money from the sending player to another online player. Checks run in this order: argument
 * count, target online, target not the sender, parsable amount, amount above zero, and enough
 * funds. Only when every check passes is the amount withdrawn from the payer and deposited to the
 * target.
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

public class pay implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(PAY__ENABLED.buildBoolean(), sender)) return false;

		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, ONLY_FOR_PLAYERS.buildString());
			return false;
		}

		if(args.length != 2) {
			sender.sendMessage(SYNTAX.buildString() + "/pay <Amount> <Player>");
			return false;
		}
		Player p = (Player) sender;
		Player target = Bukkit.getPlayer(args[1]);
		if(target == null) {
			Api.sendMessage(sender, TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[1]));
			return false;
		}

		// Paying oneself would withdraw and redeposit the same sum, so it is rejected.
		if(p == target) {
			Api.sendMessage(sender, TARGET_PLAYER_CANT_BE_YOU.buildString());
			return false;
		}

		EconomyManager economy = PluginMain.economy;
		economy.getBalance(p);
		if(economy.canBuildDouble(args[0])) {
			double moneyToPay = Double.valueOf(args[0]);
			// Zero and negative amounts are refused, since a negative amount would move money from
			// the target to the payer.
			if(moneyToPay <= 0) {
				Api.sendMessage(p, PAY__MUST_BE_A_NUMBER_GREATER_THEN_0.buildString());
				return false;
			}
			//Check if player has amount
			if(!economy.has(p, moneyToPay)) {
				Api.sendMessage(p, PAY__YOU_DONT_HAVE_THAT_AMOUNT.buildString());
				return false;
			}
			// The withdrawal comes first, after has confirmed the payer's balance covers it.
			economy.withdrawPlayer(p, moneyToPay);
			economy.depositPlayer(target, moneyToPay);
			// Both messages show the amount transferred, not a balance. Each goes through
			// filterPlayerNames with the other party: the target for the payer, and the payer for
			// the target.
			Api.sendMessage(p, Api.filterPlayerNames(PAY__FORMAT_YOU_PAID.buildString()
					.replaceAll("%money%", String.format("%." + economy.fractionalDigits() + "f", moneyToPay)), target));
			Api.sendMessage(target, Api.filterPlayerNames(PAY__FORMAT_YOU_GOT_PAID.buildString()
					.replaceAll("%money%", String.format("%." + economy.fractionalDigits() + "f", moneyToPay)), p));
		}else {
			Api.sendMessage(p, MONEY__NUMBER_ILLEGAL.buildString());
			return false;
		}
		return false;
	}
}
