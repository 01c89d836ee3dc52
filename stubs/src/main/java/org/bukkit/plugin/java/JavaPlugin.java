// Stand-in for the Bukkit API: the base of a plug-in, with its data folder, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private File dataFolder;
    private Map<String, Command> commands;
    private FileConfiguration config;

    /** Called by the server before onLoad. */
    public void init(File dataFolder, Map<String, Command> commands) {
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Takes no defaults from a config.yml bundled with the plug-in, unlike Bukkit's reloadConfig.
     */
    public void reloadConfig() {
        try {
            config = FileConfiguration.load(configFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            // Bukkit logs a failed save instead of throwing.
            throw new UncheckedIOException(e);
        }
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }
}
