// Stand-in for the Bukkit API's PlayerTeleportEvent: a player is teleported for a cause (PlayerMoveEvent handlers don't get it).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerMoveEvent {

    public enum TeleportCause {
        /**
         * Only some of Bukkit's causes exist here.
         */
        ENDER_PEARL, COMMAND, PLUGIN, NETHER_PORTAL, END_PORTAL, SPECTATE, UNKNOWN
    }

    private final TeleportCause cause;

    public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
        super(player, from, to);
        this.cause = cause;
    }

    public TeleportCause getCause() {
        return cause;
    }
}
