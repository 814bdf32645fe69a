// Stand-in for the Bukkit API (stubs/), not part of the plug-in: a task that the stand-in server
// runs on its ticks, 20 a second.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private long wait;
    private long period;
    private boolean cancelled;

    /** A delay of 0 runs the task on the next tick, never inside this call. */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.wait = Math.max(delay, 1);
        this.period = period;
        Bukkit.getServer().schedule(this);
    }

    public void cancel() {
        cancelled = true;
    }

    /** Called by the server once a tick; false once the task is cancelled. */
    public boolean tick() {
        if(!cancelled && --wait == 0) {
            wait = period;
            run();
        }
        return !cancelled;
    }
}
