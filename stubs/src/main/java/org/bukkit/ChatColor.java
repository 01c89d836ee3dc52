// Stand-in for the Bukkit API: the chat colours and formats the plug-in uses, with their codes in the game.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), BOLD('l'), DARK_AQUA('3'), DARK_GRAY('8'), GRAY('7'), GREEN('a'), RED('c'), RESET('r'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
