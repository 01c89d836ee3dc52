// Stand-in for the Bukkit API: a task the scheduler runs.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();

    boolean isCancelled();
}
