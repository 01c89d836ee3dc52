/*
 * Sets every online player's time-since-rest statistic to zero on each run; NoPhantom.startTask
 * schedules it to repeat every 1200 ticks.
 */
package me.galtanor.nophantom;

import org.bukkit.Bukkit;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class NoPhantomRunnable extends BukkitRunnable {

    @Override
    public void run() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.setStatistic(Statistic.TIME_SINCE_REST, 0);
        }
    }

}
