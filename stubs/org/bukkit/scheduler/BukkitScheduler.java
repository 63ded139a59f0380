// Stand-in for the Bukkit API's BukkitScheduler: tasks run by server ticks (20 a second), asynchronous ones on the tick thread too.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    /** A delay below 1 means the next tick; a period below 1 means once (period -1) or every tick. */
    private BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
        if (plugin == null || task == null)
            throw new IllegalArgumentException("Plugin and task cannot be null");
        BukkitTask t = new BukkitTask(nextId++, plugin, task, currentTick + Math.max(1, delay), period < 0 ? -1 : Math.max(1, period));
        tasks.add(t);
        return t;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, -1);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period);
    }

    public void cancelTasks(Plugin plugin) {
        for (BukkitTask t : tasks)
            if (t.getOwner() == plugin)
                t.cancel();
    }

    /** Stand-in hook: one tick; runs the due tasks in the order they were scheduled. */
    public void tick() {
        currentTick++;
        for (BukkitTask t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.nextRun > currentTick)
                continue;
            try {
                t.runnable.run();
            } catch (Throwable e) {
                System.err.println("Task #" + t.getTaskId() + " for " + t.getOwner().getName() + " generated an exception");
                e.printStackTrace();
            }
            if (t.period > 0)
                t.nextRun = currentTick + t.period;
            else
                t.cancelled = true;
        }
        tasks.removeIf(t -> t.cancelled);
    }
}
