// Stand-in for the Bukkit API (stubs/), not part of the plug-in: the colours, each written as its § code.
package org.bukkit;

public enum ChatColor {

    GREEN('a'),
    RED('c'),
    GRAY('7'),
    WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
