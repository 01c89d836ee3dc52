/*
 * Tests the NoPhantom plug-in end to end by running it inside a StandInServer. Each test can first
 * write a config.yml into a fresh temporary folder, then starts the server, which loads and
 * enables the plug-in. The test then sends console lines through run, advances time with ticks,
 * and checks three things: the printed replies, the config file on disk and
 * NoPhantom.isTaskRunning. The server field and the output buffer are shared by the helpers within
 * one test, and stop runs after every test.
 */
package me.galtanor.nophantom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Statistic;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/** Drives the plug-in through the stand-in server, which loads it from its own plugin.yml. */
class NoPhantomTest {
    /**
     * The help text after run strips the colour codes and collapses runs of spaces; the four
     * commands appear in name order, all on page 1.
     */
    private static final String HELP = " /nophantom help <page> -- List of all commands\n"
            + " /nophantom reload -- Reloads the plugin\n"
            + " /nophantom status -- Checks whether phantoms are currently spawning naturally or not.\n"
            + " /nophantom toggle -- Toggles natural phantom spawning\n"
            + ">--}== Page 1 out of 1 =={--<\n";
    private static final String PREFIX = "[NoPhantom] ";
    /**
     * StandInPlayer.sendMessage puts "[name] " before each message, so a denial sent to Alex
     * begins with "[Alex] ".
     */
    private static final String NO_PERMISSION = "[Alex] " + PREFIX + "You do not have permission to execute that command!\n";

    /**
     * JUnit gives each test its own empty directory, so plugins/NoPhantom holds only what start
     * writes there.
     */
    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    private void start(String config) throws Exception {
        // With null no file is written, so the plug-in starts from its own defaults; a given
        // config must be on disk before the constructor, because that constructor already calls
        // onEnable.
        if (config != null) {
            Files.createDirectories(configFile().getParent());
            Files.writeString(configFile(), config);
        }
        // The stream flushes on every println, so each reply is in the buffer as soon as dispatch
        // returns.
        server = new StandInServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /** What the server printed for the line, without colour codes or doubled spaces. */
    private String run(String line) {
        // Clearing the buffer first means the result holds only this line's output.
        out.reset();
        server.dispatch(line);
        return out.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "").replaceAll(" +", " ");
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    private Path configFile() {
        return folder.toPath().resolve("plugins/NoPhantom/config.yml");
    }

    /**
     * The server ignores a second stop, so tests that already sent "stop" still end cleanly here.
     */
    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void firstStartWritesConfigAndSuppresses() throws Exception {
        start(null);
        assertEquals("enabled: true\n", Files.readString(configFile()));
        assertTrue(NoPhantom.isTaskRunning());
    }

    @Test
    void startKeepsConfigThatSaysDisabled() throws Exception {
        start("enabled: false\n");
        assertFalse(NoPhantom.isTaskRunning());
        assertEquals("enabled: false\n", Files.readString(configFile()));
    }

    @Test
    void taskResetsAtOnceThenEvery1200Ticks() throws Exception {
        start("enabled: false\n");
        run("join Alex 5000");
        run("np toggle");
        // The tick raises Alex from 5000 to 5001, then the task runs on its first tick and resets
        // him, so list shows 0.
        ticks(1);
        assertEquals("Alex 0\n", run("list"));
        // 1199 ticks bring Alex to 1199 without the task running again.
        ticks(1199);
        assertEquals("Alex 1199\n", run("list"));
        // The next tick raises him to 1200 and the task's second run resets him, 1200 ticks after
        // its first run.
        ticks(1);
        assertEquals("Alex 0\n", run("list"));
    }

    @Test
    void joinResetsOnlyWhileSuppressing() throws Exception {
        start(null);
        // Suppression is on by default, so Alex is reset to 0 on joining; after the toggle, Bob
        // keeps 5000.
        run("join Alex 5000");
        run("np toggle");
        run("join Bob 5000");
        assertEquals("Alex 0\nBob 5000\n", run("list"));
    }

    @Test
    void bareCommandAndHelpListCommandsByName() throws Exception {
        start(null);
        // The header uses the prefix without its trailing space.
        String header = ">--}==" + PREFIX.trim() + "=={--<\n";
        assertEquals(header + HELP, run("np"));
        assertEquals(header + HELP, run("nophantom help"));
    }

    @Test
    void toggleFlipsStateAndSavesIt() throws Exception {
        start(null);
        // Toggling away from suppression reports spawning as enabled, stops the task and writes
        // false at once.
        assertEquals(PREFIX + "Enabled phantom spawning\n", run("np toggle"));
        assertFalse(NoPhantom.isTaskRunning());
        assertEquals("enabled: false\n", Files.readString(configFile()));
        assertEquals(PREFIX + "Disabled phantom spawning\n", run("np toggle"));
        assertTrue(NoPhantom.isTaskRunning());
        assertEquals("enabled: true\n", Files.readString(configFile()));
    }

    @Test
    void statusTellsWhetherPhantomsSpawn() throws Exception {
        start(null);
        // Under the default config phantoms are suppressed, so status reports spawning as
        // disabled.
        assertEquals(PREFIX + "Natural phantom spawning is currently disabled\n", run("np status"));
        run("np toggle");
        assertEquals(PREFIX + "Natural phantom spawning is currently enabled\n", run("np status"));
    }

    @Test
    void reloadReadsConfigFromDisk() throws Exception {
        start(null);
        // The file is changed behind the plug-in's back, so only the reload can bring false into
        // effect.
        Files.writeString(configFile(), "enabled: false\n");
        assertEquals(PREFIX + "Successfully reloaded the plugin\n", run("np reload"));
        assertFalse(NoPhantom.isTaskRunning());
    }

    @Test
    void reloadHandlesEachJoinOnce() throws Exception {
        start(null);
        run("np reload");
        int[] resets = {0};
        // The event goes straight to the PluginManager, so the player is not in the online list
        // and its messages go to System.out. The override counts every statistic write.
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(new StandInPlayer("Alex", System.out) {
            @Override
            public void setStatistic(Statistic statistic, int newValue) {
                resets[0]++;
            }
        }));
        // The PluginManager adds an entry on every registerEvents call, so a listener registered
        // again by reload would make this count 2.
        assertEquals(1, resets[0]);
    }

