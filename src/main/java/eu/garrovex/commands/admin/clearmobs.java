/*
 * Removes entities from all loaded worlds and announces how many went. With no argument every
 * non-player entity is removed; with one argument only entities of that named type are removed,
 * and player as a type is refused. Tab completion offers entity type names matching the typed
 * prefix, again leaving out players. More than one argument removes nothing.
 */
package eu.garrovex.commands.admin;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class clearmobs implements CommandExecutor, TabCompleter {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!Api.isCommandEnabled(Values.CLEARMOBS__ENABLED.buildBoolean(), sender)) {
            return false;
        }
		
		// Counts removed entities for the %mobs% placeholder.
		int mobs = 0;
		
		if(args.length == 0) {

            for(World w : Bukkit.getWorlds()) {
            	
            	List<Entity> entList = w.getEntities();
                
                for(Entity current : entList){
                    // Players are kept; every other entity the world lists, not only living mobs,
                    // is removed.
                    if(!current.getType().equals(EntityType.PLAYER)) {
                        current.remove();
                        mobs++;
                    }
                }
            }
            
            Api.broadCastMessage(Api.filterPlayerNames(Values.CLEARMOBS_MESSAGE.buildString().replaceAll("%mobs%", mobs + ""), sender));

            return false;
		} else if(args.length == 1){

		    EntityType type;
		    try {
                // Upper-casing makes the name case-insensitive, so "zombie" resolves to ZOMBIE. An
                // unknown name makes valueOf throw IllegalArgumentException, and PLAYER is thrown
                // into the same catch so both get the invalid-type reply.
                type = EntityType.valueOf(args[0].toUpperCase());
                if(type.equals(EntityType.PLAYER)) {
                    throw new Exception();
                }
            } catch (Exception e) {
		        Api.sendMessage(sender, Values.CLEARMOBS_MESSAGE_INVALID_TYPE.buildString().replace("%type%", args[0]));
		        return false;
            }

            for(World w : Bukkit.getWorlds()) {

                List<Entity> entList = w.getEntities();

                for(Entity current : entList) {
                    if(current.getType().equals(type)) {
                        current.remove();
                        mobs++;
                    }
                }
            }

            Api.broadCastMessage(Api.filterPlayerNames(
                    Values.CLEARMOBS_MESSAGE_SPECIFIC.buildString().replaceAll("%mobs%", mobs + "").replaceAll("%type%", type.toString())
                    , sender));

            return false;
        }

		return false;
	}
	
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> s = new ArrayList<String>();
		
		if(args.length == 1) {
			for(EntityType type : EntityType.values()) {
				// The prefix match ignores case, so "zo" offers ZOMBIE.
				if(type.toString().toLowerCase().startsWith(args[0].toLowerCase())) {
					if(!type.toString().equalsIgnoreCase("PLAYER")) {
						s.add(type.toString());
					}
				}
			}
			return s;
		} else {
			return s;
		}
		
	}
	
}
