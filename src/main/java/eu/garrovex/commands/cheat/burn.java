/*
 * Sets a named online player on fire for a number of ticks. The tick count comes from the second
 * argument, or from the configured default when only a name is given. The sender must be a player,
 * though the target may be anyone online. The result message goes back to the sender with the
 * duration and the target's name filled in.
 */
package eu.garrovex.commands.cheat;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

// Burns a player
public class burn implements CommandExecutor, Listener {

	// Command
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			

		
		// Disabled
		if (!Api.isCommandEnabled(Values.BURN__ENABLED.buildBoolean(), sender)) return false;
		
		

		
		// Checks Arguments
		if (args.length == 0) {
			
			sender.sendMessage(Values.SYNTAX.buildString() + "/burn <Player> (Duration)");
			
			return false;

		} else {
												
			// Defines Player
			if (!Api.isSenderAPlayer(sender)) {

				Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
            	
				return false;

			}
				
			Player p = (Player) sender;

			// Bukkit.getPlayer resolves only players who are online, so null means the name
			// matched nobody on the server.
			Player target = Bukkit.getPlayer(args[0]);
					
			if (target == null)
			{
            	
				Api.sendMessage(sender,
					Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
            	
				return false;
            	
			}
                       
			int duration;
            
			if (args.length == 1)
			{
            	
				duration = Values.BURN__DEFAULT_DURATION.buildInteger();
                
			}
			else
			{
				try
				{
            		    
					// The value is in game ticks, 20 per second, so "/burn Steve 100" burns for
					// about five seconds. Text such as "ten" ends up in the catch below.
					duration = Integer.parseInt(args[1]);
                    		
				}
				catch (Exception e)
				{
            		    
					Api.sendMessage(p,
						Values.BURN__MESSAGE_INVALIDNUMBER.buildString().replace("%number%", args[1]));
            		    
					return false;
            		
				}
                
			}
            
			target.setFireTicks(duration);
            
			Api.sendMessage(p, Api.filterPlayerNames(
				Values.BURN__MESSAGE.buildString().replaceAll("%duration%", duration + ""), target));
            
			return false;

		}


	}

}
