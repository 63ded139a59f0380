/*
 * Changes the server-list ping reply from configuration: it can replace the MOTD and can show the
 * maximum as one above the online count.
 */
package eu.garrovex.events;

import eu.garrovex.api.Values;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class motd implements Listener {

    @EventHandler
    public void onMotd(ServerListPingEvent e) {
        if (Values.MOTD_MAX_PLAYERS_COUNT.buildBoolean()) {
            // With 5 of 20 online the list shows 5/6; when the server is full, the real maximum is
            // kept.
            if (!(Bukkit.getOnlinePlayers().size() == Bukkit.getMaxPlayers())) {
                e.setMaxPlayers(Bukkit.getOnlinePlayers().size() + 1);
            }
        }
        if (Values.MOTD_ENABLED.buildBoolean()){
            e.setMotd(Values.MOTD_TEXT.buildString());
        }
    }
}
