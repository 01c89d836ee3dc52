/*
 * Prints a paged, name-sorted list of the subcommands the sender has permission for, framed by a
 * header and a page footer. The constructor adds the help command to the list it is given, which
 * is the same list CommandHandler dispatches from, and counts the pages from that list's size
 * once. The page argument is clamped into 1..maxPageNum, and a non-numeric one becomes an
 * IllegalArgumentException that the handler turns into a usage line.
 */
package me.galtanor.nophantom.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.galtanor.nophantom.NoPhantom;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdHelp extends Subcommand {
    private final int pageSize = 7;
    private final int maxPageNum;
    private final String decorl = ">--}==";
    private final String decorr = "=={--<";
    private List<Subcommand> cmds;

    public CmdHelp(List<Subcommand> cmds) {
        this.cmds = cmds;
        cmds.add(this);
        // The count is taken after adding this command and covers every command regardless of
        // permission: four commands give (3 / 7) + 1 = 1 page, and eight would give 2.
        this.maxPageNum = ((cmds.size() - 1) / pageSize) + 1;
    }

    @Override
    public void execute(CommandSender sender, Player p, String[] args) {
        int pageNum;
        
        try {
            if (args.length == 2) {
                pageNum = Integer.parseInt(args[1]);
            } else {
                pageNum = 1;
            }
        } catch (NumberFormatException e) {
            // CommandHandler catches this and replies with the usage from getFormat.
            throw new IllegalArgumentException();
        }

        if (pageNum <= 0) {
            pageNum = 1;
        }
        if (pageNum > this.maxPageNum) {
            pageNum = this.maxPageNum;
        }

        List<Subcommand> cmds = new ArrayList<Subcommand>();
        for (int i = 0; i < this.cmds.size(); i++) {
            Subcommand cmd = this.cmds.get(i);
            if (sender.hasPermission(cmd.getPermission())) {
                cmds.add(cmd);
            }
        }


        sender.sendMessage(ChatColor.DARK_GRAY + decorl + NoPhantom.getPrefix() + ChatColor.DARK_GRAY + decorr);
        // Sorts by getName through Subcommand.compareTo, so the order is alphabetical by name
        // rather than registration order.
        Collections.sort(cmds);
        // Page 2 covers indices 7 through 13, stopping early at the end of the permitted list.
        for (int i = (pageNum - 1) * pageSize; i < pageNum * pageSize && i < cmds.size(); i++) {
            Subcommand cmd = cmds.get(i);
            sender.sendMessage(ChatColor.AQUA + " " + cmd.getFormat() + " " + ChatColor.DARK_AQUA + ChatColor.BOLD + "-- " + ChatColor.RESET + ChatColor.DARK_AQUA + " " + cmd.getDescription());
        }
        sender.sendMessage(ChatColor.DARK_GRAY + decorl + ChatColor.GRAY + ChatColor.BOLD + " Page " + pageNum + " out of " + maxPageNum + " " + ChatColor.RESET + ChatColor.DARK_GRAY + decorr);
    }

    @Override
    public String getFormat() {
        return "/nophantom help <page>";
    }

    @Override
    public String getDescription() {
        return "List of all commands";
    }

    @Override
    public String getPermission() {
        return "nophantom.help";
    }

    @Override
    public boolean isRunnableByConsole() {
        return true;
    }

    @Override
    public int getMaxArgs() {
        return 2;
    }
}
