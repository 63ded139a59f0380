// Stand-in for the Bukkit API's SignChangeEvent: a player wrote the four lines of a sign.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event implements Cancellable {

    private final Player player;
    private final String[] lines;
    private boolean cancelled;

    /** The array is the sign's: setLine writes into it. */
    public SignChangeEvent(Player player, String[] lines) {
        this.player = player;
        this.lines = lines;
    }

    public Player getPlayer() { return player; }
    public String getLine(int index) { return lines[index]; }
    public void setLine(int index, String line) { lines[index] = line; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
