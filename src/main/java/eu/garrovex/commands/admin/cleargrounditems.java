/*
 * Removes every dropped item from all loaded worlds when the command is enabled, counts them and
 * broadcasts the count with the sender's name filled in.
 */
package eu.garrovex.commands.admin;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class cleargrounditems implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // When the command is disabled in the configuration, nothing is removed and nothing is
        // broadcast.
        if(!Api.isCommandEnabled(Values.CLEARGROUNDITEMS__ENABLED.buildBoolean(), sender)) {
            return false;
        }

		int items = 0;

		// Every item lying on the ground in every world is removed.
		for(World w : Bukkit.getWorlds()) {
			for(Entity current : w.getEntities()) {
				if(current.getType().equals(EntityType.DROPPED_ITEM)) {
					current.remove();
					items++;
				}
			}
		}

		// %items% takes the count, e.g. 3 removed items give "3"; filterPlayerNames then fills the
		// sender's placeholders such as %playerName%.
		Api.broadCastMessage(Api.filterPlayerNames(Values.CLEARGROUNDITEMS__MESSAGE.buildString().replaceAll("%items%", items + ""), sender));

		return false;
	}

}
