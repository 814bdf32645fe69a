// Stand-in for the Bukkit API (stubs/), not part of the plug-in: the base of the class that plugin.yml
// names as main.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    public void onEnable() {
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    /** Null unless plugin.yml declares the command. */
    public PluginCommand getCommand(String name) {
        return getServer().getPluginCommand(name);
    }
}
