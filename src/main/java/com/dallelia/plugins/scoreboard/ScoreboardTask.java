package com.dallelia.plugins.scoreboard;

import com.dallelia.plugins.BattleFly;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class ScoreboardTask extends BukkitRunnable {

    /* Initialize the plugin and variables */
    private static BattleFly plugin = BattleFly.plugin;
    private List<String> title;
    /**
     * Keyed by sidebar score; each value lists the texts that line cycles through, one per run.
     */
    public static Map<Integer, List<String>> sbCMsg;
    /**
     * Next text index per line key; it is filled only in the constructor, so run() expects the
     * same key set it was built with.
     */
    private Map<Integer, Integer> currentCyclesArray = new HashMap<>();
    private String previousTitle = null;

    /**
     * Index of the title frame shown on the next run.
     */
    private int currentCyclesTitle = 0;

    public static Objective objective;
    /**
     * Static so other code can reach the board and teams; each new ScoreboardTask replaces them.
     */
    public static Scoreboard sb;
    public static Team honey;
    public static Team slime;
    public static Team death;

    // Constructor of ScoreboardTask BukkitRunnable object
    public ScoreboardTask(List<String> title, Map<Integer, List<String>> sbCMsg) {
        this.title = title;
        ScoreboardTask.sbCMsg = sbCMsg;
        for (Map.Entry<Integer, List<String>> entry : sbCMsg.entrySet()){
            this.currentCyclesArray.put(entry.getKey(), 0);
        }
        sb = plugin.getServer().getScoreboardManager().getNewScoreboard();

        objective = sb.registerNewObjective("dummy", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);

        honey = sb.registerNewTeam("Honey");
        honey.setPrefix("["+ ChatColor.YELLOW + ChatColor.BOLD +"Honey"+ChatColor.RESET+"]"+"-");
        honey.setAllowFriendlyFire(false);
        honey.setColor(ChatColor.GOLD);

        slime = sb.registerNewTeam("Slime");
        slime.setPrefix("["+ ChatColor.YELLOW + ChatColor.BOLD +"Slime"+ChatColor.RESET+"]"+"-");
        slime.setAllowFriendlyFire(false);
        slime.setColor(ChatColor.GREEN);

        death = sb.registerNewTeam("Death");
        death.setPrefix("["+ ChatColor.RED + ChatColor.BOLD +"Death"+ChatColor.RESET+"]"+"-");
        // Unlike the other two teams, Death allows friendly fire and never shows name tags.
        death.setAllowFriendlyFire(true);
        death.setColor(ChatColor.BLACK);
        death.setNameTagVisibility(NameTagVisibility.NEVER);
    }

    @Override
    public void run() {
        /*
         * timer
         * scoreboard line 5
         */
        int scoreboardLine = 5;
        // Sidebar entries are identified by their text, so the previous timer string's score is
        // reset before the new one is stored; otherwise the old time would stay as an extra line.
        ScoreboardTask.sbCMsg.remove(scoreboardLine,
                sbCMsg.get(scoreboardLine).get(0));
        sb.resetScores(sbCMsg.get(scoreboardLine).get(0));
        sbCMsg.put(scoreboardLine, StartScoreboardTask.updateTimer());

        /* Set the scoreboard title */
        if (title.size() == currentCyclesTitle)
            currentCyclesTitle = 0;

        if (title.size() > currentCyclesTitle) {
            objective.setDisplayName(ChatColor.translateAlternateColorCodes('&', title.get(currentCyclesTitle)));
            previousTitle = title.get(currentCyclesTitle);
        } else {

            // Reached only when the title list is empty, since the wrap above keeps the index
            // below any non-zero size.
            if (previousTitle == null) {
                objective.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&cNo title"));
            } else {
                objective.setDisplayName(ChatColor.translateAlternateColorCodes('&', previousTitle));
            }

        }

        /* Add the scoreboard content */
        for (Map.Entry<Integer, List<String>> entry : sbCMsg.entrySet()){
            // Get the scoreboard line content

            int maxSize = entry.getValue().size();

            if (maxSize != 0) {
                // Same wrap as the title: a line with 3 texts shows indices 0, 1, 2, then restarts
                // at 0; lines with no texts are skipped.
                if (maxSize == currentCyclesArray.get(entry.getKey())) {
                    currentCyclesArray.put(entry.getKey(), 0);
                }

                String text = entry.getValue().get(currentCyclesArray.get(entry.getKey()));

                //ChatColor.translateAlternateColorCodes allow to translate color variable like "&6" to "§6"
                //setScore set the line
                objective.getScore(ChatColor.translateAlternateColorCodes('&',text)).setScore(entry.getKey());
                // Advance after drawing so the next run shows the following text.
                int valueUpdate = currentCyclesArray.get(entry.getKey());
                valueUpdate++;
                currentCyclesArray.put(entry.getKey(), valueUpdate);

            }
        }
        // on every player online
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            // if player is in the game world give him scoreboard
            if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world"))) {
                // The effects last 25 ticks, a little longer than the 20-tick repeat set in
                // start(), so re-applying each run keeps them from lapsing.
                if (!plugin.playersInGame.contains(player))
                    player.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION,25,10, false , false, false), true);

                if (death.getPlayers().contains(player))
                    player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS,25,10, false , false, false), true);

                player.setScoreboard(sb);
            }
        }

        currentCyclesTitle++;
    }
}
