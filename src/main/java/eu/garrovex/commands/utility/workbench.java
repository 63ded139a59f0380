/*
 * Opens a crafting-table window for the sending player, or for one named online player, then sends
 * the configured messages. Only players may use the command, and opening one for someone else
 * needs the configured others permission.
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

public class workbench implements CommandExecutor, Listener {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!Api.isCommandEnabled(Values.WORKBENCH__ENABLED.buildBoolean(), sender)) return false;
        if (!Api.isSenderAPlayer(sender)) {
            Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
            return false;
        }
        if (args.length == 0) {
            Player p = (Player) sender;
            // A null location uses the player's own position, and force true opens the view even
            // with no crafting table there.
            p.openWorkbench(null, true);
            Api.sendMessage(p, Values.WORKBENCH__MESSAGE.buildString());
        } else if (args.length == 1) {
            Player p = (Player) sender;
            if (!Api.playerHasPermission(p, Values.WORKBENCH__PERMISSION_OTHERS.buildString())) {
                Api.sendMessage(p, Values.NO_PERM.buildString());
                return false;
            }
            // Bukkit.getPlayer returns null when no online player matches the given name.
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
                return false;
            }
            target.openWorkbench(null, true);
            Api.sendMessage(target, Values.WORKBENCH__MESSAGE.buildString());
            // The target gets the normal opened message, while the sender gets a separate
            // confirmation with the target's name filled in.
            Api.sendMessage(p, Api.filterPlayerNames(Values.WORKBENCH__MESSAGE_OPENED_A_WB_FOR_SMB.buildString(), target));
        }
        return false;
    }
}
