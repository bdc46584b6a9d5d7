/*
 * Counts down before a round: each run sends players in the game world the seconds left, so runs
 * one to five show 5, 4, 3, 2 and 1. The fifth run then cancels the task and sets the game to
 * ACTIVE.
 */
package com.dallelia.plugins.game;

import com.dallelia.plugins.BattleFly;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class GameStrartCountdownTask extends BukkitRunnable {
	
	private BattleFly plugin = BattleFly.plugin;
	
	/**
	 * Read once when the task is built, so plugin.gameManager must already be set by then.
	 */
	private GameManager gameManager = plugin.gameManager;
	
	private int timeLeft = 5;
	
	@Override
	public void run() {
		for(Player pl : plugin.getServer().getOnlinePlayers()) {
			if(pl.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world")))
				pl.sendMessage("§3<Server> §e" + timeLeft);
		}
		timeLeft--;
		if(timeLeft <= 0) {
			cancel();
			gameManager.setGameState(GameState.ACTIVE);
			return;
		}
	}

}
