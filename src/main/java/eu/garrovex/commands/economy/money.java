/*
 * Shows a balance formatted to the economy's fractional digits. With no arguments it shows the
 * sender's own balance. With one argument and the see-others permission, it shows that online
 * player's balance.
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

public class money implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(MONEY__ENABLED.buildBoolean(), sender)) return false;

		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, ONLY_FOR_PLAYERS.buildString());
			return false;
		}

		EconomyManager economy = PluginMain.economy;
		if(args.length == 0) {
			Player p = (Player) sender;
			// With fractionalDigits of 2, a balance of 7 is shown as "7.00".
			Api.sendMessage(p, MONEY__FORMAT.buildString()
					.replaceAll("%money%", String.format("%." + economy.fractionalDigits() + "f", economy.getBalance(p))));
		}else if(args.length == 1) {
			Player p = (Player) sender;

			if(!Api.playerHasPermission(p, MONEY__PERMISSION_SEE_OTHERS.buildString())) {
				Api.sendMessage(p, NO_PERM.buildString());
				return false;
			}

			// Only online players resolve here, so a null result means the name matched no one
			// online.
			Player target = Bukkit.getPlayer(args[0]);
			if(target == null) {
				Api.sendMessage(sender, TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
				return false;
			}
			Api.sendMessage(p, Api.filterPlayerNames(MONEY__FORMAT_OTHER.buildString()
					.replaceAll("%money%", String.format("%." + economy.fractionalDigits() + "f", economy.getBalance(target))), target));
		}

		// Calls with two or more arguments reach this return without any message.
		return false;
	}
}
