/*
 * Sets or clears the sending player's display name. No argument restores the account name, one
 * argument becomes the nickname as typed, and more than one shows the syntax.
 */
package eu.garrovex.commands.utility;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class nick implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(Values.NICK__ENABLED.buildBoolean(), sender)) return false;
		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage( sender, Values.ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		Player p = (Player) sender;
		if(args.length == 0) {
			p.setDisplayName(p.getName());
			// Api.update is called after each change, so it runs with the new display name already
			// set.
			Api.update(p);
			Api.sendMessage(p, Values.NICK__MESSAGE_NO_LONGER.buildString());
		}else if(args.length == 1) {
			p.setDisplayName(args[0]);
			Api.update(p);
			Api.sendMessage(p, Values.NICK__MESSAGE.buildString().replace("%nickname%", args[0]));
		}else {
			p.sendMessage(Values.SYNTAX.buildString() + "/nick (name)");
			return false;
		}
		
		return false;
	}
}
