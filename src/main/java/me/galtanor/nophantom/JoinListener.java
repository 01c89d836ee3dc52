package me.galtanor.nophantom;

import org.bukkit.Statistic;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener{
    @EventHandler
    public void onJoin(final PlayerJoinEvent e) {
        // Only while spawning is suppressed; otherwise a joining player's rest counter is left
        // untouched.
        if (NoPhantom.isTaskRunning()) {
            //reset right away instead of waiting for the next run of the repeating task
            e.getPlayer().setStatistic(Statistic.TIME_SINCE_REST, 0);
        }
    }
}
