/*
 * Reloads the plugin by calling onDisable then onEnable on the running instance. The repeating
 * task is cancelled without writing the config, then the config is reloaded and the task restarted
 * only if its enabled flag is true; the join listener is not registered a second time.
 */
package me.galtanor.nophantom.command;

import me.galtanor.nophantom.NoPhantom;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdReload extends Subcommand{

    @Override
    public void execute(CommandSender sender, Player p, String[] args)
            throws IllegalArgumentException {
        NoPhantom np = NoPhantom.getInstance();
        np.onDisable();
        np.onEnable();
        sender.sendMessage(NoPhantom.getPrefix() + ChatColor.GREEN + " Successfully reloaded the plugin");
    }
    
    

    @Override
    public String getDescription() {
        return "Reloads the plugin";
    }



    @Override
    public String getPermission() {
        return "nophantom.reload";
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
