/*
 * Handles /stophunt by resetting the shared Manager while a game is active. The reset returns the
 * stored items and sets the state to STOPPED, and a running timer sees that state on its next tick
 * and shows everyone a draw.
 */
package me.aldetro.ManhuntCompass.commands;

import me.aldetro.ManhuntCompass.GameState;
import me.aldetro.ManhuntCompass.Manager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StopCommand implements CommandExecutor {

    private Manager manager;

    public StopCommand(Manager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
           // During the countdown the state is COUNTDOWN, so the command reports that no game has
           // started and the countdown carries on.
           if(manager.getGameState() == GameState.ACTIVE) {
               manager.reset();
               sender.sendMessage(ChatColor.GREEN + "Game has been stopped.");
           } else {
               sender.sendMessage(ChatColor.RED + "No game has started yet.");
           }
        }
        return true;
    }
}
