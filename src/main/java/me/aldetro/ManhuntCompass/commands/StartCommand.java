/*
 * Handles /starthunt by checking the request and then asking the shared Manager to begin its
 * countdown. Both modes require that no game is in progress, that a runner is set and online, and
 * that more than one player is online. Timed mode also needs a whole number of minutes as its
 * second argument. Senders that are not players are ignored.
 */
package me.aldetro.ManhuntCompass.commands;

import me.aldetro.ManhuntCompass.GameState;
import me.aldetro.ManhuntCompass.Manager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StartCommand implements CommandExecutor {

    private Manager manager;


    public StartCommand(Manager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(sender instanceof Player) {

            // With no arguments the help lines are sent, and returning false makes the server add
            // the usage text as well.
            if(args.length == 0) {
                sender.sendMessage(ChatColor.RED + "Usage: /starthunt <gamemode>");
                sender.sendMessage(ChatColor.RED + "Valid Gamemodes:");
                sender.sendMessage(ChatColor.GRAY + "- Classic");
                sender.sendMessage(ChatColor.GRAY + "- Timed");
                return false;
            }

           // Matching is case-sensitive, so only the lowercase words classic and timed start a
           // game.
           if(args[0].equals("classic")) {
                // Any state other than STOPPED, including a countdown already running, counts as a
                // running game, so two countdowns cannot overlap.
                if(manager.getGameState() == GameState.STOPPED) {
                    if(manager.getRunner() != null) {
                        if(manager.getRunner().isOnline()) {
                            // More than one player is needed so that at least one hunter remains
                            // once the runner is left out.
                            if(Bukkit.getOnlinePlayers().size() > 1) {
                                // Classic mode has no timer, so the time argument is 0 and is
                                // never read.
                                manager.countdown("classic", 0);
                                return true;
                            } else {
                                sender.sendMessage(ChatColor.RED + "More than 1 player is required!");
                                return false;
                            }
                        } else {
                            sender.sendMessage(ChatColor.RED + "The runner is offline!");
                            return false;
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "Please set a runner using /setrunner <player> first!");
                        return false;
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + "A game is already running!");
                    return false;
                }
           } else if(args[0].equals("timed") && args.length > 1) {

               // Reached only when a time argument follows timed; timed on its own falls through
               // to the invalid-usage branch below.
               if(manager.getGameState() == GameState.STOPPED) {
                   if(manager.getRunner() != null) {
                       if(manager.getRunner().isOnline()) {
                           if(Bukkit.getOnlinePlayers().size() > 1) {
                               try {
                                   // Integer.parseInt rejects input such as 5m, which is caught
                                   // below. Zero or negative values are accepted and make the
                                   // runner win on the timer's first tick.
                                   manager.countdown("timed", Integer.parseInt(args[1]));
                                   return true;
                               } catch (NumberFormatException e) {
                                   sender.sendMessage(ChatColor.RED + "Please input a time in minutes! (Example: /starthunt timed 5)");
                                   // Returns true so that only this hint is shown, without the
                                   // usage text.
                                   return true;
                               }
                           } else {
                               sender.sendMessage(ChatColor.RED + "More than 1 player is required!");
                               return false;
                           }
                       } else {
                           sender.sendMessage(ChatColor.RED + "The runner is offline!");
                           return false;
                       }
                   } else {
                       sender.sendMessage(ChatColor.RED + "Please set a runner using /setrunner <player> first!");
                       return false;
                   }
               } else {
                   sender.sendMessage(ChatColor.RED + "A game is already running!");
                   return false;
               }

           } else {
               // Also reached for unknown modes and for timed without a time; the method then
               // returns true with only this message.
               sender.sendMessage(ChatColor.RED + "Invalid Usage: /starthunt timed <time>");
           }
        }
        return true;
    }
}
