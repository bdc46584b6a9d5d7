/*
 * Runs the rules of a two-team match held in the world named by the GameSpawn.world config key, by
 * reacting to server events for players in that world. Most handlers act only there and only for
 * players outside creative mode, cancelling drops, inventory clicks, hand swaps, chat, armor stand
 * use and portal travel. The shared state lives in the plugin's player lists, the ScoreboardTask
 * teams and line map, and the PlayerManager team counters, which the death, quit and kick handlers
 * keep in step. Right-clicks and eating set the experience level to 1 or 2, and onChangeLevel then
 * turns that level into a refill and a cooldown and sets it back to 0. The wand item writes a pair
 * of block corners into the config.
 */
package com.dallelia.plugins.events;

import com.dallelia.plugins.BattleFly;
import com.dallelia.plugins.extras.NPC;
import com.dallelia.plugins.game.GameState;
import com.dallelia.plugins.game.PlayerManager;
import com.dallelia.plugins.items.ItemManager;
import com.dallelia.plugins.scoreboard.ScoreboardTask;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPortalEnterEvent;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

/**
 * Every handler runs at LOWEST priority, which Bukkit calls first, so listeners at higher
 * priorities see the cancellations made here and can change them.
 */
public class EventsManager implements Listener{
	
	/**
	 * Read once when the class is initialized. Every handler reaches the lists, maps, config and
	 * game manager through this reference.
	 */
	private static BattleFly plugin = BattleFly.plugin;

	@EventHandler(priority = EventPriority.LOWEST)
	public static void onPlayerJoin (PlayerJoinEvent e) {
		
		Player player = e.getPlayer();

		// Worlds are compared by reference with the world named by GameSpawn.world. If no loaded
		// world has that name, getWorld returns null, so the check fails for every player. Every
		// handler below that tests the world works the same way.
		if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
			player.setInvulnerable(true);
			plugin.playersOutGame.add(player);
			
			// Checking the bar's player list first keeps a rejoining player from being added to
			// the bar twice.
			if (!BattleFly.bar.getBar().getPlayers().contains(player)) {
				BattleFly.bar.addPlayer(player);
			}

			// Seeds the glide flag only for a UUID not seen before, so a returning player keeps
			// the last value that onPlayerFly stored.
			if (!plugin.state.containsKey(player.getUniqueId())) {
				plugin.state.put(player.getUniqueId(), false);
			}
			
			player.setGameMode(GameMode.ADVENTURE);
		
			if ("SampleAdmin".equals(player.getName())) {
				player.sendMessage("§6Salve padre");
			}
			else {
			  player.sendMessage("§3<Server> §5Welcome to the server");
			}
		}
		
