/*
 * Kicks an online player named in the first argument, using any further words as the reason.
 * Players holding the kick-protection permission cannot be kicked. The disconnect text is the
 * configured format with the sender's names filled in and %reason% replaced.
 */
package eu.garrovex.commands.admin;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class kick implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!Api.isCommandEnabled(Values.KICK__ENABLED.buildBoolean(), sender)) {
            return false;
        }

		if(args.length == 0) {
			sender.sendMessage(Values.SYNTAX.buildString() + "/kick <Player> (Reason)");
			return false;
		}
		
		Player target = Bukkit.getPlayer(args[0]);
		
		if(target == null) {
			Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
			return false;
		}

		if(Api.playerHasPermission(target, Values.KICK__PROTECTED_PERMISSION.buildString())) {
            Api.sendMessage(sender, Values.KICK__YOU_CAN_NOT_KICK_THIS_PERSON.buildString());
            return false;
        }
		
		String reason = "";
		
		// Words from index 1 onward become the reason; with only a name given it stays empty, so
		// %reason% becomes blank.
		for(int i = 1; i < args.length; i++) {
			
			if(i == 1) {
				reason = reason + args[i];
			} else {
				reason = reason + " " + args[i];
			}
			
		}

        // Colour codes in the reason are expanded regardless of the sender's permissions, and
        // quoteReplacement keeps any $ or \ in it literal for replaceAll.
        target.kickPlayer(Api.filterPlayerNames(Values.KICK__FORMAT.buildString(), sender).replaceAll("%reason%", Matcher.quoteReplacement(Api.filterColorCodes(reason))));

        return false;
	}
	
}
