/*
 * Runs a full server reload, broadcasting before and after and reporting the elapsed whole
 * seconds. The listener catches player commands named reload or rl when both the enabled and
 * override settings are on. It cancels them and reruns them as this plugin's namespaced reload
 * command, so the announcements and enabled check apply.
 */
package eu.garrovex.commands.admin;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;
import eu.garrovex.main.PluginMain;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class reload implements CommandExecutor, Listener {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!Api.isCommandEnabled(Values.RELOAD__ENABLED.buildBoolean(), sender)) {
            return false;
        }

        long startTime = System.currentTimeMillis();

        Api.broadCastMessage(Values.RELOAD__BROADCAST_BEFORE_RELOAD.buildString());

        Bukkit.reload();

        // Integer division truncates, so a 1900 ms reload is reported as 1.
        Api.broadCastMessage(Values.RELOAD__BROADCAST_AFTER_RELOAD.buildString().replaceAll("%time%", ((System.currentTimeMillis() - startTime) / 1000) + ""));

        return false;
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        if(!Values.RELOAD__ENABLED.buildBoolean()) {
            return;
        }

        if(!Values.RELOAD__OVERRIDE_OTHER_RELOAD_COMMANDS.buildBoolean()) {
            return;
        }

        // Drops the leading slash and takes the first word, so "/RL now" yields "RL", which still
        // matches because case is ignored.
        String[] cmd = e.getMessage().substring(1).split(" ");

        if(!(cmd[0].equalsIgnoreCase("reload")
                || cmd[0].equalsIgnoreCase("rl"))
            ) {
            return;
        }

        e.setCancelled(true);

        e.getPlayer().performCommand(PluginMain.instance.getName().toLowerCase() + ":reload");
    }
}
