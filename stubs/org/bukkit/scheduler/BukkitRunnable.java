//Stand-in for the Bukkit API: a task that the server runs once, later
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskLater(JavaPlugin plugin, long ticks) {
		// Bukkit counts server ticks; this assumes 50 ms each.
		plugin.getServer().schedule(this, ticks * 50);
	}
}
