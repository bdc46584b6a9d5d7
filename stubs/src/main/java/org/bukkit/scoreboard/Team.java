// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Team {
	private final Scoreboard board;
	private final String name;
	private final Set<Player> players = new LinkedHashSet<>();
	private String prefix = "";
	private ChatColor color;
	private boolean allowFriendlyFire = true;
	private NameTagVisibility nameTagVisibility;

	Team(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setColor(ChatColor color) {
		this.color = color;
	}

	public void setAllowFriendlyFire(boolean enabled) {
		allowFriendlyFire = enabled;
	}

	public void setNameTagVisibility(NameTagVisibility visibility) {
		nameTagVisibility = visibility;
	}

	public void addPlayer(Player player) {
		players.add(player);
	}

	public boolean removePlayer(Player player) {
		return players.remove(player);
	}

	public Set<Player> getPlayers() {
		return new LinkedHashSet<>(players);
	}

	/**
	 * Calls on the team still work after this in the stub, unlike Bukkit, which throws
	 * IllegalStateException once a team is unregistered.
	 */
	public void unregister() {
		board.teams.remove(this);
	}
}
