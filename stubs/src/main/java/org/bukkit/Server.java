// Stand-in for the Bukkit server (stubs/), not part of the plug-in: loads a plug-in jar as a real server
// does, then plays its players from console lines (README lists them) and prints what they are sent.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private final CommandSender console = message -> print("[console] " + message);

    /** java -jar this.jar PLUGIN.jar, then console lines on standard input. */
    public static void main(String[] args) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
        run(loader, new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Loads the plug-in whose plugin.yml and classes the loader holds, then plays the lines until they end. */
    @SuppressWarnings("unchecked")
    public static void run(ClassLoader loader, BufferedReader lines) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> server.commands.put(name, new PluginCommand(command.get("usage"))));
        ((JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance()).onEnable();
        for(String line; (line = lines.readLine()) != null; ) {
            try {
                server.play(line.trim());
            } catch(Exception e) {
                e.printStackTrace(System.out);
            }
        }
    }

    /** Prints one line, colour codes stripped. */
    public static void print(String line) {
        System.out.println(net.md_5.bungee.api.ChatColor.stripColor(line));
    }

    private void play(String line) {
        String[] words = line.split(" ");
        Player player = words.length > 1 ? Bukkit.getPlayer(words[1]) : null;
        switch(words[0]) {
            case "" -> { }
            case "join" -> players.add(new Player(words[1]));
            case "quit" -> {
                pluginManager.callEvent(new PlayerQuitEvent(player));
                players.remove(player);
            }
            case "move" -> {
                player.teleport(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                pluginManager.callEvent(new PlayerMoveEvent(player));
            }
            case "die" -> {
                PlayerDeathEvent death = new PlayerDeathEvent(player, line.split(" ", 3)[2]);
                pluginManager.callEvent(death);
                if(death.getDeathMessage() != null) {
                    broadcastMessage(death.getDeathMessage());
                }
                if(!death.getKeepInventory()) {
                    player.getInventory().clear();
                }
            }
            case "dragon" -> pluginManager.callEvent(new EntityDeathEvent(new LivingEntity(EntityType.ENDER_DRAGON, player)));
            case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(words[2])));
            case "inv" -> print(player.toString());
            case "wait" -> {
                for(int tick = 0; tick < Integer.parseInt(words[1]) * 20; tick++) {
                    tick();
                }
            }
            default -> {
                // "/command args" is typed by the console, "NAME /command args" by that player.
                boolean fromConsole = words[0].startsWith("/");
                CommandSender sender = fromConsole ? console : Objects.requireNonNull(Bukkit.getPlayer(words[0]), "no player " + words[0]);
                String[] typed = fromConsole ? words : Arrays.copyOfRange(words, 1, words.length);
                String label = typed[0].substring(1);
                PluginCommand command = commands.get(label.toLowerCase());
                if(command == null) {
                    sender.sendMessage("Unknown command: /" + label);
                } else {
                    command.execute(sender, label, Arrays.copyOfRange(typed, 1, typed.length));
                }
            }
        }
    }

    /** A task started during a tick is not in this tick's copy of the list, so it first runs on a later one. */
    private void tick() {
        for(BukkitRunnable task : new ArrayList<>(tasks)) {
            try {
                if(!task.tick()) {
                    tasks.remove(task);
                }
            } catch(Exception e) {
                e.printStackTrace(System.out);
            }
        }
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    /**
     * Prints a single [all] line and returns nothing, whereas Bukkit sends the message to each
     * player and returns the number of recipients.
     */
    public void broadcastMessage(String message) {
        print("[all] " + message);
    }

    /**
     * Returns the live list that join and quit change, unlike Bukkit, whose collection of online
     * players cannot be modified.
     */
    public Collection<Player> getOnlinePlayers() {
        return players;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Finds only the exact names declared in plugin.yml, while Bukkit also resolves aliases and
     * plugin-prefixed names.
     */
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }
}
