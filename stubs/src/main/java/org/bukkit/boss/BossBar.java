// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
	private String title;
	private BarColor color;
	private double progress = 1.0;
	private boolean visible = true;
	private final List<Player> players = new ArrayList<>();

	/**
	 * The style is dropped, which Bukkit keeps.
	 */
	public BossBar(String title, BarColor color, BarStyle style) {
		this.title = title;
		this.color = color;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setColor(BarColor color) {
		this.color = color;
	}

	/**
	 * Accepts any value, where Bukkit throws IllegalArgumentException outside 0 to 1.
	 */
	public void setProgress(double progress) {
		this.progress = progress;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void addPlayer(Player player) {
		if (!players.contains(player)) players.add(player);
	}

	public void removePlayer(Player player) {
		players.remove(player);
	}

	public void removeAll() {
		players.clear();
	}

	public List<Player> getPlayers() {
		return new ArrayList<>(players);
	}

	@Override
	public String toString() {
		StringBuilder viewers = new StringBuilder();
		for (Player p : players) viewers.append(" ").append(p.getName());
		return title + " | " + color + " | " + String.format("%.4f", progress) + (visible ? "" : " | hidden") + " | viewers:" + viewers;
	}
}
