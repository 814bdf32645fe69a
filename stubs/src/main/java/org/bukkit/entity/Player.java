// Stand-in for the Bukkit API (stubs/), not part of the plug-in: a player of the stand-in server, whose
// messages, titles and action bar are printed as lines.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {

    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location = new Location(0, 0, 0);
    private Location compassTarget;
    private GameMode gameMode;
    private double health = 20;
    private int foodLevel = 20;

    /** The id comes from the name, so a player who comes back has the same one. */
    public Player(String name) {
        super(EntityType.PLAYER, null);
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes());
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Nothing to send: the stand-in has no client. */
    public void updateInventory() {
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public void setCompassTarget(Location compassTarget) {
        this.compassTarget = compassTarget;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    @Override
    public void sendMessage(String message) {
        Server.print("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Server.print("[" + name + "] title: " + title + " | " + subtitle);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            Server.print("[" + name + "] " + type.name().toLowerCase().replace('_', ' ') + ": " + BaseComponent.toPlainText(components));
        }
    }

    /** The line that the console's `inv NAME` prints. */
    @Override
    public String toString() {
        return "[" + name + "] " + inventory + " compass: " + compassTarget + " mode: " + gameMode + " health: " + health + " food: " + foodLevel;
    }
}
