/*
 * Teleports every other online player to one player and then broadcasts who they were gathered to.
 * With no argument that player is the sender; with one argument it is the named target.
 */
package eu.garrovex.commands.location;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class tpall implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(Values.TPALL__ENABLED.buildBoolean(), sender)) return false;
		if(args.length == 0) {
			// Without an argument a non-player sender has no location to gather players to, so it
			// gets the syntax hint.
			if(!Api.isSenderAPlayer(sender)) {
				Api.sendMessage(sender, Values.SYNTAX.buildString() + "/tpall <Player>");
				return false;
			}
			Player p = (Player) sender;
			for(Player all : Bukkit.getOnlinePlayers()) {
				if(all != p) {
					all.teleport(p.getLocation());
				}
			}
			Api.broadCastMessage(Api.filterPlayerNames(Values.TPALL__BROADCAST.buildString(), p));
		}else if(args.length == 1) {
			Player target = Bukkit.getPlayer(args[0]);
			if(target == null) {
				Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
				return false;
			}
			// The others-permission is checked only for player senders; non-player senders pass
			// straight through.
			if(sender instanceof Player) {
				if(!Api.playerHasPermission((Player) sender, Values.TPALL__PERMISSION_OTHERS.buildString())) {
					Api.sendMessage(sender, Values.NO_PERM.buildString());
					return false;
				}
			}
			// Everyone except the target moves, including the sender when the sender is a player.
			for(Player all : Bukkit.getOnlinePlayers()) {
				if(all != target) {
					all.teleport(target.getLocation());
				}
			}
			Api.broadCastMessage(Api.filterPlayerNames(Values.TPALL__BROADCAST.buildString(), target));
		}else {
			sender.sendMessage(Values.SYNTAX.buildString() + "/tpall (Player)");
			return false;
		}
		return false;
	}

}
