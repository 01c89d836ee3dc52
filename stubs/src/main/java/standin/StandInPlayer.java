// Stand-in for a Minecraft server: an online player, not an operator, whose messages go to the console.
package standin;

import java.io.PrintStream;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Statistic;
import org.bukkit.entity.Player;

public class StandInPlayer implements Player {
    private final String name;
    private final PrintStream out;
    private final Map<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);

    public StandInPlayer(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public int getStatistic(Statistic statistic) {
        return statistics.getOrDefault(statistic, 0);
    }

    @Override
    public void setStatistic(Statistic statistic, int newValue) {
        statistics.put(statistic, newValue);
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    /** No plug-in declares a permission, so a player who is not an operator has none. */
    @Override
    public boolean hasPermission(String permission) {
        return false;
    }
}
