// Stand-in for the Bukkit API (stubs/), not part of the plug-in.
package org.bukkit.command;

public abstract class Command {

    public abstract boolean execute(CommandSender sender, String label, String[] args);

}