		//NPC
		if (NPC.getNPCs() != null && !NPC.getNPCs().isEmpty()) {
			// Runs for every join in any world once at least one NPC exists, so each joining
			// player is passed to NPC.addJoinPacket.
			NPC.addJoinPacket(player);
		}
	}
		
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onRightClick(PlayerInteractEvent e) {

		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {

			ItemStack clickedItem = null;

			if (e.getItem() != null) {
				clickedItem = e.getItem();

				// Right-clicking a block with an item whose meta equals the wand's sets the second
				// corner, and breaking a block in onLeftClick sets the first.
				if (clickedItem.getItemMeta().equals(ItemManager.wand.getItemMeta())) {
					int[] array = new int[3];
			
					array [0] = e.getClickedBlock().getX();
					array [1] = e.getClickedBlock().getY();
					array [2] = e.getClickedBlock().getZ();
					
					// For example, right-clicking the block at (10, 64, -3) stores Wand.Pos2.x=10,
					// y=64 and z=-3 and reports (10, 64, -3) to the player.
					plugin.config.set("Wand.Pos2.x", array [0]);
					plugin.config.set("Wand.Pos2.y", array [1]);
					plugin.config.set("Wand.Pos2.z", array [2]);
					
					e.getPlayer().sendMessage(ChatColor.LIGHT_PURPLE + "Second position" + " (§6" + array[0] + "§d, §6" + array[1] + "§d, §6" + array[2] + "§d)");
					plugin.config.options().copyDefaults(true);
					// The config is written to disk on every click, so the corner is kept without
					// any later save.
					plugin.saveConfig();
				}
			}
			// With a rocket-type item in the off hand and no creative mode, a right-click on a
			// block is cancelled unless the main hand holds one of these five items, so those
			// items stay usable while the block click is blocked.
			if (e.getPlayer().getInventory().getItemInOffHand() != null && e.getPlayer().getInventory().getItemInOffHand().getType().equals(ItemManager.rocket.getType())) {
				if (e.getPlayer().getGameMode() != GameMode.CREATIVE) {
					if (e.getPlayer().getInventory().getItemInHand().getType() != Material.GOLDEN_APPLE &&
							e.getPlayer().getInventory().getItemInHand().getType() != Material.BOW &&
							e.getPlayer().getInventory().getItemInHand().getType() != Material.TRIDENT &&
							e.getPlayer().getInventory().getItemInHand().getType() != Material.MELON_SLICE && 
							e.getPlayer().getInventory().getItemInHand().getType() != Material.BAKED_POTATO) {
					
							e.setCancelled(true);

					}
				}
			}
		}

		// Clicking the air with a rocket in the off hand and anything but a bow in the main hand
		// refills the rocket. The refill needs the rocket cooldown to be over and the level to be
		// 0.
		if (e.getAction() == Action.RIGHT_CLICK_AIR) {
			if (e.getPlayer().getInventory().getItemInOffHand() != null && e.getPlayer().getInventory().getItemInOffHand().getType().equals(ItemManager.rocket.getType())
				&& e.getPlayer().getInventory().getItemInHand().getType() != Material.BOW) {
				if (e.getPlayer().getCooldown(Material.FIREWORK_ROCKET) <= 0) {

					if (e.getPlayer().getLevel() == 0) {

						// The off hand gets two rockets and the level becomes 1. When
						// onChangeLevel sees level 1, it sets the stack back to one rocket, starts
						// a 100-tick cooldown and clears the level. A second click inside that
						// cooldown does nothing.
						ItemStack rocket = new ItemStack(ItemManager.rocket);
						rocket.setAmount(2);

						e.getPlayer().getInventory().setItemInOffHand(rocket);
						e.getPlayer().setLevel(1);
					}
				}
			} 
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onRightClickEntity (PlayerInteractEntityEvent e) {
		if (e.getPlayer().getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
			// Uses full ItemStack equality, so the amount and type must match as well as the meta,
			// unlike the meta-only checks in the block handlers.
			if (e.getPlayer().getItemInHand() != null && e.getPlayer().getItemInHand().equals(ItemManager.wand)) {
				if (e.getRightClicked() instanceof Player) {
					Player player = (Player) e.getRightClicked();
					
					boolean going = true;
					
					// The loop body never uses i, so it works as one contains check. On an empty
					// list it does not run at all, which leaves going true and adds the player.
					for (int i = 0; i < plugin.playersInGame.size(); i++) {

						if (plugin.playersInGame.contains(player)) {
							going = false;
							break;
						}
					}
					if (going) {
						// Only players added here, through a wand right-click on them, end up in
						// playersInGame, the list the death and quit handlers act on.
						plugin.playersInGame.add(player);
						e.getPlayer().sendMessage("§6§l" + player.getDisplayName() + "§d§l has been added to the list");
					}
					else {
						e.getPlayer().sendMessage("§6§l" + player.getDisplayName() + "§c§l is already inside the list");
					}
				}
			}
			
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onLeftClick(BlockBreakEvent e) {
		
		ItemStack clickedItem = null;
		
		if (e.getPlayer().getItemInHand() != null) {
			clickedItem = e.getPlayer().getItemInHand();
			
			// An empty hand holds AIR, which has no meta, so the wand's meta is the one compared.
			if (ItemManager.wand.getItemMeta().equals(clickedItem.getItemMeta())) {
				int[] array = new int[3];
		
				array [0] = e.getBlock().getX();
				array [1] = e.getBlock().getY();
				array [2] = e.getBlock().getZ();
				
				plugin.config.set("Wand.Pos1.x", array [0]);
				plugin.config.set("Wand.Pos1.y", array [1]);
				plugin.config.set("Wand.Pos1.z", array [2]);
				
				e.getPlayer().sendMessage(ChatColor.LIGHT_PURPLE + "First position" + " (§6" + array[0] + "§d, §6" + array[1] + "§d, §6" + array[2] + "§d)");
				plugin.config.options().copyDefaults(true);
				plugin.saveConfig();
				// Cancelling keeps the wand from breaking the block it marks.
				e.setCancelled(true);
			}
			else {
				// Every non-wand break is set explicitly to not cancelled before later listeners
				// see it.
				e.setCancelled(false);
			}
		}
		else {
			e.setCancelled(false);
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onLeftWorld (PlayerChangedWorldEvent e) {
		Player player = e.getPlayer();

		// Runs after the world change, so getWorld is already the destination. Leaving the game
		// world undoes the invulnerability and bar membership set in onPlayerJoin.
		if (player.getWorld() != Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {

			player.setInvulnerable(false);

			BattleFly.bar.getBar().removePlayer(player);
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onDropItem (PlayerDropItemEvent e) {
		Player player = e.getPlayer();
		
		if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
			if (player.getGameMode() != GameMode.CREATIVE) {

				e.setCancelled(true);
			}
		}
	}
	
	
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onItemConsume (PlayerItemConsumeEvent e) {
		Player player = e.getPlayer();

		if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
			// Baked potatoes and melon slices share one flow. With no cooldown and level 0, hotbar
			// slot 8 gets a single fresh item and the level goes to 2.
			if (e.getItem().getType() == Material.BAKED_POTATO) {
				if (e.getPlayer().getCooldown(Material.BAKED_POTATO) <= 0) {
					if (e.getPlayer().getLevel() == 0) {
						// onChangeLevel turns level 2 into a 300-tick cooldown on both foods, so
						// eating either one blocks the refill of both.
						player.getInventory().setItem(8, new ItemStack (Material.BAKED_POTATO));
						e.getPlayer().setLevel(2);
					}
				}
			}
			else if (e.getItem().getType() == Material.MELON_SLICE) {
				if (e.getPlayer().getCooldown(Material.MELON_SLICE) <= 0) {
					if (e.getPlayer().getLevel() == 0) {
						player.getInventory().setItem(8, new ItemStack (Material.MELON_SLICE));
						e.getPlayer().setLevel(2);
					}
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onClickInv (InventoryClickEvent e) {
		// The cast assumes that whoever clicked the inventory is a Player.
		Player player = (Player) e.getWhoClicked();
		
		if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
			if (player.getGameMode() != GameMode.CREATIVE) {

				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onChangeLevel(PlayerLevelChangeEvent e) {

		if (e.getPlayer().getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {

			// The current level is read, not the event's new level. Setting it to 0 below causes
			// another change that matches neither branch, so the chain stops there.
			if (e.getPlayer().getLevel() == 1) {
			
				ItemStack rocket = new ItemStack(ItemManager.rocket);
				rocket.setAmount(1);
			
				e.getPlayer().getInventory().setItemInOffHand(rocket);
				// At 20 ticks a second, 100 ticks makes a 5-second rocket cooldown, and the 300
				// ticks below make 15 seconds.
				e.getPlayer().setCooldown(Material.FIREWORK_ROCKET, 100);
				e.getPlayer().setLevel(0);
			}
			else if (e.getPlayer().getLevel() == 2) {
				e.getPlayer().setCooldown(Material.BAKED_POTATO, 300);
				e.getPlayer().setCooldown(Material.MELON_SLICE, 300);
				e.getPlayer().setLevel(0);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onChangeOffHand(PlayerSwapHandItemsEvent e) {

		if (e.getPlayer().getGameMode() != GameMode.CREATIVE) {

			if (e.getPlayer().getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {

				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onKillPlayer (EntityDeathEvent e) {
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		Player player = (Player) e.getEntity();

		if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
			// The killer always gets a golden apple. It is added to the inventory only when slot 7
			// already holds something and the victim is in the death team. In every other case
			// slot 7 is overwritten with one apple.
			if (e.getEntity().getKiller() != null) {
				if (e.getEntity().getKiller().getInventory().getItem(7) != null && ScoreboardTask.death.getPlayers().contains(player)) {
					e.getEntity().getKiller().getInventory().addItem(new ItemStack (Material.GOLDEN_APPLE));
				}
				else {
					e.getEntity().getKiller().getInventory().setItem(7, new ItemStack(Material.GOLDEN_APPLE));
				}
			}
			// Clearing the drops leaves nothing on the ground, whatever team the victim was on.
			e.getDrops().clear();

			// Map key 3 holds the Honey counter line and key 2 the Slime one. The old line is
			// cleared from the scoreboard, the counter is lowered, and a new first entry is put
			// back under the same key. For example, teamH 3 with nameH holding only the old line
			// becomes teamH 2 with the text for 2.
			if (ScoreboardTask.honey.getPlayers().contains(player)) {
				ScoreboardTask.honey.removePlayer(player);

				ScoreboardTask.sb.resetScores(ScoreboardTask.sbCMsg.get(3).get(0));
				ScoreboardTask.sbCMsg.remove(3, PlayerManager.nameH);

				PlayerManager.teamH = PlayerManager.teamH - 1;

				// The old line is dropped only when it is the list's sole entry. A longer list
				// keeps it behind the new first entry.
				if (PlayerManager.nameH.size() == 1) {
					PlayerManager.nameH.remove(0);
				}

				PlayerManager.nameH.add(0, "§6Team Honey: §f" + PlayerManager.teamH);
				ScoreboardTask.sbCMsg.put(3, PlayerManager.nameH);
			}
			if (ScoreboardTask.slime.getPlayers().contains(player)) {
				ScoreboardTask.slime.removePlayer(player);

				ScoreboardTask.sb.resetScores(ScoreboardTask.sbCMsg.get(2).get(0));
				ScoreboardTask.sbCMsg.remove(2, PlayerManager.nameS);

				PlayerManager.teamS = PlayerManager.teamS - 1;

				if (PlayerManager.nameS.size() == 1) {
					PlayerManager.nameS.remove(0);
				}

				PlayerManager.nameS.add(0, "§aTeam Slime: §f" + PlayerManager.teamS);
				ScoreboardTask.sbCMsg.put(2, PlayerManager.nameS);
			}
			// A dead match player becomes an invisible, invulnerable, flying member of the death
			// team and is listed in playersLeftGame. That list is what lets the quit and kick
			// handlers restore the player later.
			if (plugin.playersInGame.contains(player)) {

				ScoreboardTask.death.addPlayer(player);
				
				plugin.playersLeftGame.add(player);
				
				player.setInvulnerable(true);
				player.setInvisible(true);
				player.setAllowFlight(true);

				player.getInventory().clear();

				player.resetMaxHealth();
				player.setHealth(20);
				player.setFoodLevel(20);

				player.removePotionEffect(PotionEffectType.GLOWING);
				player.removePotionEffect(PotionEffectType.ABSORPTION);
				player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
				player.removePotionEffect(PotionEffectType.SLOW);

				// Slime is checked first, so if both counters are 0 only the Slime list is
				// cleared. This check runs whatever the game state is.
				if (PlayerManager.teamS == 0) {
					plugin.playersTeamSlime.clear();
					plugin.gameManager.setGameState(GameState.WON);
				}
				else if (PlayerManager.teamH == 0) {
					plugin.playersTeamHoney.clear();					
					plugin.gameManager.setGameState(GameState.WON);
				}
						
			}
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onRespawn (PlayerRespawnEvent e) {
		
		// Players in the death team respawn at a fixed point in the game world. Everyone else
		// respawns at the configured lobby spawn. Double.parseDouble throws NumberFormatException if
		// a LobbySpawn value is missing or not a number.
		if (ScoreboardTask.death.getPlayers().contains(e.getPlayer())) {
			// This test applies to every respawn on the server, not only deaths in the game world,
			// so anyone still in the death team respawns at this point.
			e.setRespawnLocation(new Location (Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world")), 8, 101, 8));
		}
		else {
			e.setRespawnLocation(new Location (Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world")), 
					Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.x")), 
					Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.y")), 
					Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.z"))));
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onMove (PlayerMoveEvent e) {
		// No world check applies here. Any team member outside creative mode who is not yet in the
		// death team dies on moving into a water block.
		if(e.getTo().getBlock().getType() == Material.WATER && e.getPlayer().getGameMode() != GameMode.CREATIVE) {
			if (plugin.playersTeamHoney.contains(e.getPlayer()) || plugin.playersTeamSlime.contains(e.getPlayer())) {
				if (!ScoreboardTask.death.getPlayers().contains(e.getPlayer())) {
					e.getPlayer().setHealth(0);
				}
			}
		}
		
		if(plugin.gameManager.isFrozen && (plugin.playersTeamHoney.contains(e.getPlayer()) || plugin.playersTeamSlime.contains(e.getPlayer()))) {
			// During the move event, getLocation still gives the position before this move, so
			// teleporting there holds frozen team players in place.
			e.getPlayer().teleport(e.getPlayer().getLocation());
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onPlayerQuit(PlayerQuitEvent e) {

		Player player = e.getPlayer();
		
		if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
			// A player who died earlier is taken out of the death team and made visible and
			// grounded at the lobby spawn before leaving.
			if (plugin.playersLeftGame.contains(player)) {
				ScoreboardTask.death.removePlayer(player);
				player.setInvisible(false);
				player.setAllowFlight(false);
				
				player.teleport(new Location (Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world")), 
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.x")), 
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.y")), 
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.z"))));
			}
			// A living team player who leaves is taken off their team and the counter is lowered,
			// exactly as on death, so the scoreboard stays in step. A kicked player quits after
			// the kick, so the win check below follows a kick too.
			if (plugin.playersInGame.contains(player)) {
				// This is the same counter and line update as on death, so the Honey and Slime
				// counters count only players still in the match.
				if (ScoreboardTask.honey.getPlayers().contains(player)) {
					ScoreboardTask.honey.removePlayer(player);

					ScoreboardTask.sb.resetScores(ScoreboardTask.sbCMsg.get(3).get(0));
					ScoreboardTask.sbCMsg.remove(3, PlayerManager.nameH);

					PlayerManager.teamH = PlayerManager.teamH - 1;

					if (PlayerManager.nameH.size() == 1) {
						PlayerManager.nameH.remove(0);
					}

					PlayerManager.nameH.add(0, "§6Team Honey: §f" + PlayerManager.teamH);
					ScoreboardTask.sbCMsg.put(3, PlayerManager.nameH);
				}
				if (ScoreboardTask.slime.getPlayers().contains(player)) {
					ScoreboardTask.slime.removePlayer(player);

					ScoreboardTask.sb.resetScores(ScoreboardTask.sbCMsg.get(2).get(0));
					ScoreboardTask.sbCMsg.remove(2, PlayerManager.nameS);

					PlayerManager.teamS = PlayerManager.teamS - 1;

					if (PlayerManager.nameS.size() == 1) {
						PlayerManager.nameS.remove(0);
					}

					PlayerManager.nameS.add(0, "§aTeam Slime: §f" + PlayerManager.teamS);
					ScoreboardTask.sbCMsg.put(2, PlayerManager.nameS);
				}
				
				// Unlike death, leaving does not set invisibility or flight. The player is only
				// reset and moved to the lobby spawn.
				player.getInventory().clear();

				player.setInvulnerable(true);

				player.resetMaxHealth();
				player.setHealth(20);
				player.setFoodLevel(20);

				player.removePotionEffect(PotionEffectType.GLOWING);
				player.removePotionEffect(PotionEffectType.ABSORPTION);
				player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
				player.removePotionEffect(PotionEffectType.SLOW);

				player.teleport(new Location (Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world")), 
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.x")), 
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.y")), 
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.z"))));

				// During play, the last of a team to leave ends the game, as the last death does.
				if (plugin.gameManager.gameState == GameState.ACTIVE) {
					if (PlayerManager.teamS == 0) {
						plugin.playersTeamSlime.clear();
						plugin.gameManager.setGameState(GameState.WON);
					}
					else if (PlayerManager.teamH == 0) {
						plugin.playersTeamHoney.clear();
						plugin.gameManager.setGameState(GameState.WON);
					}
				}
			}

			player.sendMessage("§3<Server> §5Arivederci " + player.getDisplayName());
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onPlayerKick(PlayerKickEvent e) {
		
		Player player = e.getPlayer();
		
		if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
			// The same restore as on quit is done for a player who died earlier.
			if (plugin.playersLeftGame.contains(player)) {
				ScoreboardTask.death.removePlayer(player);
				player.setInvisible(false);
				player.setAllowFlight(false);
			
				player.teleport(new Location (Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world")), 
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.x")), 
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.y")), 
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.z"))));
			}
			// The team entries are removed here, so the quit that follows finds the player in
			// neither team and does not lower the counters twice. It still finds the player in
			// playersInGame, so it resets them fully and runs the win check.
			if (plugin.playersInGame.contains(player)) {
				if (ScoreboardTask.honey.getPlayers().contains(player)) {
					ScoreboardTask.honey.removePlayer(player);

					ScoreboardTask.sb.resetScores(ScoreboardTask.sbCMsg.get(3).get(0));
					ScoreboardTask.sbCMsg.remove(3, PlayerManager.nameH);

					PlayerManager.teamH = PlayerManager.teamH - 1;

					if (PlayerManager.nameH.size() == 1) {
						PlayerManager.nameH.remove(0);
					}

					PlayerManager.nameH.add(0, "§6Team Honey: §f" + PlayerManager.teamH);
					ScoreboardTask.sbCMsg.put(3, PlayerManager.nameH);
				}
				if (ScoreboardTask.slime.getPlayers().contains(player)) {
					ScoreboardTask.slime.removePlayer(player);

					ScoreboardTask.sb.resetScores(ScoreboardTask.sbCMsg.get(2).get(0));
					ScoreboardTask.sbCMsg.remove(2, PlayerManager.nameS);

					PlayerManager.teamS = PlayerManager.teamS - 1;

					if (PlayerManager.nameS.size() == 1) {
						PlayerManager.nameS.remove(0);
					}

					PlayerManager.nameS.add(0, "§aTeam Slime: §f" + PlayerManager.teamS);
					ScoreboardTask.sbCMsg.put(2, PlayerManager.nameS);
				}
				// Only the inventory, invulnerability and two effects are reset here, and the quit
				// handler that follows resets the rest.
				player.getInventory().clear();
				player.setInvulnerable(true);
				player.removePotionEffect(PotionEffectType.GLOWING);
				player.removePotionEffect(PotionEffectType.ABSORPTION);
				
				player.teleport(new Location (Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world")), 
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.x")), 
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.y")), 
						Double.parseDouble(plugin.getConfig().getString("GameSpawn.LobbySpawn.z"))));
			}
			player.sendMessage("§3<Server> §5Arivederci " + player.getDisplayName());
		}
	}
	
	@EventHandler (priority = EventPriority.LOWEST)
	public static void onPlayerSteal (PlayerArmorStandManipulateEvent e) {
		Player player = e.getPlayer();

		if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
			if (e.getPlayer().getGameMode() != GameMode.CREATIVE) {

				// Any armor stand use is cancelled, and the player is told why.
				e.setCancelled(true);

				player.sendMessage(ChatColor.LIGHT_PURPLE + "§c!!-You are not allowed to steal-!!");
			}
		}
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public static void onPlayerChat (PlayerChatEvent e) {
		Player player = e.getPlayer();
		
		if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {

			if (e.getPlayer().getGameMode() != GameMode.CREATIVE) {
				
				// Cancelling stops the chat message of a non-creative player in the game world
				// from being sent.
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onPlayerFly (EntityToggleGlideEvent e) {
		if (!(e.getEntity() instanceof Player)) {
			return;
		}

		Player player = (Player) e.getEntity();

		if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
			if (player.getGameMode() != GameMode.CREATIVE) {
				// Stores what player.isGliding() reports while the event is handled, keyed by
				// UUID, in the same map that onPlayerJoin seeds with false.
				if (player.isGliding()) {
					plugin.state.put(player.getUniqueId(), true);
				}
				else {
					plugin.state.put(player.getUniqueId(), false);
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onPlayerPortal (PlayerPortalEvent e) {

		Player player = e.getPlayer();

		if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
			if (player.getGameMode() != GameMode.CREATIVE) {
				
				// Blocks both the travel and the creation of a destination portal.
				e.setCanCreatePortal(false);
				
				e.setCancelled(true);
			}
		}
	}

	/**
	 * Shares a name with the handler above, but Bukkit dispatches by parameter type, so the two
	 * run for different events.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public static void onPlayerPortal (EntityPortalEnterEvent e) {
		if (!(e.getEntity() instanceof Player)) {
			return;
		}

		Player player = (Player) e.getEntity();

		if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
			if (player.getGameMode() != GameMode.CREATIVE) {
				// Clearing the flag makes this a one-shot. After the flag is set, only the first
				// team player to touch a portal gets the juggernaut kit and triggers
				// onPortalBorder.
				if (plugin.gameManager.onPortal) {
					if (ScoreboardTask.honey.getPlayers().contains(player) || ScoreboardTask.slime.getPlayers().contains(player)) {

						plugin.playerManager.giveKitJuggernaut(player);

						plugin.gameManager.onPortalBorder();

						plugin.gameManager.onPortal = false;
					}
				}
			}
		}
	}
}
