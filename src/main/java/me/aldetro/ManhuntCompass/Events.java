/*
 * Ends or steers the manhunt in response to server events, and acts only while the shared Manager
 * reports an active game. The runner dying or quitting gives the hunters the win, and the runner
 * killing the Ender Dragon gives the runner the win. Each time the runner moves, every online
 * hunter's compass is pointed at the runner's new location.
 */
package me.aldetro.ManhuntCompass;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Events implements Listener {

    private Manager manager;

    public Events(Manager manager) {
        this.manager = manager;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        if(manager.getGameState() == GameState.ACTIVE) {
            // Players are matched by reference against the runner resolved from its stored UUID.
            // The vanilla death message becomes the subtitle of the hunters' win title and is then
            // cleared, so it does not also appear in chat.
            if(event.getEntity() == manager.getRunner()) {
                manager.huntersWin(event.getDeathMessage());
                event.setDeathMessage(null);
                // Else the server clears the runner's just restored inventory after this event.
                event.setKeepInventory(true);
            }
        }
    }
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        if (manager.getGameState() == GameState.ACTIVE) {
            if (event.getEntity().getType() == EntityType.ENDER_DRAGON) {
                // Only a dragon kill credited to the runner counts; a kill by a hunter, or by no
                // player, leaves the game running.
                if (event.getEntity().getKiller() == manager.getRunner()) {
                    manager.runnerWins("killed the Ender Dragon!");
                }
            }
        }
    }
     @EventHandler
     public void playerMoveEvent(PlayerMoveEvent event) {
         if(manager.getGameState() == GameState.ACTIVE) {
             if (event.getPlayer() == manager.getRunner()) {
                 for(UUID uuid : manager.getHunters()) {
                     // Hunters who are offline resolve to null and are skipped.
                     if(Bukkit.getPlayer(uuid) != null) {
                         Bukkit.getPlayer(uuid).setCompassTarget(event.getPlayer().getLocation());
                     }
                 }
             }
         }
     }

     @EventHandler
    public void playerLeaveEvent(PlayerQuitEvent event) {
        if(manager.getGameState() == GameState.ACTIVE) {
         if(event.getPlayer() == manager.getRunner()) {
             manager.huntersWin("The speed runner has disconnected!");
         }
        }
     }

}
