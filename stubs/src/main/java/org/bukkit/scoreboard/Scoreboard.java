// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
	final List<Objective> objectives = new ArrayList<>();
	final List<Team> teams = new ArrayList<>();

	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective(this);
		objectives.add(objective);
		return objective;
	}

	/** The objective shown in that slot, or null. */
	public Objective getObjective(DisplaySlot slot) {
		for (Objective o : objectives) if (o.getDisplaySlot() == slot) return o;
		return null;
	}

	public Team registerNewTeam(String name) {
		Team team = new Team(this, name);
		teams.add(team);
		return team;
	}

	public List<Team> getTeams() {
		return new ArrayList<>(teams);
	}

	/** Takes the entry off every objective. */
	public void resetScores(String entry) {
		for (Objective o : objectives) o.scores.remove(entry);
	}
}
