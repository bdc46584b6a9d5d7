// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

/** Runs repeating tasks on the server's ticks. */
public class BukkitScheduler {
	static class Task {
		final int id;
		final JavaPlugin plugin;
		final Runnable runnable;
		final long period;
		long next;
		boolean cancelled;

		Task(int id, JavaPlugin plugin, Runnable runnable, long next, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final Server server;
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int lastId;

	public BukkitScheduler(Server server) {
		this.server = server;
	}

	/** A delay below one tick waits for the next tick, a period of 0 means every tick. */
	Task schedule(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(++lastId, plugin, runnable, currentTick + Math.max(1, delay), Math.max(1, period));
		tasks.add(task);
		return task;
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		return schedule(plugin, runnable, delay, period).id;
	}

	public void cancelTasks(JavaPlugin plugin) {
		for (Task t : tasks) if (t.plugin == plugin) t.cancelled = true;
	}

	/** One tick: every task due runs, in the order it was scheduled. */
	public void tick() {
		currentTick++;
		for (Task t : new ArrayList<>(tasks)) {
			if (t.cancelled || t.next > currentTick) continue;
			t.next += t.period;
			try {
				t.runnable.run();
			} catch (Throwable e) {
				server.error(e);
			}
		}
		tasks.removeIf(t -> t.cancelled);
	}
}
