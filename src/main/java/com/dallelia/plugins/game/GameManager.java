/*
 * Drives a round through its phases in setGameState and toggles the arena portal in
 * onPortalBorder. STARTING sets up the scoreboard timer, hands out kits, freezes play and starts a
 * one-second countdown task, which calls setGameState(ACTIVE) itself when it runs out. ACTIVE
 * cancels that task, unfreezes play and shows a title to players in the game world. WON stops the
 * timer, resets departed and current players and sends them to the lobby, rewrites the winning
 * team's scoreboard header and broadcasts the winners. State is shared through the plugin's player
 * lists and config and through static fields on PlayerManager, ScoreboardTask and
 * StartScoreboardTask.
 */
package com.dallelia.plugins.game;

import com.dallelia.plugins.BattleFly;
import com.dallelia.plugins.scoreboard.ScoreboardTask;
import com.dallelia.plugins.scoreboard.StartScoreboardTask;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class GameManager {
	public GameState gameState = GameState.LOBBY;
	private BattleFly plugin = BattleFly.plugin;
	/**
	 * Kept from STARTING so that ACTIVE can cancel it; it is null until the first STARTING.
	 */
	private GameStrartCountdownTask task;
	public int playerNeeded;
	/**
	 * Set true on STARTING and false on ACTIVE.
	 */
	public boolean isFrozen;
	public boolean onPortal;
	
	public void setGameState(GameState state) {
		if(gameState == GameState.ACTIVE && gameState == GameState.STARTING)
			return;
		
		// The state is stored before the switch, so LOBBY and RESTARTING, which have no case, are
		// simply recorded.
		gameState = state;
		switch(gameState) {
		// STARTING sets up the timer and kits and starts the countdown, whose last run switches to
		// ACTIVE.
		case STARTING:
			StartScoreboardTask.setupTimer();
			plugin.playerManager.giveKits();
			isFrozen = true;
			task = new GameStrartCountdownTask();
			// Runs once straight away and then every 20 ticks, which is one second on a server at
			// full speed.
			task.runTaskTimer(plugin, 0, 20);
			break;
		case ACTIVE:
			// The task is null when ACTIVE is set without an earlier STARTING.
			if(task != null)
				task.cancel();
			isFrozen = false;
			for(Player p : plugin.getServer().getOnlinePlayers()) {
				// Worlds are compared by reference, so only players standing in the configured
				// game world get the title.
				if(p.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world")))
					p.sendTitle("§e§lGO!!", "");
			}
			StartScoreboardTask.onTimer = true;
			break;
		case WON:
			// Stops the scoreboard timer and sets it up again for the next round.
			StartScoreboardTask.onTimer = false;
			StartScoreboardTask.setupTimer();
			// Players who left are reset first. The lobby coordinates are parsed as decimals, so a
			// non-numeric config value throws NumberFormatException.
			for(Player p : plugin.playersLeftGame) { //Reset and teleport to lobby those who left before game ended
				ScoreboardTask.death.removePlayer(p);
				p.setInvisible(false);
				p.setAllowFlight(false);
				p.setHealth(20);
				p.setFoodLevel(20);
				p.teleport(new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world")),
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.x")),
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.y")),
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.z"))));
			}
			for(Player p : plugin.playersInGame) { //Reset and teleport to lobby
				// A player is taken off whichever of the honey or slime teams holds them, with
				// honey checked first.
				if(ScoreboardTask.honey.getPlayers().contains(p))
					ScoreboardTask.honey.removePlayer(p);
				else if(ScoreboardTask.slime.getPlayers().contains(p))
					ScoreboardTask.slime.removePlayer(p);
				p.getInventory().clear();
				// Players are left invulnerable once they are back in the lobby.
				p.setInvulnerable(true);
				p.resetMaxHealth();
				p.setHealth(20);
				p.setFoodLevel(20);
				p.removePotionEffect(PotionEffectType.GLOWING);
				p.removePotionEffect(PotionEffectType.ABSORPTION);
				p.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
				p.removePotionEffect(PotionEffectType.POISON);
				p.removePotionEffect(PotionEffectType.SLOW);
				p.teleport(new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world")),
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.x")),
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.y")),
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.z"))));
			}
			// If neither team count is zero, team stays Death and winList stays empty, so the
			// titles name Death and an empty message is broadcast.
			String team = "§cDeath", winList = "";
			// Slime has no players left, so Honey wins; if both counts are zero, this branch is
			// taken because it is checked first.
			if(PlayerManager.teamS == 0) {
				// The old header text is read and its score reset before the header list is
				// rebuilt, because resetScores clears an entry by its exact text.
				ScoreboardTask.sb.resetScores(ScoreboardTask.sbCMsg.get(3).get(0));
				// remove(key, value) drops key 3 only while it still maps to nameH, and the edited
				// list is put back under 3 afterwards.
				ScoreboardTask.sbCMsg.remove(3, PlayerManager.nameH);
				PlayerManager.teamH = 0;
				// The old header is removed only when it is the list's sole entry, and then the
				// new header, built with teamH set to 0, goes in at index 0.
				if(PlayerManager.nameH.size() == 1)
					PlayerManager.nameH.remove(0);
				PlayerManager.nameH.add(0, "§6Team Honey: §f" + PlayerManager.teamH);
				ScoreboardTask.sbCMsg.put(3, PlayerManager.nameH);
				team = "§6Honey";
				// The number of names listed is half of PlayerNeeded; for example, 6 lists Honey
				// entries 0 to 2. playersTeamHoney must hold at least that many players, or get
				// throws IndexOutOfBoundsException. Any other PlayerNeeded value leaves winList
				// empty.
				switch(plugin.getConfig().getInt("PlayerNeeded")) {
				case 2: {
					winList = new StringBuilder().append("§e#--------------#\n").append("§6 Team Honey Won \n")
							.append("§e#--------------#\n").append("§r§e-§6").append(plugin.playersTeamHoney.get(0).getDisplayName()).append("\n")
							.append("§l§e#--------------#").toString();
					break;
				}
				case 4: {
					winList = new StringBuilder().append("§e#--------------#\n").append("§6 Team Honey Won \n")
							.append("§e#--------------#\n").append("§r§e-§6").append(plugin.playersTeamHoney.get(0).getDisplayName()).append("\n")
							.append("§r§e-§6").append(plugin.playersTeamHoney.get(1).getDisplayName()).append("\n")
							.append("§l§e#--------------#\n").toString();
					break;
				}
				case 6: {
					winList = new StringBuilder().append("§e#--------------#\n").append("§6 Team Honey Won \n")
							.append("§e#--------------#\n").append("§r§e-§6").append(plugin.playersTeamHoney.get(0).getDisplayName()).append("\n")
							.append("§r§e-§6").append(plugin.playersTeamHoney.get(1).getDisplayName()).append("\n")
							.append("§r§e-§6").append(plugin.playersTeamHoney.get(2).getDisplayName()).append("\n")
							.append("§l§e#--------------#\n").toString();
					break;
				}
				case 8: {
					winList = new StringBuilder().append("§e#--------------#\n").append("§6 Team Honey Won \n")
							.append("§e#--------------#\n").append("§r§e-§6").append(plugin.playersTeamHoney.get(0).getDisplayName()).append("\n")
							.append("§r§e-§6").append(plugin.playersTeamHoney.get(1).getDisplayName()).append("\n")
							.append("§r§e-§6").append(plugin.playersTeamHoney.get(2).getDisplayName()).append("\n")
							.append("§r§e-§6").append(plugin.playersTeamHoney.get(3).getDisplayName()).append("\n")
							.append("§l§e#--------------#\n").toString();
					break;
				}
				}
			} else if(PlayerManager.teamH == 0) {
				ScoreboardTask.sb.resetScores(ScoreboardTask.sbCMsg.get(2).get(0));
				ScoreboardTask.sbCMsg.remove(2, PlayerManager.nameS);
				PlayerManager.teamS = 0;
				if(PlayerManager.nameS.size() == 1)
					PlayerManager.nameS.remove(0);
				PlayerManager.nameS.add(0, "§aTeam Slime: §f" + PlayerManager.teamS);
				ScoreboardTask.sbCMsg.put(2, PlayerManager.nameS);
				team = "§aSlime";
				switch(plugin.getConfig().getInt("PlayerNeeded")) {
				case 2: {
					winList = new StringBuilder().append("§e#--------------#\n").append("§a Team Slime Won \n")
							.append("§e#--------------#\n").append("§r§e-§a").append(plugin.playersTeamSlime.get(0).getDisplayName()).append("\n")
							.append("§l§e#--------------#\n").toString();
					break;
				}
				case 4: {
					winList = new StringBuilder().append("§e#--------------#\n").append("§a Team Slime Won \n")
							.append("§e#--------------#\n").append("§r§e-§a").append(plugin.playersTeamSlime.get(0).getDisplayName()).append("\n")
							.append("§r§e-§a").append(plugin.playersTeamSlime.get(1).getDisplayName()).append("\n")
							.append("§l§e#--------------#\n").toString();
					break;
				}
				case 6: {
					winList = new StringBuilder().append("§e#--------------#\n").append("§a Team Slime Won \n")
							.append("§e#--------------#\n").append("§r§e-§a").append(plugin.playersTeamSlime.get(0).getDisplayName()).append("\n")
							.append("§r§e-§a").append(plugin.playersTeamSlime.get(1).getDisplayName()).append("\n")
							.append("§r§e-§a").append(plugin.playersTeamSlime.get(2).getDisplayName()).append("\n")
							.append("§l§e#--------------#\n").toString();
					break;
				}
				case 8: {
					winList = new StringBuilder().append("§e#--------------#\n").append("§a Team Slime Won \n")
							.append("§e#--------------#\n").append("§r§e-§a").append(plugin.playersTeamSlime.get(0).getDisplayName()).append("\n")
							.append("§r§e-§a").append(plugin.playersTeamSlime.get(1).getDisplayName()).append("\n")
							.append("§r§e-§a").append(plugin.playersTeamSlime.get(2).getDisplayName()).append("\n")
							.append("§r§e-§a").append(plugin.playersTeamSlime.get(3).getDisplayName()).append("\n")
							.append("§l§e#--------------#\n").toString();
					break;
				}
				}
			}
			// Players are removed from the four lists here, outside the loops above that iterate
			// playersLeftGame and playersInGame themselves. Only players standing in the game
			// world are removed and shown the title.
			for(Player p : plugin.getServer().getOnlinePlayers()) {
				if(p.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
					if(plugin.playersInGame.contains(p))
						plugin.playersInGame.remove(p);
					if(plugin.playersLeftGame.contains(p))
						plugin.playersLeftGame.remove(p);
					if(plugin.playersTeamHoney.contains(p))
						plugin.playersTeamHoney.remove(p);
					if(plugin.playersTeamSlime.contains(p))
						plugin.playersTeamSlime.remove(p);
					p.sendTitle("§eTeam " + team + "§e won", "");
				}
			}
			// Sent to every online player, not only to those in the game world.
			plugin.getServer().broadcastMessage(winList);
		break;
		}
	}
	
	/**
	 * Swaps every gold block in the box between PortalPos1 and PortalPos2 to redstone and every
	 * redstone block to gold. If at least one redstone block turned gold, the box's air is filled
	 * with portal blocks. Coordinates go through Integer.parseInt, so a decimal or non-numeric
	 * config value throws NumberFormatException.
	 */
	public void onPortalBorder() {
		World world = Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"));
		int minX = 0, minY = 0, minZ = 0, maxX = 0, maxY = 0, maxZ = 0;
		boolean portal = false;
		// Each axis is sorted so the loops run from the low to the high corner, e.g. x values 5
		// and 2 give minX = 2 and maxX = 5.
		if(Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos1.x"))
				< Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos2.x"))) {
			minX = Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos1.x"));
			maxX = Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos2.x"));
		} else {
			maxX = Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos1.x"));
			minX = Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos2.x"));
		}
		if(Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos1.y"))
				< Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos2.y"))) {
			minY = Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos1.y"));
			maxY = Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos2.y"));
		} else {
			maxY = Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos1.y"));
			minY = Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos2.y"));
		}
		if(Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos1.z"))
				< Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos2.z"))) {
			minZ = Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos1.z"));
			maxZ = Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos2.z"));
		} else {
			maxZ = Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos1.z"));
			minZ = Integer.parseInt(plugin.getConfig().getString("GameSpawn.PortalPos2.z"));
		}
		final Location edgeMin = new Location(world, minX, minY, minZ);
		final Location edgeMax = new Location(world, maxX, maxY, maxZ);
		// Both bounds are inclusive; for example, x from 2 to 5 with equal y and z visits 4
		// blocks.
		for (int x = edgeMin.getBlockX(); x <= edgeMax.getBlockX(); ++x) {
			for (int y = edgeMin.getBlockY(); y <= edgeMax.getBlockY(); ++y) {
				for (int z = edgeMin.getBlockZ(); z <= edgeMax.getBlockZ(); ++z) {
					Block b = world.getBlockAt(x, y, z);
					// The else-if keeps a block that was just turned to redstone from being read
					// again and flipped back, so each block changes once per call.
					if(b.getType() == Material.GOLD_BLOCK)
						b.setType(Material.REDSTONE_BLOCK);
					else if(b.getType() == Material.REDSTONE_BLOCK) {
						b.setType(Material.GOLD_BLOCK);
						// Records that this call turned redstone into gold, which is the case that
						// opens the portal.
						portal = true;
					}
				}
			}
		}
		if(portal) {
			for (int x = edgeMin.getBlockX(); x <= edgeMax.getBlockX(); ++x) {
				for (int y = edgeMin.getBlockY(); y <= edgeMax.getBlockY(); ++y) {
					for (int z = edgeMin.getBlockZ(); z <= edgeMax.getBlockZ(); ++z) {
						Block b = world.getBlockAt(x, y, z);
						// Without physics, which would take out portal blocks that no obsidian
						// frame holds.
						if(b.getType() == Material.AIR)
							b.setType(Material.NETHER_PORTAL, false);
					}
				}
			}
		}
	}
}
