/*
 * Places players in the game world and equips them. giveKits reads two spawn points from the
 * plugin config into gameSpawn, then passes each adventure-mode player in playersInGame to
 * giveKit. giveKit alternates players between Honey and Slime using the static id cursor, updates
 * that team's counter and scoreboard line, teleports the player and adds them to the team, then
 * hands out the shared kit. giveKitJuggernaut replaces a player's kit with the juggernaut loadout
 * based on their scoreboard team and announces it to spectators in the game world. The counters,
 * name lists and cursor are static, so every instance shares them.
 */
package com.dallelia.plugins.game;

import com.dallelia.plugins.BattleFly;
import com.dallelia.plugins.items.ItemManager;
import com.dallelia.plugins.scoreboard.ScoreboardTask;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerManager {
    /**
     * Index 0 is the Honey spawn (Pos1) and index 1 the Slime spawn (Pos2); only giveKits fills
     * it, so giveKit run on its own teleports to a null slot.
     */
    public Location[] gameSpawn = new Location[2];
    private BattleFly plugin = BattleFly.plugin;
    /**
     * Team cursor: 0 sends the next player to Honey, 1 to Slime. Because it is static it carries
     * over between calls, so after three players (Honey, Slime, Honey) the next giveKits starts
     * with Slime.
     */
    private static int id = 0;
    public static int teamH = 0;
    public static int teamS = 0;

    /**
     * Each list holds at most one entry, the current scoreboard text for its team, stored in
     * sbCMsg under key 3 (Honey) or 2 (Slime).
     */
    public static List<String> nameH = new ArrayList<>();
    public static List<String> nameS = new ArrayList<>();

    // tp players on map and give them their stuff
    public void giveKits() {
        // Coordinates are read as strings and parsed as decimals (the setup centres them on a block). A
        // missing or non-numeric value throws NumberFormatException and stops the kit handout for everyone.
        gameSpawn[0] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world")),Double.parseDouble(plugin.getConfig().getString("GameSpawn.Pos1.x")),Double.parseDouble(plugin.getConfig().getString("GameSpawn.Pos1.y")),Double.parseDouble(plugin.getConfig().getString("GameSpawn.Pos1.z")));
        gameSpawn[1] = new Location(Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world")),Double.parseDouble(plugin.getConfig().getString("GameSpawn.Pos2.x")),Double.parseDouble(plugin.getConfig().getString("GameSpawn.Pos2.y")),Double.parseDouble(plugin.getConfig().getString("GameSpawn.Pos2.z")));

        // Players in any other game mode are skipped, and stream order decides who lands on which
        // team.
        plugin.playersInGame.stream().filter(p -> p.getGameMode() == GameMode.ADVENTURE).forEach(this::giveKit);
    }

    @SuppressWarnings("deprecation")
    public void giveKit(Player player) {
        switch (id) {
            case 0: {
                player.getInventory().setHelmet(new ItemStack(Material.HONEY_BLOCK));
                // Clears the score kept under the old line text and drops entry 3 while it maps to
                // nameH; otherwise the stale "Team Honey" line would stay beside the new one.
                ScoreboardTask.sb.resetScores(ScoreboardTask.sbCMsg.get(3).get(0));
                ScoreboardTask.sbCMsg.remove(3, nameH);
                teamH++;

                // Replaces the single old line so the list never grows: with teamH going from 1 to
                // 2, "Team Honey: 1" becomes "Team Honey: 2".
                if (nameH.size() == 1) nameH.remove(0);
                nameH.add(0, ChatColor.GOLD + "Team Honey: " + ChatColor.WHITE + teamH);
                ScoreboardTask.sbCMsg.put(3, nameH);

                // Teleports before the cursor flips, so gameSpawn[id] is still this team's spawn.
                player.teleport(gameSpawn[id]);
                ScoreboardTask.honey.addPlayer(player);
                plugin.playersTeamHoney.add(player);

                id = 1;
                break;
            }
            case 1: {
                player.getInventory().setHelmet(new ItemStack(Material.SLIME_BLOCK));
                ScoreboardTask.sb.resetScores(ScoreboardTask.sbCMsg.get(2).get(0));
                ScoreboardTask.sbCMsg.remove(2, nameS);
                teamS++;

                if (nameS.size() == 1) nameS.remove(0);
                nameS.add(0, ChatColor.GREEN + "Team Slime: " + ChatColor.WHITE + teamS);
                ScoreboardTask.sbCMsg.put(2, nameS);

                player.teleport(gameSpawn[id]);
                ScoreboardTask.slime.addPlayer(player);
                plugin.playersTeamSlime.add(player);

                id = 0;
                break;
            }
        }

        // give items to player
        player.getInventory().setItem(1, new ItemStack(ItemManager.sword));
        player.getInventory().setItem(0, new ItemStack(ItemManager.bow));
        player.getInventory().setItem(4, new ItemStack(Material.ARROW));
        player.getInventory().setItem(8, new ItemStack(Material.BAKED_POTATO));

        player.getInventory().setChestplate(ItemManager.elytra);
        player.getInventory().setLeggings(ItemManager.leggings);
        player.getInventory().setBoots(ItemManager.boots);
        player.getInventory().setItemInOffHand(ItemManager.rocket);

        // 12200 ticks is 610 seconds at 20 ticks per second; particles and icon are hidden, and
        // true forces it over any existing glowing effect.
        player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 12200, 1, false, false, false), true);

        player.setInvulnerable(false);
    }

    // give the juggernaut kit to a player
    @SuppressWarnings("deprecation")
    public void giveKitJuggernaut(Player player) {
        // Clearing first removes the bow, sword and arrow left from the normal kit.
        player.getInventory().clear();
        // Stays gray when the player is on neither scoreboard team.
        String team = ChatColor.GRAY.toString();

        // give head item based on team
        if (ScoreboardTask.honey.getPlayers().contains(player)) {
            player.getInventory().setHelmet(new ItemStack(Material.HONEY_BLOCK));
            team = ChatColor.GOLD.toString();
        } else if (ScoreboardTask.slime.getPlayers().contains(player)) {
            player.getInventory().setHelmet(new ItemStack(Material.SLIME_BLOCK));
            team = ChatColor.GREEN.toString();
        } else {
            player.getInventory().setHelmet(new ItemStack(Material.SOUL_SAND));
        }

        // give items
        player.getInventory().setItem(0, new ItemStack(ItemManager.trident));
        player.getInventory().setItem(4, new ItemStack(ItemManager.juggernaut));
        player.getInventory().setItem(8, new ItemStack(Material.MELON_SLICE));

        player.getInventory().setChestplate(ItemManager.elytra);
        player.getInventory().setLeggings(ItemManager.leggings);
        player.getInventory().setBoots(ItemManager.boots);
        player.getInventory().setItemInOffHand(ItemManager.rocket);

        // 12 health is six hearts, down from the default 20.
        player.setMaxHealth(12);

        // slow down and protect the juggernaut
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 12200, 3, false, false, false), true);
        player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 12200, 2, false, false, false), true);

        player.setInvulnerable(false);

        // send message to spec
        for (Player playerOG : plugin.playersOutGame) {
            // Only spectators standing in the configured game world receive the message.
            if (playerOG.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
                // The team colour code follows the display name, so " is the new juggernaut" is
                // drawn in the team's colour.
                playerOG.sendMessage(ChatColor.YELLOW + "#-------------------------------#\n" + ChatColor.DARK_PURPLE +
                                ChatColor.BOLD + "    " + player.getDisplayName() + team + " is the new juggernaut" + "\n" +
                        ChatColor.YELLOW + "#-------------------------------#\n");
            }
        }
    }
}
