/*
 * Flips phantom spawning by stopping or starting the repeating reset task, and both directions
 * write the enabled flag to the config so the choice survives a reload.
 */
package me.galtanor.nophantom.command;

import me.galtanor.nophantom.NoPhantom;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdToggle extends Subcommand {

    @Override
    public void execute(CommandSender sender, Player p, String[] args)
            throws IllegalArgumentException {
        if (NoPhantom.isTaskRunning()) {
            // Passing true saves enabled=false, unlike onDisable, which cancels the task without
            // touching the config.
            NoPhantom.endTask(true);
            sender.sendMessage(NoPhantom.getPrefix() + ChatColor.GREEN + " Enabled phantom spawning");
        } else {
            // startTask saves enabled=true before scheduling.
            NoPhantom.startTask();
            sender.sendMessage(NoPhantom.getPrefix() + ChatColor.GREEN + " Disabled phantom spawning");
        }
    }

    @Override
    public String getDescription() {
        return "Toggles natural phantom spawning";
    }



    @Override
    public String getPermission() {
        return "nophantom.toggle";
    }



    @Override
    public int getMaxArgs() {
        return 1;
    }



    @Override
    public boolean isRunnableByConsole() {
        return true;
    }

}
