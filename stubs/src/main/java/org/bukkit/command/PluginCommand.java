// Stand-in for the Bukkit API (stubs/), not part of the plug-in: a command that plugin.yml declares.
package org.bukkit.command;

public class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** When the executor returns false, the sender also gets the usage text of plugin.yml. */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if(!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage.replace("<command>", label));
        }
        return true;
    }
}
