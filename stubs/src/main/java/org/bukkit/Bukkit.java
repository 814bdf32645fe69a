// Stand-in for the Bukkit API (stubs/), not part of the plug-in: reaches the one stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /** Null unless a player of that exact name is online. */
    public static Player getPlayer(String name) {
        return getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }

    /** The same object for an online player each time; null for a player who left, or for null. */
    public static Player getPlayer(UUID id) {
        return getOnlinePlayers().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }
}
