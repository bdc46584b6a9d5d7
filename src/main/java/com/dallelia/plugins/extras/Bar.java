/*
 * Owns one boss bar with a purple title and runs a repeating scheduler task that drains the bar's
 * progress and switches its title and colour each time it empties. createBar builds the bar and
 * starts the task itself. It must run before addPlayer or getBar, because bar is null until then.
 * The scheduler id is kept in taskID.
 */
package com.dallelia.plugins.extras;

import com.dallelia.plugins.BattleFly;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class Bar {
	
    /**
     * Stays -1 until cast stores the id that the scheduler returns.
     */
    private int taskID = -1;
    private BattleFly plugin = BattleFly.plugin;
    private BossBar bar;
    
    public void addPlayer(Player p) {
    	bar.addPlayer(p);
    }
	
	public BossBar getBar() {
		return bar;
	}
	
    public void createBar(){
    	bar = Bukkit.createBossBar("" + ChatColor.BOLD + ChatColor.DARK_PURPLE + "-=<" + ChatColor.LIGHT_PURPLE
    			+ "Battle-Fly" + ChatColor.DARK_PURPLE + ">=-", BarColor.PINK, BarStyle.SOLID);
    	bar.setVisible(true);
    	cast();
    }
    
    // Cycles the bar's title and colour each time its progress runs out
    public void cast() {
    	setTaskID(Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {// makes a new runnable

			int count = -1;
			double progress = 1.0;
			// Each run takes 1/600 off the progress, so the bar empties after about 600 runs and
			// count then moves on.
			double time = 1.0/600;

			@Override
			public void run() {

				bar.setProgress(progress);
				// A count of -1 leaves the title alone, and 0, 1 and 2 set red titles. A count of
				// 3 falls to default, which restores the pink title and resets count to -1, so the
				// next emptying brings count back to 0. The result is a repeating pink, red, red,
				// red cycle. Java matches cases by value, so default's place before case 0 does
				// not change this.
				switch(count){
				case -1:
					break;
				default:
				{
					bar.setColor(BarColor.PINK);
					bar.setTitle(
							"" + ChatColor.BOLD + ChatColor.DARK_PURPLE + "-=<" + ChatColor.LIGHT_PURPLE
							+ "Battle-Fly" + ChatColor.DARK_PURPLE + ">=-");
					count = -1;
					break;
				}
				case 0:
				{
					bar.setColor(BarColor.RED);
					bar.setTitle(
							"" + ChatColor.BOLD + ChatColor.RED
							+ "Sub to ExampleCreator!!");
					break;
				}
				case 1:
				{
					bar.setColor(BarColor.RED);
					bar.setTitle(
							"" + ChatColor.ITALIC + ChatColor.RED
							+ "Promoted by Sample Works");
					break;
				}
				case 2:
				{
					bar.setColor(BarColor.RED);
					bar.setTitle(
							"" + ChatColor.BOLD + ChatColor.RED
							+ "Sub to ExampleCreator!!");
					break;
				}
				}

				progress -= time;
				if(progress <= 0){
					count += 1;
					progress = 1.0;
				}
			}

    	},0,0));
    }

	public int getTaskID() {
		return taskID;
	}

	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}
    
}
