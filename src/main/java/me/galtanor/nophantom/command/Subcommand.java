/*
 * Base class for every subcommand: supplies a name, alias matching, a default usage string and
 * ordering by name, while subclasses give the behaviour and limits.
 */
package me.galtanor.nophantom.command;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class Subcommand implements Comparable<Subcommand>{
    protected String name;
    
    public Subcommand() {
        // Drops the first three characters of the class name and lowercases the rest, so CmdHelp
        // becomes help.
        this.name = this.getClass().getSimpleName().substring(3).toLowerCase();
    }
    
    public Subcommand(String name) {
        this.name = name;
    }
    
    public abstract void execute(CommandSender sender, Player p, String[] args) throws IllegalArgumentException;
    
    public abstract String getDescription();
    
    public abstract String getPermission();
    
    public abstract int getMaxArgs();
    
    public abstract boolean isRunnableByConsole();
    
    public String getName() {
        return name;
    }
    
    public String[] getAliases() {
        return new String[0];
    }
    
    public String getFormat() {
        return "/nophantom " + getName();
    }
    
    /**
     * Matching ignores case for both the name and each alias; the default alias list is empty.
     */
    public boolean matches(String query) {
        if (query.equalsIgnoreCase(name)) return true;
        for (String s : getAliases()) {
            if (s.equalsIgnoreCase(query)) return true;
        }
        return false;
    }

    @Override
    public int compareTo(Subcommand other) {
        return this.getName().compareTo(other.getName());
    }
    
}
