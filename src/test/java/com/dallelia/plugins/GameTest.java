package com.dallelia.plugins;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class GameTest {
	@Test
	void startGivesAlternateKitsAtTheCentredSpawnsAndCountsDown() throws IOException {
		Console.run(Console.game("Bob move 5 64 5", "show Admin", "show Bob", "tick 81", "show Bob"))
				.has("[Server] §3<Server> §6§lThe game has started",
						"[show Admin] at battlefly 10.5 64.0 -2.5", "[show Admin] helmet: HONEY_BLOCK",
						"[show Bob] at battlefly 20.5 64.0 5.5", "[show Bob] helmet: SLIME_BLOCK",
						"[Bob] §3<Server> §e5", "[Bob] §3<Server> §e4", "[Bob] §3<Server> §e3", "[Bob] §3<Server> §e2", "[Bob] §3<Server> §e1",
						"[Bob] title: §e§lGO!!", "[show Bob] team: Slime", "[show Bob] line: §bTime: §f10:00")
				.lacks("error");
	}

	@Test
	void startRefusesTheWrongPlayerCount() throws IOException {
		Console.run(Console.start("Admin /battlefly add Bob", "Admin /battlefly add Cid", "Admin /battlefly start"))
				.has("[Admin] §c!!-Number of players too low-!!").lacks("The game has started");
		Console.run(Console.start("Admin /battlefly add Bob", "Admin /battlefly add Cid", "Admin /battlefly add Admin",
				"Admin /battlefly setup playerneeded 2", "Admin /battlefly start"))
				.has("[Admin] §c!!-Number of players too high-!!").lacks("The game has started");
	}

	@Test
	void theTimerEndsAtZeroWithMaxHealthOne() throws IOException {
		Console.run(Console.concat(Console.start("Admin /battlefly setup timer minutes 1"), Console.concat(Console.GAME, "tick 1320", "show Bob")))
				.has("[show Bob] at battlefly 20.5 64.0 5.5", "health 1.0/1.0", "[show Bob] line: §bTime: §400:00");
	}
}
