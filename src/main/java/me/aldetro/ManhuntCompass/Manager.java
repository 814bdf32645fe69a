/*
 * Holds the state of one manhunt and drives it from countdown to result. countdown ticks once a
 * second and then calls startClassic or startTimed. Those store every online player's items, reset
 * each player to survival, and make everyone but the runner a hunter with a compass. huntersWin
 * and runnerWins announce the outcome, cancel any timer and call reset, which returns the stored
 * items and sets the state back to STOPPED. The listener and the commands read the same runner,
 * hunter list and state through the getters.
 */
package me.aldetro.ManhuntCompass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class Manager {

    private Main main;
    private GameState gameState;
    /**
     * getRunner resolves this UUID to the online Player, which is null while that player is
     * offline, so callers that dereference it need the runner online.
     */
    private UUID runner = null;
    private ArrayList<UUID> hunters = new ArrayList<>();
    /**
     * Saved main contents per player, written by saveAndClearInventory and read back by
     * restoreInventory; the armor map beside it does the same for armour.
     */
    private HashMap<UUID, ItemStack[]> inventory = new HashMap<>();
    private HashMap<UUID, ItemStack[]> armor = new HashMap<>();
    // The timed game's timer. A win cancels it, so that only /stophunt makes it show a draw.
    private BukkitRunnable timerTask;

    public Manager(Main main) {
        this.main = main;
    }

    public void giveCompass(Player player) {
        ItemStack itemStack = new ItemStack(Material.COMPASS);
        ItemMeta itemMeta = itemStack.getItemMeta();
        // This reads the runner's name, so a runner must be set and online before any compass is
        // handed out.
        itemMeta.setDisplayName(ChatColor.GREEN + "Tracking: " + getRunner().getName());
        itemStack.setItemMeta(itemMeta);
        player.getInventory().addItem(itemStack);
        player.updateInventory();
    }
    public Player getRunner() {
        return Bukkit.getPlayer(runner);
    }

    public void setRunner(Player player) {
        runner = player.getUniqueId();
    }

    public ArrayList<UUID> getHunters() {
        return hunters;
    }

    public void addHunter(Player player) {
        hunters.add(player.getUniqueId());
    }

    public GameState getGameState() {
        return gameState;
    }

    public void setGameState(GameState gameState) { this.gameState = gameState; }

    public void reset() {
        // Items are handed back before the maps are emptied, because restoreInventory looks them
        // up by player.
        for(Player player : Bukkit.getOnlinePlayers()) {
            this.restoreInventory(player);
        }
        this.inventory.clear();
        this.runner = null;
        this.hunters.clear();
        this.setGameState(GameState.STOPPED);
    }

    public void saveAndClearInventory(Player player) {
        inventory.put(player.getUniqueId(), player.getInventory().getContents());
        armor.put(player.getUniqueId(), player.getInventory().getArmorContents());
        player.getInventory().clear();
    }

    public void restoreInventory(Player player) {
        // Players with nothing saved, such as those who joined after the start, keep their current
        // items untouched.
        if(!inventory.containsKey(player.getUniqueId())) {
            return;
        }
        player.getInventory().clear();
        player.getInventory().setContents(inventory.get(player.getUniqueId()));
        player.getInventory().setArmorContents(armor.get(player.getUniqueId()));
        player.updateInventory();
    }

    public void startClassic() {
        main.getServer().broadcastMessage(ChatColor.GREEN + "Game has started with " + getRunner().getName() + " as the runner.");

        // Every online player is stored and reset the same way; the runner is left out of the
        // hunter list and gets no compass.
        for(Player player : Bukkit.getOnlinePlayers()) {
            this.saveAndClearInventory(player);
             player.setGameMode(GameMode.SURVIVAL);
             player.setHealth(20D);
             player.setFoodLevel(20);
             if(player != getRunner()) {
                 addHunter(player);
                 player.setCompassTarget(getRunner().getLocation());
                 giveCompass(player);
             }
         }

        // The state becomes ACTIVE only after everyone is set up, so the listener ignores events
        // raised during the setup loop.
        setGameState(GameState.ACTIVE);
    }

    public void startTimed(int time) {
        main.getServer().broadcastMessage(ChatColor.GREEN + "Game has started with " + getRunner().getName() + " as the runner.");

        // Differs from startClassic only in starting a countdown timer of time minutes before the
        // setup loop.
        this.timer(time);

        for(Player player : Bukkit.getOnlinePlayers()) {
            this.saveAndClearInventory(player);
            player.setGameMode(GameMode.SURVIVAL);
            player.setHealth(20D);
            player.setFoodLevel(20);
            if(player != getRunner()) {
                addHunter(player);
                player.setCompassTarget(getRunner().getLocation());
                giveCompass(player);
            }
        }

        setGameState(GameState.ACTIVE);
    }

    public void huntersWin(String reason) {
        main.getServer().broadcastMessage(ChatColor.GREEN + "The runner, " + getRunner().getName() + " has lost!");

        for(UUID uuid : getHunters()) {
            if(Bukkit.getPlayer(uuid) != null) {
                // Title timings are in ticks: a one-tick fade in, 100 ticks on screen (five
                // seconds at 20 ticks per second), and a one-tick fade out.
                Bukkit.getPlayer(uuid).sendTitle(ChatColor.GREEN + "HUNTERS WIN!", reason, 1, 100, 1);
            }
        }

        getRunner().sendTitle(ChatColor.RED + "YOU LOSE!", "Better luck next time!", 1, 100, 1);

        if(timerTask != null) {
            timerTask.cancel();
        }
        this.reset();
    }

    public void runnerWins(String reason) {
        main.getServer().broadcastMessage(ChatColor.GREEN + "The runner, " + getRunner().getName() + " has won!");

        for(UUID uuid : getHunters()) {
            if(Bukkit.getPlayer(uuid) != null) {
                // Hunters see the runner's name joined to reason, for example "<name> killed the
                // Ender Dragon!". The runner's own subtitle below does not use reason.
                Bukkit.getPlayer(uuid).sendTitle(ChatColor.RED + "THE RUNNER HAS WON!", getRunner().getName() + " " + reason, 1, 100, 1);
            }
        }

        getRunner().sendTitle(ChatColor.GREEN + "YOU WIN!", "The hunters ran out of time!", 1, 100, 1);

        if(timerTask != null) {
            timerTask.cancel();
        }
        this.reset();
    }

    public void countdown(String gameMode, int time) {
        setGameState(GameState.COUNTDOWN);

        // Runs every 20 ticks, starting at once. Trace: runs one to five announce 5, 4, 3 and 2
        // SECONDS and then 1 SECOND while counting down to 0. The sixth run, about five seconds
        // in, starts the game and cancels itself.
        new BukkitRunnable() {

           int countdown = 5;

            @Override
            public void run() {
                if (countdown <= 0) {
                    // If the runner went offline during the countdown, the game is called off and
                    // the state goes back to STOPPED.
                    if(getRunner() == null) {
                        setGameState(GameState.STOPPED);
                    } else if(gameMode == "classic") {
                        startClassic();
                    } else if(gameMode == "timed") {
                        startTimed(time);
                    }
                    this.cancel();
                    return;
                }
                if (countdown > 1) {
                    main.getServer().broadcastMessage(ChatColor.GREEN + "MANHUNT STARTING IN " + countdown + " SECONDS");
                } else {
                    main.getServer().broadcastMessage(ChatColor.GREEN + "MANHUNT STARTING IN " + countdown + " SECOND");
                }
                countdown--;
            }
        }.runTaskTimer(main, 0L, 20L);
    }

    public void timer(int minutes) {
        timerTask = new BukkitRunnable() {

            // Seconds remaining; for example, 5 minutes gives 300. A value of 0 or less makes the
            // first tick give the runner the win at once.
            int time = minutes * 60;

            @Override
            public void run() {
                if (time <= 0) {
                    runnerWins("won! You ran out of time.");
                    this.cancel();
                    return;
                }
               if(getGameState() == GameState.STOPPED && time > 0) {
                   this.cancel();
                   for(Player player : Bukkit.getServer().getOnlinePlayers()) {
                       player.sendTitle(ChatColor.WHITE + "DRAW!", "the game has been stopped.", 1, 100, 1);
                   }
                   return;
               } else {
                   // Seconds below 10 are padded with a leading zero
                   if(time % 60 >= 10) {
                       // For example, 130 seconds left shows 2:10, and the branch below turns 65
                       // into 1:05 rather than 1:5.
                       String message = "§aTime Remaining: " + time / 60 + ":" + (time % 60);
                       for(Player player : Bukkit.getServer().getOnlinePlayers()) {
                           // The text carries a legacy colour code, so fromLegacyText parses it
                           // before it goes to each player's action bar.
                           player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
                       }
                   } else {
                       String message = "§aTime Remaining: " + time / 60 + ":0" + (time % 60);
                       for(Player player : Bukkit.getServer().getOnlinePlayers()) {
                           player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
                       }
                   }
               }
                // The count drops after it is shown, so the last value displayed is 0:01 and the
                // following tick ends the game.
                time--;
            }
        };
        timerTask.runTaskTimer(main, 0L, 20L);
    }
}
