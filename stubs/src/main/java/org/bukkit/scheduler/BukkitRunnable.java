// Stand-in for the Bukkit API: a runnable that schedules itself on the stand-in server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        return Bukkit.getServer().schedule(this, delay, period);
    }
}
