// Stand-in for the Bukkit API's BukkitRunnable: a task that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private BukkitTask task;

    public synchronized void cancel() {
        if (task == null)
            throw new IllegalStateException("Not scheduled yet");
        task.cancel();
    }

    public synchronized boolean isCancelled() {
        if (task == null)
            throw new IllegalStateException("Not scheduled yet");
        return task.isCancelled();
    }

    public synchronized BukkitTask runTask(Plugin plugin) {
        return setup(Bukkit.getScheduler().runTask(plugin, this));
    }

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
        return setup(Bukkit.getScheduler().runTaskLater(plugin, this, delay));
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return setup(Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period));
    }

    private BukkitTask setup(BukkitTask t) {
        // Bukkit checks this before scheduling, while here the extra task is scheduled first and
        // then cancelled, which uses up a task id.
        if (task != null) {
            t.cancel();
            throw new IllegalStateException("Already scheduled as " + task.getTaskId());
        }
        task = t;
        return t;
    }
}
