// Stand-in for the Paper server API: tasks that run when the host's clock reaches them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long now;

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        // A period of zero runs once here; Bukkit repeats such a task every tick.
        tasks.add(new Task(task, now + delay, period));
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(task, now + delay, 0));
    }

    /** Host side: advances the clock one tick and runs every task that is due. */
    public void tick() {
        now++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due > now) {
                continue;
            }
            if (task.period > 0) {
                task.due = now + task.period;
            } else {
                tasks.remove(task);
            }
            task.runnable.run();
        }
    }

    private static final class Task {
        private final Runnable runnable;
        private final long period;
        private long due;

        private Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }
}
