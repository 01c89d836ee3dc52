package me.galtanor.nophantom;

import java.io.File;

import me.galtanor.nophantom.command.CommandHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class NoPhantom extends JavaPlugin {
    private static final String prefix = ChatColor.GRAY + "[" + ChatColor.RED + ChatColor.BOLD + "NoPhantom" + ChatColor.RESET + ChatColor.GRAY + "]" + ChatColor.RESET;
    private static NoPhantom instance;
    private static BukkitTask task;
    private static final CommandHandler exec = new CommandHandler();
    private static final JoinListener jl = new JoinListener();
    private boolean reload;
    
    @Override
    public void onLoad() {
        reload = false;
        instance = this;
    }
    
    @Override
    public void onEnable() {
        //set up plugin folder if does not exist
        File folder = getDataFolder();
        if (!folder.exists()) {
            folder.mkdir();
        }
        
        //set up config if it does not exist
        if (!reload || !new File(folder, "config.yml").exists()) {
            // On the first enable after load this always runs; on later enables it runs only if
            // config.yml has gone missing.
            FileConfiguration fc = getConfig();
            fc.addDefault("enabled", true);
            fc.options().copyDefaults(true);
            saveConfig();
        }
        
        //load config
        reloadConfig();
        
        //if enabled, start task
        if (getConfig().getBoolean("enabled")) {
            // startTask also writes enabled=true back to config.yml.
            startTask();
        }
        
        //register executor
        getCommand("nophantom").setExecutor(exec);
        
        //register event listener once; a re-enable keeps the one already registered
        if (!reload) Bukkit.getPluginManager().registerEvents(jl, this);
        
        // Marks every later onEnable call, such as the one from CmdReload, as a re-enable.
        reload = true;
    }
    
    @Override
    public void onDisable() {
        endTask(false); //stop the task if running, don't save to config (this way we don't toggle automatically when reloading)
    }
    
    
    /**
     * Saves and reloads at once so the stored file always matches the toggle state.
     */
    private static void setEnabledConfig(boolean b) {
        instance.getConfig().set("enabled", b);
        instance.saveConfig();
        instance.reloadConfig();
    }
    
    
    public static void startTask() {
        setEnabledConfig(true);
        // Runs at once, then every 1200 ticks (60 seconds at 20 ticks per second). The old
        // reference is overwritten, so callers start it only when no task is running.
        task = new NoPhantomRunnable().runTaskTimer(instance, 0L, 1200L);
    }
    
    public static void endTask(boolean persist) {
        if (persist) setEnabledConfig(false);
        // Null before the first start; cancel keeps the reference, which is why isTaskRunning also
        // checks isCancelled.
        if (task != null) task.cancel();
    }
    
    public static boolean isTaskRunning() {
        if (task != null && !task.isCancelled()) {
            return true;
        }
        return false;
    }
    
    
    
    public static String getPrefix() {
        return prefix;
    }
    public static NoPhantom getInstance() {
        return instance;
    }
}
