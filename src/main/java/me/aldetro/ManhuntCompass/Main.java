/*
 * Plugin entry point that builds the single Manager, puts it in the STOPPED state and hands it to
 * the three command executors and the event listener, so all of them read and change the same
 * game.
 */
package me.aldetro.ManhuntCompass;

import me.aldetro.ManhuntCompass.commands.SetRunnerCommand;
import me.aldetro.ManhuntCompass.commands.StartCommand;
import me.aldetro.ManhuntCompass.commands.StopCommand;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private Manager manager;

    @Override
    public void onEnable() {

        System.out.println("Manhunt Plugin Enabled");

        manager = new Manager(this);
        manager.setGameState(GameState.STOPPED);

        // Each command must be declared in the plugin's descriptor, or getCommand returns null
        // here.
        this.getCommand("starthunt").setExecutor(new StartCommand(manager));
        this.getCommand("stophunt").setExecutor(new StopCommand(manager));
        this.getCommand("setrunner").setExecutor(new SetRunnerCommand(manager));

        this.getServer().getPluginManager().registerEvents(new Events(manager), this);

    }

}
