// Stand-in for the Bukkit API: a command that plugin.yml declares, with its aliases and executor.
package org.bukkit.command;

import java.util.List;

public class Command {
    private final String name;
    private final List<String> aliases;
    private CommandExecutor executor;

    public Command(String name, List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    public boolean matches(String label) {
        return name.equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
