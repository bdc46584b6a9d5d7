/*
 * Handles the /battlefly subcommands for a player who holds the battlefly permission: help, kits,
 * the wand tool, ghost mode, arena setup, the shared playersInGame roster, and game start. The
 * setup subcommands copy coordinates stored under Wand.Pos1 and Wand.Pos2 into the GameSpawn keys
 * and save config.yml right away. The roster size must equal PlayerNeeded before start switches
 * the game manager to STARTING, and setting PlayerNeeded also picks a start-timer length through
 * StartScoreboardTask.
 */
package com.dallelia.plugins.commands;

import com.dallelia.plugins.BattleFly;
import com.dallelia.plugins.extras.NPC;
import com.dallelia.plugins.game.GameState;
import com.dallelia.plugins.items.ItemManager;
import com.dallelia.plugins.scoreboard.StartScoreboardTask;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandManager implements CommandExecutor {
	/**
	 * Read once when the executor is built, so BattleFly.plugin must already be set; onEnable
	 * assigns it before it registers this class.
	 */
	private BattleFly plugin = BattleFly.plugin;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The subcommands act on the player who types them, so the console is refused.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can run that command");
			return true;
		}
		Player player = (Player) sender;
		
		if (cmd.getName().equalsIgnoreCase("battlefly")) {
			if (sender.hasPermission("battlefly")) {
				// Tested first so every later branch may read args[0]; an empty command shows the
				// help list.
				if(args.length == 0 || args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("h") || args[0].equalsIgnoreCase("?")) {
					player.sendMessage("§6#----------------#");
					player.sendMessage("§d§l      Commands");
					player.sendMessage("§6#----------------#");
					player.sendMessage("§a/battlefly add <player>");
					player.sendMessage("§a/battlefly droptool </>");
					player.sendMessage("§a/battlefly ghost <on/off>");
					player.sendMessage("§a/battlefly kit <1/2/juggernaut>");
					player.sendMessage("§a/battlefly listPlayer </>");
					player.sendMessage("§a/battlefly remove <player/all>");
					player.sendMessage("§a/battlefly setup <world/collocate/playerneeded/timer>");
					player.sendMessage("§a/battlefly start");
					player.sendMessage("§6#----------------#");
				}else if(args.length > 1 && args[0].equalsIgnoreCase("kit")) {
					if(args[1].equalsIgnoreCase("1")) {
						// Kit 1 gets a honey-block helmet and kit 2 a slime-block helmet; the rest
						// of the loadout is the same for both.
						setItemBF(player,0);
					}else if(args[1].equalsIgnoreCase("2")) {
						setItemBF(player,1);
					}else if(args[1].equalsIgnoreCase("juggernaut")) {
						plugin.playerManager.giveKitJuggernaut(player);
					}else {
						sender.sendMessage(ChatColor.RED + "this command does not exist");
					}
				}else if(args[0].equalsIgnoreCase("droptool")) {
					player.getInventory().addItem(ItemManager.wand);
				}else if(args[0].equalsIgnoreCase("spawnnpc")) {
					NPC.spawnNPC(player, player.getName());
					player.sendMessage("§l§dNPC created");
				}else if(args[0].equalsIgnoreCase("rl")) {
					plugin.getServer().reload();
				}else if(args.length > 1 && args[0].equalsIgnoreCase("ghost")) {
					// on sets invulnerability, invisibility and flight permission together.
					if(args[1].equalsIgnoreCase("on")) {
						player.setInvulnerable(true);
						player.setInvisible(true);
						player.setAllowFlight(true);
					}else if(args[1].equalsIgnoreCase("off")){
						player.setInvisible(false);
						// off always makes the player visible, but leaves invulnerability and
						// flight untouched while the player is in Creative mode.
						if(player.getGameMode() != GameMode.CREATIVE) {
							player.setInvulnerable(false);
							player.setAllowFlight(false);
						}
					}else {
						sender.sendMessage(ChatColor.RED + "this command does not exist");
					}
				}else if(args.length > 1 && args[0].equalsIgnoreCase("setup")) {
					if(args[1].equalsIgnoreCase("playerneeded")) {
						boolean isInt = false;
						try {
							// Parsed here only to validate. A missing third word throws
							// ArrayIndexOutOfBoundsException and a non-number throws
							// NumberFormatException; both get the usage line and leave the config
							// unchanged.
							Integer.parseInt(args[2]);
							isInt = true;
						} catch (NumberFormatException | ArrayIndexOutOfBoundsException nfe) {
							sender.sendMessage(ChatColor.RED + "this command does not exist, use §6/battlefly setup playerneeded <number>");
						}
						if(isInt) {
							plugin.config.set("PlayerNeeded", Integer.parseInt(args[2]));
							player.sendMessage("§d§lPlayerNeeded: §6" + plugin.getConfig().getString("PlayerNeeded"));
							// copyDefaults(true) before saveConfig writes any registered defaults
							// missing from the file along with the new value.
							plugin.config.options().copyDefaults(true);
							plugin.saveConfig();
							// Reads back the saved count. 2, 4, 6 and 8 players pass 5, 7, 10 and
							// 12 to setupTimer, which is the unit setup timer minutes uses; any
							// other count, such as 3, leaves the timer as it was.
							switch(plugin.getConfig().getInt("PlayerNeeded")) {
							case 2: StartScoreboardTask.setupTimer(5); break;
							case 4: StartScoreboardTask.setupTimer(7); break;
							case 6: StartScoreboardTask.setupTimer(10); break;
							case 8: StartScoreboardTask.setupTimer(12); break;
							}	
						}
					}else if(args[1].equalsIgnoreCase("world")) {
							// Stores the name of the world the player is standing in; on the next
							// enable, onEnable matches online players against this name.
							plugin.config.set("GameSpawn.world", player.getWorld().getName());
							player.sendMessage(ChatColor.LIGHT_PURPLE + "§lWorld: §6" + plugin.getConfig().getString("GameSpawn.world"));
							plugin.config.options().copyDefaults(true);
							plugin.saveConfig();
					}else if(args[1].equalsIgnoreCase("timer")) {
						// Needs both the word minutes and a number. Because parsing happens inside
						// the try, a non-number sends the usage line and never reaches setupTimer.
						if(args.length > 3 && args[2].equalsIgnoreCase("minutes")) {
							try {
								Integer.parseInt(args[3]);
								StartScoreboardTask.setupTimer(Integer.parseInt(args[3]));
							} catch (NumberFormatException nfe) {
								sender.sendMessage(ChatColor.RED + "this command does not exist, use §6/battlefly setup timer minutes <number>");
							}
						}else {
							sender.sendMessage(ChatColor.RED + "this command does not exist, use §6/battlefly setup timer minutes <number>");
						}
					}else if(args.length > 2 && args[1].equalsIgnoreCase("collocate")) {
						if(args[2].equalsIgnoreCase("lobby")) {
							// Wand.Pos1 at the default (0,0,0) only triggers a warning; the spawn
							// is still written from it.
							if(plugin.getConfig().getInt("Wand.Pos1.x") == 0 && plugin.getConfig().getInt("Wand.Pos1.y") == 0 && plugin.getConfig().getInt("Wand.Pos1.z") == 0) 
								sender.sendMessage(ChatColor.RED + "the default coordinates are (0,0,0)\n" + "if you have§ln't §r§4set them, get the tool from\n" + "§lcommand / battlefly droptool and left click on a block");
							// x and z gain 0.5 so the spawn sits at the block's centre, while y
							// stays whole: Wand.Pos1 (10, 64, -3) gives LobbySpawn (10.5, 64,
							// -2.5).
							plugin.config.set("GameSpawn.LobbySpawn.x", plugin.getConfig().getInt("Wand.Pos1.x") + 0.5);
							plugin.config.set("GameSpawn.LobbySpawn.y", plugin.getConfig().getInt("Wand.Pos1.y"));
							plugin.config.set("GameSpawn.LobbySpawn.z", plugin.getConfig().getInt("Wand.Pos1.z") + 0.5);
							// The message shows the whole-number wand position, not the offset
							// spawn.
							player.sendMessage(ChatColor.LIGHT_PURPLE + "§lLobbySpawn: (§6" + plugin.getConfig().getInt("Wand.Pos1.x") + "§d§l, §6" + plugin.getConfig().getInt("Wand.Pos1.y") + "§d§l, §6" + plugin.getConfig().getInt("Wand.Pos1.z") + "§d§l)");
							plugin.config.options().copyDefaults(true);
							plugin.saveConfig();
						}else if(args[2].equalsIgnoreCase("spawn1")) {
							if(plugin.getConfig().getInt("Wand.Pos1.x") == 0 && plugin.getConfig().getInt("Wand.Pos1.y") == 0 && plugin.getConfig().getInt("Wand.Pos1.z") == 0) 
								sender.sendMessage(ChatColor.RED + "the default coordinates are (0,0,0)\n" + "if you have§ln't §r§4set them, get the tool from\n" + "§lcommand / battlefly droptool and left click on a block");
							// Same centring as the lobby spawn, stored under GameSpawn.Pos1.
							plugin.config.set("GameSpawn.Pos1.x", plugin.getConfig().getInt("Wand.Pos1.x") + 0.5);
							plugin.config.set("GameSpawn.Pos1.y", plugin.getConfig().getInt("Wand.Pos1.y"));
							plugin.config.set("GameSpawn.Pos1.z", plugin.getConfig().getInt("Wand.Pos1.z") + 0.5);
							player.sendMessage(ChatColor.LIGHT_PURPLE + "§lSpawn-1: (§6" + plugin.getConfig().getInt("Wand.Pos1.x") + "§d§l, §6" + plugin.getConfig().getInt("Wand.Pos1.y") + "§d§l, §6" + plugin.getConfig().getInt("Wand.Pos1.z") + "§d§l)");
							plugin.config.options().copyDefaults(true);
							plugin.saveConfig();
							
						}else if(args[2].equalsIgnoreCase("spawn2")) {
							if(plugin.getConfig().getInt("Wand.Pos1.x") == 0 && plugin.getConfig().getInt("Wand.Pos1.y") == 0 && plugin.getConfig().getInt("Wand.Pos1.z") == 0) 
								sender.sendMessage(ChatColor.RED + "the default coordinates are (0,0,0)\n" + "if you have§ln't §r§4set them, get the tool from\n" + "§lcommand / battlefly droptool and left click on a block");
							// Built from the same Wand.Pos1 block as spawn1, so two different
							// spawns need Wand.Pos1 changed between the two commands.
							plugin.config.set("GameSpawn.Pos2.x", plugin.getConfig().getInt("Wand.Pos1.x") + 0.5);
							plugin.config.set("GameSpawn.Pos2.y", plugin.getConfig().getInt("Wand.Pos1.y"));
							plugin.config.set("GameSpawn.Pos2.z", plugin.getConfig().getInt("Wand.Pos1.z") + 0.5);
							player.sendMessage(ChatColor.LIGHT_PURPLE + "§lSpawn-2: (§6" + plugin.getConfig().getInt("Wand.Pos1.x") + "§d§l, §6" + plugin.getConfig().getInt("Wand.Pos1.y") + "§d§l, §6" + plugin.getConfig().getInt("Wand.Pos1.z") + "§d§l)");
							plugin.config.options().copyDefaults(true);
							plugin.saveConfig();
					}else if(args[2].equalsIgnoreCase("portal")) {
							// The portal copies both wand corners as they are, with no 0.5 offset
							// and no zero-coordinate warning.
							plugin.config.set("GameSpawn.PortalPos1.x", plugin.getConfig().getInt("Wand.Pos1.x"));
							plugin.config.set("GameSpawn.PortalPos1.y", plugin.getConfig().getInt("Wand.Pos1.y"));
							plugin.config.set("GameSpawn.PortalPos1.z", plugin.getConfig().getInt("Wand.Pos1.z"));
							plugin.config.set("GameSpawn.PortalPos2.x", plugin.getConfig().getInt("Wand.Pos2.x"));
							plugin.config.set("GameSpawn.PortalPos2.y", plugin.getConfig().getInt("Wand.Pos2.y"));
							plugin.config.set("GameSpawn.PortalPos2.z", plugin.getConfig().getInt("Wand.Pos2.z"));
							player.sendMessage(ChatColor.LIGHT_PURPLE + "§lPortal: (§6" + plugin.getConfig().getInt("Wand.Pos1.x") + "§d§l, §6" + plugin.getConfig().getInt("Wand.Pos1.y") + "§d§l, §6" + plugin.getConfig().getInt("Wand.Pos1.z") + "§d§l) " + 
									"(§6" + plugin.getConfig().getInt("Wand.Pos2.x") + "§d§l, §6" + plugin.getConfig().getInt("Wand.Pos2.y") + "§d§l, §6" + plugin.getConfig().getInt("Wand.Pos2.z") + "§d§l)");
							plugin.config.options().copyDefaults(true);
							plugin.saveConfig();
					}else {
							sender.sendMessage(ChatColor.RED + "this command does not exist, use §6/battlefly help");
					}	
					}else {
							sender.sendMessage(ChatColor.RED + "this command does not exist, use §6/battlefly help");
					}
				}else if(args.length > 1 && args[0].equalsIgnoreCase("add")) {
					// Adding is refused once the roster holds exactly PlayerNeeded players.
					if(plugin.playersInGame.size() != Integer.parseInt(plugin.getConfig().getString("PlayerNeeded"))) {
						boolean out = true;
						try {
							// getPlayer returns null for a name that is not online, so the
							// getGameMode call below throws and the catch reports that the player
							// doesn't exist.
							Player target = sender.getServer().getPlayer(args[1]);
							// Creative-mode players are never added.
							if(target.getGameMode() != GameMode.CREATIVE) {
								// out ends false when the target is already listed; with an empty
								// roster the loop body never runs and out stays true.
								for (int i = 0; i < plugin.playersInGame.size(); i++) {
									if(plugin.playersInGame.contains(target)) out = false;
								}
								if(out) {
									plugin.playersInGame.add(target);
									player.sendMessage("§6§l" + target.getDisplayName() + "§d§l has been added to the list");
									// Returns early, so the already-in-list message below is
									// reached only when out is false.
									return true;
								}
								player.sendMessage("§6§l" + target.getDisplayName() + "§c§l is already inside the list");
							}else player.sendMessage("§6§l" + target.getDisplayName() + "§c§l is in Creative");
						} catch (Exception e) {
							player.sendMessage("§6§l" + args[1] + "§c§l doesn't exist");
						}
					}else player.sendMessage(ChatColor.RED + "!!-Number of players max-!!");
				}else if(args.length > 1 && args[0].equalsIgnoreCase("remove")) {
					if(args[1].equalsIgnoreCase("all")) {
						// Clears only the roster; no message is sent and no other list changes.
						plugin.playersInGame.clear();
					}else{
						Player target = sender.getServer().getPlayer(args[1]);
						// A name that is not online or not listed makes remove return false, so no
						// message is sent.
						if(plugin.playersInGame.remove(target)) {
							player.sendMessage("§6§l" + target.getDisplayName() + "§d§l has been removed to the list");
						}
					}
				}else if(args[0].equalsIgnoreCase("listplayer")) {
					player.sendMessage(ChatColor.LIGHT_PURPLE + "§l§5-=<§dPlayers§5>=-  §r§6(§4" + plugin.playersInGame.size() + "§6)");
					player.sendMessage(ChatColor.GREEN + "#----------------#");
					for (int i = 0; i < plugin.playersInGame.size(); i++) {
						// Numbered from 1, in roster order.
						player.sendMessage(ChatColor.GOLD + "" + (i + 1) + ") " + plugin.playersInGame.get(i).getName());
					}  
				}else if(args[0].equalsIgnoreCase("start")) {
					// Only an exact match starts the game: with PlayerNeeded 4, three players get
					// the too-low message and five get the too-high one.
					if(plugin.playersInGame.size() == Integer.parseInt(plugin.getConfig().getString("PlayerNeeded"))) {
						Bukkit.getServer().broadcastMessage("§3<Server> §6§l" + "The game has started");
						plugin.gameManager.setGameState(GameState.STARTING);
					}else if(plugin.playersInGame.size() < Integer.parseInt(plugin.getConfig().getString("PlayerNeeded"))) {
						player.sendMessage(ChatColor.RED + "!!-Number of players too low-!!");
						player.sendMessage(ChatColor.RED + "Usage: /battlefly add <Player>");
					}else if(plugin.playersInGame.size() > Integer.parseInt(plugin.getConfig().getString("PlayerNeeded"))) {
						player.sendMessage(ChatColor.RED + "!!-Number of players too high-!!");
						player.sendMessage(ChatColor.RED + "Usage: /battlefly remove <Player>");
					}else if(plugin.playersInGame.size() == 0){
						player.sendMessage(ChatColor.RED + "Usage: /battlefly add <Player>");
					}
				}else {
    				sender.sendMessage(ChatColor.RED + "this command does not exist, use §6/battlefly help");
    			}
			}else {
				sender.sendMessage(ChatColor.RED + "You do not have permission to run that command");
			}
		}
		// Always true, so Bukkit never prints the plugin.yml usage text, even after an error
		// message.
		return true;
	}
	
	/**
	 * Gives the BattleFly loadout after resetMaxHealth restores the default maximum health. id 0
	 * adds a honey-block helmet, id 1 a slime-block helmet, and any other id leaves the helmet
	 * slot as it was. Fixed hotbar slots overwrite what they held: bow in 0, sword in 1, one arrow
	 * in 4 and a baked potato in 8. The elytra, leggings, boots and off-hand rocket come from
	 * ItemManager.
	 */
	public static void setItemBF(Player player, int id) {
		player.resetMaxHealth();
		switch(id) {
		case 0: player.getInventory().setHelmet(new ItemStack(Material.HONEY_BLOCK)); break;
		case 1: player.getInventory().setHelmet(new ItemStack(Material.SLIME_BLOCK)); break;
		}
		player.getInventory().setItem(1, new ItemStack(ItemManager.sword));
		player.getInventory().setItem(0, new ItemStack(ItemManager.bow));
		player.getInventory().setItem(4, new ItemStack(Material.ARROW));
		player.getInventory().setItem(8, new ItemStack(Material.BAKED_POTATO));
		player.getInventory().setChestplate(ItemManager.elytra);
		player.getInventory().setLeggings(ItemManager.leggings);
		player.getInventory().setBoots(ItemManager.boots);
		player.getInventory().setItemInOffHand(ItemManager.rocket);
	}			
}
