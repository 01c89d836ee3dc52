/*
 * Reports the phantom state from whether the repeating reset task is running: a running task means
 * natural spawning is described as disabled, so the wording is the inverse of isTaskRunning.
 */
package me.galtanor.nophantom.command;

import me.galtanor.nophantom.NoPhantom;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdStatus extends Subcommand {

    @Override
    public void execute(CommandSender sender, Player p, String[] args)
            throws IllegalArgumentException {
        sender.sendMessage(
                NoPhantom.getPrefix() 
                + ChatColor.WHITE 
                + " Natural phantom spawning is currently " 
                + (NoPhantom.isTaskRunning() ? "disabled" : "enabled"));
    }
    
    

    @Override
    public String getDescription() {
        return "Checks whether phantoms are currently spawning naturally or not.";
    }



    @Override
    public String getPermission() {
        return "nophantom.status";
    }



    /**
     * A value of 1 counts only the subcommand name, so any extra argument is rejected by
     * CommandHandler before execute runs.
     */
    @Override
    public int getMaxArgs() {
        return 1;
    }



    @Override
    public boolean isRunnableByConsole() {
        return true;
    }

}
