/*
 * Receives /nophantom and /np commands, routes a bare command to help and otherwise picks the
 * first subcommand whose name or alias matches the first argument. Before running it, the checks
 * go in a fixed order: console allowed, permission held, argument count within the limit, and each
 * failure sends a message and still returns true. The subcommand list is built once, in the
 * constructor, and CmdHelp appends itself to it, so help is matched like any other entry.
 */
package me.galtanor.nophantom.command;

import java.util.ArrayList;
import java.util.List;

import me.galtanor.nophantom.NoPhantom;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {
    private List<Subcommand> cmds;
    private Subcommand help; // kept separately so a bare /np can run it
    
    public CommandHandler() {
        cmds = new ArrayList<Subcommand>();
        cmds.add(new CmdReload());
        cmds.add(new CmdToggle());
        cmds.add(new CmdStatus());
        
        help = new CmdHelp(cmds); //the help command adds itself to the list and counts its pages from it, so it is created last.
        
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label,
            String[] args) {
        // Any other label returns false, leaving the response to Bukkit.
        if (!label.equalsIgnoreCase("nophantom") && !label.equalsIgnoreCase("np")) {
            return false;
        }
        Player p = null;
        // Console and other non-player senders keep p as null, which the console check below
        // relies on.
        if (sender instanceof Player) {
            p = (Player) sender;
        }
        //if player sent a bare /nophantom command (no args), execute the help command
        if (args.length == 0) {
            if (!sender.hasPermission(help.getPermission())) {
                sender.sendMessage(NoPhantom.getPrefix()
                        + ChatColor.RED
                        + " You do not have permission to execute that command!");
                return true;
            }
            // args is empty here, so CmdHelp shows page 1 and cannot throw.
            help.execute(sender, p, args);
            return true;
        }
        for (int i = 0; i < cmds.size(); i++) {
            Subcommand scmd = cmds.get(i);
            if (scmd.matches(args[0])) {
                if (p == null && !scmd.isRunnableByConsole()) {
                    sender.sendMessage(ChatColor.RED + "Console cannot execute that command");
                    return true;
                }
                if (!sender.hasPermission(scmd.getPermission())) {
                    sender.sendMessage(NoPhantom.getPrefix()
                            + ChatColor.RED
                            + " You do not have permission to execute that command!");
                    return true;
                }
                // args includes the subcommand name, so a limit of 1 allows nothing after it and
                // help's limit of 2 allows one page number.
                if (args.length > scmd.getMaxArgs()) {
                    sender.sendMessage(NoPhantom.getPrefix()
                            + ChatColor.RED
                            + " Too many arguments. Usage: "
                            + scmd.getFormat());
                    return true;
                }
                try {
                    scmd.execute(sender, p, args);
                } catch (IllegalArgumentException e) {
                    sender.sendMessage(NoPhantom.getPrefix()
                            + ChatColor.RED
                            + " Usage: "
                            + scmd.getFormat());
                }
                return true;
            }
        }
        // Reached only when no entry matches; the query is lowercased in the reply.
        sender.sendMessage(NoPhantom.getPrefix() + ChatColor.RED + " Cannot find command /nophantom " +  args[0].toLowerCase() + ": type \"/nophantom help\" for a list of valid commands");
        return true;
    }

}
