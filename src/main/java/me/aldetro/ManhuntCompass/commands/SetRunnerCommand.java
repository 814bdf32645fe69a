/*
 * Handles /setrunner by recording the named online player as the runner in the shared Manager;
 * only players can use it.
 */
package me.aldetro.ManhuntCompass.commands;

import me.aldetro.ManhuntCompass.Manager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetRunnerCommand implements CommandExecutor {

    private Manager manager;

    public SetRunnerCommand(Manager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {


        if(sender instanceof Player) {
            if(args.length == 0) {
                sender.sendMessage(ChatColor.RED + "Usage: /setrunner <player>");
                // Returning false makes the server also show the command's usage text.
                return false;
            }

            // Bukkit.getPlayer by name only finds online players, so the null check is what
            // rejects unknown or offline names.
            if(Bukkit.getPlayer(args[0]) == null || !Bukkit.getPlayer(args[0]).isOnline()) {
                sender.sendMessage(ChatColor.RED + "That player isn't online.");
                return false;
            }

            manager.setRunner(Bukkit.getPlayer(args[0]));
            sender.sendMessage(ChatColor.GREEN + "Runner successfully set to: " + Bukkit.getPlayer(args[0]).getDisplayName());

            return true;
        }
        // Senders that are not players, such as the console, are ignored without a message.
        return true;
    }
}
