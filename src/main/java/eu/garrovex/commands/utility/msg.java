/*
 * Sends a private message from any sender, console included, to an online player, and shows a
 * formatted copy to both sides. Players can't message themselves.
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

public class msg implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(Values.MSG__ENABLED.buildBoolean(), sender)) return false;
		if(args.length < 2) {
			sender.sendMessage(Values.SYNTAX.buildString() + "/msg <Player> <Message>");
			return false;
		}
		Player target = Bukkit.getPlayer(args[0]);
		if(target == null) {
			Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
			return false;
		}
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p == target) {
				Api.sendMessage(sender, Values.TARGET_PLAYER_CANT_BE_YOU.buildString());
				return false;
			}
		}
		String message = "";
		// Joins the arguments from the second one on with single spaces: "/msg Bob see you" gives
		// "see you".
		for(int i = 1; i < args.length; i++) {
			if(i == 1) {
				message += args[i];
			}else {
				message += " " + args[i];
			}
		}
		// Colour codes are translated only for senders who hold the configured permission;
		// otherwise they stay as typed.
		if(Api.playerHasPermission(sender, Values.FORMATTER_CHAT_COLORCODES_PERMISSION.buildString())) {
			message = Api.filterColorCodes(message);
		}
		// literal replace, so '$' or '\' in the message are kept as typed
		Api.sendMessage(sender, Api.filterPlayerNames(Values.MSG__FORMAT_SENDER.buildString(), target).replace("%message%", message));
		if(sender != target) {
			// The receiver's format is filled with the sender's names, while the sender's copy
			// above uses the target's names.
			Api.sendMessage(target, Api.filterPlayerNames(Values.MSG__FORMAT_RECIEVER.buildString(), sender).replace("%message%", message));
		}
		return false;
	}

}
