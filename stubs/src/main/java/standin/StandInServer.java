// Stand-in for a Minecraft server: loads the plug-in whose plugin.yml is on the class path, ticks 20 times a
// second and reads console lines: stop, join <name> [ticks], list, as <name> <command line>, or a plug-in command.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.Statistic;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final PrintStream out;
    private final JavaPlugin plugin;
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console;
    private boolean running = true;
    private long currentTick;

    /** Loads and enables the plug-in; its data folder is plugins/<name> under the given folder. */
    @SuppressWarnings("unchecked")
    public StandInServer(File folder, PrintStream out) throws Exception {
        this.out = out;
        console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                out.println(message);
            }

            @Override
            public boolean hasPermission(String name) {
                return true;
            }
        };
        // Each new server replaces the previous one here, whereas Bukkit's setServer refuses a
        // second server.
        Bukkit.setServer(this);
        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        ((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of())).forEach((name, properties) ->
                commands.put(name, new Command(name, (List<String>) properties.getOrDefault("aliases", List.of()))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")), commands);
        plugin.onLoad();
        plugin.onEnable();
        out.println("Enabled " + description.get("name") + " " + description.get("version"));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        new Timer(true).scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                server.tick();
            }
        }, 50, 50);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; server.running && (line = in.readLine()) != null;) {
            server.dispatch(line);
        }
        server.stop();
    }

    /** Runs one console line, as standard input does. */
    public synchronized void dispatch(String line) {
        String[] words = words(line);
        try {
            switch (words[0]) {
                case "" -> { }
                case "stop" -> stop();
                case "join" -> join(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
                case "list" -> players.values().forEach(p -> out.println(p.getName() + " " + p.getStatistic(Statistic.TIME_SINCE_REST)));
                case "as" -> {
                    StandInPlayer player = players.get(words[1]);
                    if (player == null) out.println("No player " + words[1] + " is online");
                    else command(player, line.trim().split("\\s+", 3)[2]);
                }
                default -> command(console, line);
            }
        } catch (Exception e) {
            out.println("Error: " + e + "; console lines: stop, join <name> [ticks], list, as <name> <command line>");
        }
    }

    /** One server tick: every online player's TIME_SINCE_REST goes up by 1, then the due tasks run. */
    public synchronized void tick() {
        currentTick++;
        for (StandInPlayer p : players.values()) {
            p.setStatistic(Statistic.TIME_SINCE_REST, p.getStatistic(Statistic.TIME_SINCE_REST) + 1);
        }
        for (Task task : new ArrayList<>(tasks)) {
            if (task.cancelled) {
                tasks.remove(task);
            } else if (currentTick >= task.next) {
                task.next = currentTick + task.period;
                task.runnable.run();
            }
        }
    }

    /** Calls onDisable once. */
    public synchronized void stop() {
        if (!running) return;
        running = false;
        // Only onDisable runs: scheduled tasks and registered listeners stay, so later ticks still
        // run the tasks, whereas Bukkit cancels a disabled plug-in's tasks and unregisters its
        // listeners.
        plugin.onDisable();
        out.println("Server stopped");
    }

    /** Runs the task after delay ticks (at least the next tick), then every period ticks until cancelled. */
    public synchronized BukkitTask schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    public Collection<StandInPlayer> getOnlinePlayers() {
        return players.values();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    private void join(String name, int ticks) throws ReflectiveOperationException {
        StandInPlayer player = new StandInPlayer(name, out);
        player.setStatistic(Statistic.TIME_SINCE_REST, ticks);
        players.put(name, player);
        out.println(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /** The first word, a leading / dropped, names the command or an alias; the words after it are the args. */
    private void command(CommandSender sender, String line) {
        String[] words = words(line);
        for (Command command : commands.values()) {
            if (command.matches(words[0])) {
                // The executor's return value is dropped; Bukkit sends the command's usage from
                // plugin.yml to the sender when it returns false.
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    private static String[] words(String line) {
        String trimmed = line.trim();
        return (trimmed.startsWith("/") ? trimmed.substring(1) : trimmed).split("\\s+");
    }

    private static class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
