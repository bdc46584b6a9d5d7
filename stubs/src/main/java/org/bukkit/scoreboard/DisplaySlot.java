// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	SIDEBAR
}
