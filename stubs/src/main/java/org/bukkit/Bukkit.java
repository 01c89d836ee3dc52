// Stand-in for the Bukkit API: the static entry point, backed by the stand-in server that runs.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.StandInServer;

public final class Bukkit {
    private static StandInServer server;

    private Bukkit() {
    }

    public static void setServer(StandInServer server) {
        Bukkit.server = server;
    }

    public static StandInServer getServer() {
        return server;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }
}
