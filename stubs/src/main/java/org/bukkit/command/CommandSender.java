// Stand-in for the Bukkit API (stubs/), not part of the plug-in: a player or the console.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

}
