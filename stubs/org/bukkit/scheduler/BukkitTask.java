// Stand-in for the Bukkit API's BukkitTask: one scheduled task.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitTask {

    private final int id;
    private final Plugin owner;
    final Runnable runnable;
    final long period;
    long nextRun;
    boolean cancelled;

    BukkitTask(int id, Plugin owner, Runnable runnable, long nextRun, long period) {
        this.id = id;
        this.owner = owner;
        this.runnable = runnable;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() { return id; }
    public Plugin getOwner() { return owner; }
    public boolean isCancelled() { return cancelled; }

    public void cancel() {
        cancelled = true;
    }
}
