/*
 * Plugin entry point that wires the command executor, tab completer, event listener, managers,
 * boss bar and scoreboard task on enable, and removes the bar's players and unregisters the
 * scoreboard objectives on disable. It holds the state other classes share through the static
 * plugin reference: the player lists, the per-player state map and the two managers. Config
 * defaults are registered in memory and then saved, so the game-world lookup that follows already
 * sees a value for GameSpawn.world.
 */
package com.dallelia.plugins;

import com.dallelia.plugins.commands.CommandManager;
import com.dallelia.plugins.commands.TabCompleterManager;
import com.dallelia.plugins.events.EventsManager;
import com.dallelia.plugins.extras.Bar;
import com.dallelia.plugins.game.GameManager;
import com.dallelia.plugins.game.PlayerManager;
import com.dallelia.plugins.items.ItemManager;
import com.dallelia.plugins.scoreboard.ScoreboardTask;
import com.dallelia.plugins.scoreboard.StartScoreboardTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BattleFly extends JavaPlugin {
	public static BattleFly plugin;
	public FileConfiguration config;
	public Map<String,Object> cnfvalues = new HashMap<>();
	/**
	 * Per-player flag keyed by UUID; a player found in the game world at enable gets false only
	 * when no entry exists yet, so an existing value is kept.
	 */
	public Map<UUID,Boolean> state = new HashMap<>();
	public ArrayList<Player> playersInGame = new ArrayList<>();
	public ArrayList<Player> playersLeftGame = new ArrayList<>();
	public ArrayList<Player> playersOutGame = new ArrayList<>();
	public ArrayList<Player> playersTeamHoney = new ArrayList<>();
	public ArrayList<Player> playersTeamSlime = new ArrayList<>();
	public GameManager gameManager;
	public PlayerManager playerManager;
	public static Bar bar;
	
	@Override
	public void onEnable() {
		// Must come before the command registration, because CommandManager copies
		// BattleFly.plugin into a field when it is constructed, and startConfig writes through
		// plugin.config.
		plugin = this;
		config = getConfig();
		ItemManager.init();
		getCommand("battlefly").setExecutor(new CommandManager());
		getCommand("battlefly").setTabCompleter(new TabCompleterManager());
		getServer().getPluginManager().registerEvents(new EventsManager(), this);
		gameManager = new GameManager();
		playerManager = new PlayerManager();
		bar = new Bar();
		bar.createBar();
		// startConfig only adds in-memory defaults; loadConfig then makes them copy into the saved
		// file, so a fresh server gets a complete config.yml while keys already set keep their
		// values.
		startConfig();
		loadConfig();
		if(Bukkit.getOnlinePlayers().size() > 0) { 
			for (Player on : Bukkit.getOnlinePlayers()) {
				// If no loaded world has the configured name, getWorld returns null, no player
				// matches, and nobody is set up here.
				if(on.getWorld() == Bukkit.getServer().getWorld(BattleFly.plugin.getConfig().getString("GameSpawn.world"))) {
					on.setInvulnerable(true);
					playersOutGame.add(on);
					if(!state.containsKey(on.getUniqueId())) state.put(on.getUniqueId(), false);
					if(!bar.getBar().getPlayers().contains(on)) bar.addPlayer(on);
				}
			}
		}
		StartScoreboardTask.start();
		getServer().broadcastMessage("§3<Server> §6" + ChatColor.GOLD + "-=<BattleFly>=- " + ChatColor.GREEN + "On");
	}

	@Override
	public void onDisable() {
		bar.getBar().removeAll();
		ScoreboardTask.honey.unregister();
		ScoreboardTask.slime.unregister();
		ScoreboardTask.death.unregister();
		// The game-world players share one scoreboard, so its sidebar objective is unregistered once.
		ScoreboardTask.objective.unregister();
		getServer().getConsoleSender().sendMessage(ChatColor.GOLD + "-=<BattleFly>=- " + ChatColor.RED + "Off");
	}
	
	public void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	private void startConfig() {
		cnfvalues.put("GameSpawn.world", "battlefly");
		cnfvalues.put("GameSpawn.Pos1.x", 0);
		cnfvalues.put("GameSpawn.Pos1.y", 0);
		cnfvalues.put("GameSpawn.Pos1.z", 0);
		cnfvalues.put("GameSpawn.Pos2.x", 0);
		cnfvalues.put("GameSpawn.Pos2.y", 0);
		cnfvalues.put("GameSpawn.Pos2.z", 0);
		cnfvalues.put("GameSpawn.PortalPos1.x", 0);
		cnfvalues.put("GameSpawn.PortalPos1.y", 0);
		cnfvalues.put("GameSpawn.PortalPos1.z", 0);
		cnfvalues.put("GameSpawn.PortalPos2.x", 0);
		cnfvalues.put("GameSpawn.PortalPos2.y", 0);
		cnfvalues.put("GameSpawn.PortalPos2.z", 0);
		cnfvalues.put("GameSpawn.LobbySpawn.x", 0);
		cnfvalues.put("GameSpawn.LobbySpawn.y", 0);
		cnfvalues.put("GameSpawn.LobbySpawn.z", 0);
		cnfvalues.put("Wand.Pos1.x", 0);
		cnfvalues.put("Wand.Pos1.y", 0);
		cnfvalues.put("Wand.Pos1.z", 0);
		cnfvalues.put("Wand.Pos2.x", 0);
		cnfvalues.put("Wand.Pos2.y", 0);
		cnfvalues.put("Wand.Pos2.z", 0);
		cnfvalues.put("PlayerNeeded", 4);
		cnfvalues.put("Timer.minutes", 10);
		cnfvalues.put("Timer.seconds", 0);
		// Dotted keys become nested sections, so they are read back with the same path, such as
		// getInt("GameSpawn.Pos1.x"); the zero wand coordinates are what the setup commands test
		// to warn about an unset position.
		plugin.config.addDefaults(cnfvalues);
	}
}
