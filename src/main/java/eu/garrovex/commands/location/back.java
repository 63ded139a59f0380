/*
 * Lets a player return to where they last died. A death listener records each player's death
 * location in a static map keyed by UUID string. The command teleports there and drops the entry
 * once the teleport runs its callback, so each death point serves one return. A later death
 * overwrites an unused point.
 */
package eu.garrovex.commands.location;

import eu.garrovex.api.AfterTeleport;
import eu.garrovex.api.Api;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

import static eu.garrovex.api.Values.*;

public class back implements CommandExecutor, Listener {
    /**
     * The map is static, so every instance registered as executor or listener shares the same
     * points, and entries live only in memory.
     */
    private static final HashMap<String, Location> points = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!Api.isCommandEnabled(BACK__ENABLED.buildBoolean(), sender)) return false;

        if(!Api.isSenderAPlayer(sender)) {
            Api.sendMessage(sender, ONLY_FOR_PLAYERS.buildString());
            return false;
        }
        Player p = (Player) sender;
        if(!points.containsKey(p.getUniqueId().toString())) {
            Api.sendMessage(p, BACK__NO_DEATH_POINT_TO_RETURN.buildString());
            return false;
        }

        Api.teleport(p, points.get(p.getUniqueId().toString()), BACK__TELEPORTET_TO_DEATH_POINT.buildString(), new AfterTeleport() {
            @Override
            public void run() {
                // The point is removed in the after-teleport callback rather than right away, so
                // it stays stored until Api.teleport invokes that callback.
                points.remove(p.getUniqueId().toString());
            }
        });
        return false;
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        if(!(e.getEntity() instanceof Player)) return;
        Player p = e.getEntity();
        // While the command is disabled, deaths are not recorded.
        if(!BACK__ENABLED.buildBoolean()) return;
        points.put(p.getUniqueId().toString(), p.getLocation());
        // The location is stored for every player; the permission only decides whether the death
        // message is sent.
        if(Api.playerHasPermission(p, BACK__PERMISSION.buildString())) {
            Api.sendMessage(p, BACK__ON_DEATH.buildString());
        }
    }
}