    @Test
    void stopEndsTaskAndLeavesConfig() throws Exception {
        start(null);
        run("stop");
        assertFalse(NoPhantom.isTaskRunning());
        assertEquals("enabled: true\n", Files.readString(configFile()));
    }

    @Test
    void unknownSubcommand() throws Exception {
        start(null);
        // The reply names the subcommand in lower case even though it was typed as FOO.
        assertEquals(PREFIX + "Cannot find command /nophantom foo: type \"/nophantom help\" for a list of valid commands\n",
                run("np FOO"));
    }

    @Test
    void playerWithoutPermission() throws Exception {
        start(null);
        // Alex joins with a statistic of 0, and as a StandInPlayer he holds no permission.
        run("join Alex");
        assertEquals(NO_PERMISSION, run("as Alex np"));
        assertEquals(NO_PERMISSION, run("as Alex np toggle"));
        // The refused toggle changed nothing, so suppression is still on.
        assertTrue(NoPhantom.isTaskRunning());
    }

    @Test
    void tooManyArguments() throws Exception {
        start(null);
        // One word past status is enough to get the usage reply.
        assertEquals(PREFIX + "Too many arguments. Usage: /nophantom status\n", run("np status now"));
    }

    @Test
    void helpPageThatIsNotANumberOrOutOfRange() throws Exception {
        start(null);
        assertEquals(PREFIX + "Usage: /nophantom help <page>\n", run("np help two"));
        // Pages 0 and 9 are both out of range and fall back to page 1, the only page.
        assertTrue(run("np help 0").endsWith("Page 1 out of 1 =={--<\n"));
        assertTrue(run("np help 9").endsWith("Page 1 out of 1 =={--<\n"));
    }
}
