/*
 * Checks start-up and reload: a first start writes the default config, a value set by command
 * survives a restart in the same folder, and a reload with players in and out of the game world
 * brings the boss bar and sidebar back.
 */
package com.dallelia.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class BattleFlyTest {
	@Test
	void enableWritesTheDefaultsAndKeepsSetValues() throws IOException {
		Console c = Console.run().has("[Server] <Server> -=<BattleFly>=- On").lacks("error");
		FileConfiguration config = c.config();
		assertEquals("battlefly", config.getString("GameSpawn.world"));
		for (String pos : new String[] {"Pos1", "Pos2", "PortalPos1", "PortalPos2", "LobbySpawn"})
			for (String axis : new String[] {"x", "y", "z"}) assertEquals("0", config.getString("GameSpawn." + pos + "." + axis));
		assertEquals("0", config.getString("Wand.Pos2.z"));
		assertEquals(4, config.getInt("PlayerNeeded"));
		assertEquals("10", config.getString("Timer.minutes"));
		assertEquals("0", config.getString("Timer.seconds"));
		// Restarts twice in the same folder, once with the setup command and once with no lines,
		// so the value read back has passed through a restart.
		c.again(Console.start("Admin /battlefly setup playerneeded 6")).again();
		assertEquals(6, c.config().getInt("PlayerNeeded"));
	}

	@Test
	void disableAndReloadWithPlayersInAndOutOfTheGameWorld() throws IOException {
		// Dan joins another world, so only the three battlefly players are bar viewers after the
		// reload.
		Console.run(Console.start("join Dan world", "tick", "Admin /battlefly rl", "bar", "tick", "show Bob"))
				.has("[Server] -=<BattleFly>=- Off", "[Server] <Server> -=<BattleFly>=- On", "viewers: Admin Bob Cid\n",
						"[show Bob] sidebar: --=<Battle-Fly", "[Server] -=<BattleFly>=- Off")
				.lacks("error");
	}
}
