// Stand-in for the Bukkit API's TabCompleteEvent: a sender pressed tab on a command line.
package org.bukkit.event.server;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit, there is no buffer or completion list here.
 */
public class TabCompleteEvent extends Event implements Cancellable {

    private final CommandSender sender;
    private boolean cancelled;

    public TabCompleteEvent(CommandSender sender) {
        this.sender = sender;
    }

    public CommandSender getSender() { return sender; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
