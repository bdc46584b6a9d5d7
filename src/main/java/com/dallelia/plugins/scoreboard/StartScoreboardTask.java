/*
 * Sets up and keeps the match countdown shown on the scoreboard. start() builds the animated title
 * frames and the initial line map, with the timer loaded from config, then schedules a
 * ScoreboardTask every 20 ticks; that task calls updateTimer() each run. The static minute,
 * second, onTimer and color fields hold the timer state shared between those calls, and the
 * setupTimer overloads load or overwrite it, with the int overloads also saving it to config.
 */
package com.dallelia.plugins.scoreboard;

import com.dallelia.plugins.BattleFly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class StartScoreboardTask {

    /* Initialize the plugin and variables */
    private static BattleFly plugin = BattleFly.plugin;

    public static int minute = 0;
    public static int second = 0;
    /**
     * Only while this is true does updateTimer() count down.
     */
    public static boolean onTimer =false;
    /**
     * Colour code for the digits in the time line; updateTimer() changes it at 2:00 and 1:00.
     */
    public static String color = "§f";
    // Start the scoreboard runnable
    public static void start() {
        String minuteZero = "0";
        String secondZero = "0";
        List<String> title = new ArrayList<>();
        // If you want to set multiple titles
        title.add("§d--=<§l§5Battle-Fly§r§d>=--");
        // Each following frame moves the gold highlight one letter along, giving a sweep
        // animation.
        title.add("§d--=<§l§6B§5attle-Fly§r§d>=--");
        title.add("§d--=<§l§5B§6a§5ttle-Fly§r§d>=--");
        title.add("§d--=<§l§5Ba§6t§5tle-Fly§r§d>=--");
        title.add("§d--=<§l§5Bat§6t§5le-Fly§r§d>=--");
        title.add("§d--=<§l§5Batt§6l§5e-Fly§r§d>=--");
        title.add("§d--=<§l§5Battl§6e§5-Fly§r§d>=--");
        title.add("§d--=<§l§5Battle§6-§5Fly§r§d>=--");
        title.add("§d--=<§l§5Battle-§6F§5ly§r§d>=--");
        title.add("§d--=<§l§5Battle-F§6l§5y§r§d>=--");
        title.add("§d--=<§l§5Battle-Fl§6y§r§d>=--");

        // Set the content. Each key is the score of its line
        Map<Integer, List<String>> sbData  = new HashMap<>();
        // Each blank line uses a different format code because scoreboard entries are keyed by
        // text; identical blank strings would collapse into one line.
        List<String> voidLine6 = new ArrayList<>();
        voidLine6.add("§k");
        List<String> void4 = new ArrayList<>();
        void4.add("§l");
        List<String> void1 = new ArrayList<>();
        void1.add("§r");
        List<String> kill = new ArrayList<>();
        kill.add("§c-=<§4SkyRunner§c>=-");

        List<String> time = new ArrayList<>();
        setupTimer();
        // Pads single digits, e.g. 5 minutes 7 seconds becomes "05:07".
        if (minute < 10)
            minuteZero = "0";
        else
            minuteZero = "";
        if (second < 10)
            secondZero = "0";
        else
            secondZero = "";
        time.add(0,"§bTime: §f" + minuteZero + minute + ":" + secondZero + second);

        List<String> teamHoney = new ArrayList<>();
        teamHoney.add("§6Team Honey: §f0");
        List<String> teamSlime = new ArrayList<>();
        teamSlime.add("§aTeam Slime: §f0");

        sbData.put(6, voidLine6);
        sbData.put(5, time);
        sbData.put(4, void4);
        sbData.put(3, teamHoney);
        sbData.put(2, teamSlime);
        sbData.put(1, void1);
        sbData.put(0, kill);

        // Starts at once, then repeats every 20 ticks, so the timer moves one second per run.
        new ScoreboardTask(title, sbData).runTaskTimer(plugin, 0, 20);
    }
    public  static void  setupTimer(){
        minute = plugin.getConfig().getInt("Timer.minutes");
        second = plugin.getConfig().getInt("Timer.seconds");
    }
    public  static void  setupTimer(int minutes){
        minute=minutes;
        // Minutes 7 and 12 get a 30-second start, e.g. 7 gives 7:30; any other value starts on the
        // whole minute.
        if (minutes == 7 || minutes == 12)
            second = 30;
        else
            second = 0;
        plugin.config.set("Timer.minutes",minutes);
        plugin.config.set("Timer.seconds",second);
        plugin.config.options().copyDefaults(true);
        plugin.saveConfig();
    }

    public  static void  setupTimer(int minutes, int seconds){
        minute=minutes;
        second=seconds;
        plugin.config.set("Timer.minutes",minutes);
        plugin.config.set("Timer.seconds",second);
        plugin.config.options().copyDefaults(true);
        plugin.saveConfig();
    }
    /**
     * Builds the one-entry time line for score 5, counting down one second first when onTimer is
     * set, then firing the fixed-time events below.
     */
    public static List<String> updateTimer(){
        List<String> time = new ArrayList<>();
        String minuteZero = "0";
        String secondZero = "0";
        // timer of the game if its on play timer
        if (onTimer) {
            second --;
            // Borrow a minute, e.g. 3:00 becomes 2:59. The second after 00:00 ends the timer, and the
            // clock stays at 00:00.
            if (second == -1) {
                // At 0:00 the second goes to -1; with no minute left it is pinned back to 0, the
                // timer stops and every in-game player's max health drops to 1.
                if (minute <= 0) {
                    second = 0;
                    onTimer = false;
                    // set the max health of every player in game to 1
                    for (Player player : plugin.playersInGame){
                        player.setMaxHealth(1);

                    }
                } else {
                    second = 59;
                    minute --;
                }
            }
        }

        if (minute < 10)
            minuteZero = "0";
        else
            minuteZero = "";
        if (second < 10)
            secondZero = "0";
        else
            secondZero = "";

        // These checks look only at the clock value, not onTimer, so they fire on every call while
        // the clock shows that time.
        if (minute == 2 && second == 10){
            for (Player player : plugin.playersOutGame) {
                if (player.getWorld() == Bukkit.getServer().getWorld(plugin.getConfig().getString("GameSpawn.world")))
                    player.sendTitle("§5Juggernaut", "§d§l is coming");
            }
        }
        // At 2:00 the portal phase starts and the digits turn yellow; at 1:00 they turn dark red.
        if (minute == 2 && second == 0){
            plugin.gameManager.onPortal=true;
            plugin.gameManager.onPortalBorder();
            color = "§e";
        }
        if (minute == 1 && second == 0){
            color = "§4";
        }
        if (time.size()==1)
            time.remove(0);
        // E.g. 1:05 after the 1:00 colour change reads "Time: " followed by the dark red "01:05".
        time.add(0,"§bTime: "+ color + minuteZero + minute + ":" + secondZero + second);
        return time;
    }
}
