/*
 * Clears chat for every online player by sending each one 100 empty lines, which pushes older
 * messages out of view. It then broadcasts the configured notice with the sender's names filled
 * in.
 */
package eu.garrovex.commands.admin;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class clearchat implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!Api.isCommandEnabled(Values.CLEARCHAT__ENABLED.buildBoolean(), sender)) {
            return false;
        }

		for(Player all : Bukkit.getOnlinePlayers()) {

            for(int i = 0; i < 100; i++) {
                all.sendMessage("");
            }

        }

		// Sent after the blank lines so the notice is the newest visible message.
		Api.broadCastMessage(Api.filterPlayerNames(Values.CLEARCHAT__FORMAT.buildString(), sender));

		return false;
	}

}
