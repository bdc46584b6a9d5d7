// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitScheduler.Task task;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		task = plugin.getServer().getScheduler().schedule(plugin, this, delay, period);
	}

	/** Safe to call again once cancelled. */
	public void cancel() {
		if (task != null) task.cancelled = true;
	}
}
