/*
 * Opens the sender's own ender chest when there is no argument. With one name argument it opens
 * another online player's ender chest, if the sender has the configured permission. A message
 * confirms either case, and only players can run the command.
 */
package eu.garrovex.commands.utility;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class enderchest implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(Values.ENDERCHEST__ENABLED.buildBoolean(), sender)) return false;
		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		
		if(args.length == 0) {
			Player p = (Player) sender;
			
			p.openInventory(p.getEnderChest());
			Api.sendMessage(p, Values.ENDERCHEST__MESSAGE.buildString());
		}else if(args.length == 1) {
			Player p = (Player) sender;
			// The permission is checked before the name lookup, so a sender without it never
			// learns whether the target is online.
			if(!Api.playerHasPermission(p, Values.ENDERCHEST__PERMISSION_OTHERS.buildString())) {
				Api.sendMessage(p, Values.NO_PERM.buildString());
				return false;
			}
			Player target = Bukkit.getPlayer(args[0]);
			
			if(target == null) {
				Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
				return false;
			}
			
			// This opens the target's own ender chest inventory, so items moved in it change that
			// player's chest directly.
			p.openInventory(target.getEnderChest());
			Api.sendMessage(p, Api.filterPlayerNames(Values.ENDERCHEST__MESSAGE_SPYING_OTHERS.buildString(), target));
		}
		
		return false;
	}

}
