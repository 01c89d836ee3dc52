// Stand-in for the Bukkit API: the player statistic the plug-in resets.
package org.bukkit;

public enum Statistic {
    TIME_SINCE_REST
}
