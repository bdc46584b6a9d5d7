/*
 * Plays whole games through Console.game, which marks the arena and starts a four-player game with
 * Admin and Cid on Honey and Bob and Dan on Slime, then moves time forward with tick lines. The
 * tests follow a game from the start countdown through deaths, water, the timer, the juggernaut
 * call and the portal to the end, and also cover the sidebar and boss bar, which also run with no
 * game started.
 */
package com.dallelia.plugins;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class GameTest {
	@Test
	void startGivesAlternateKitsAtTheCentredSpawnsAndCountsDown() throws IOException {
		// Spawns are centred in their block: spawn1 (10, 64, -3) puts Admin at 10.5 64.0 -2.5, and
		// spawn2 (20, 64, 5) puts Bob at 20.5 64.0 5.5 even after his move.
		Console.run(Console.game("Bob move 5 64 5", "show Admin", "show Bob", "tick 81", "show Bob"))
				.has("[Server] <Server> The game has started",
						"[show Admin] at battlefly 10.5 64.0 -2.5", "[show Admin] helmet: HONEY_BLOCK",
						"[show Bob] at battlefly 20.5 64.0 5.5", "[show Bob] helmet: SLIME_BLOCK",
						"[Bob] <Server> 5", "[Bob] <Server> 4", "[Bob] <Server> 3", "[Bob] <Server> 2", "[Bob] <Server> 1",
						"[Bob] title: GO!!", "[show Bob] team: Slime", "[show Bob] line: Time: 10:00")
				.lacks("error");
	}

	@Test
	void startRefusesTheWrongPlayerCount() throws IOException {
		// Two players against the default of 4 is too low; three against a limit lowered to 2 is
		// too high, and neither run starts the game.
		Console.run(Console.start("Admin /battlefly add Bob", "Admin /battlefly add Cid", "Admin /battlefly start"))
				.has("[Admin] !!-Number of players too low-!!").lacks("The game has started");
		Console.run(Console.start("Admin /battlefly add Bob", "Admin /battlefly add Cid", "Admin /battlefly add Admin",
				"Admin /battlefly setup playerneeded 2", "Admin /battlefly start"))
				.has("[Admin] !!-Number of players too high-!!").lacks("The game has started");
	}

	@Test
	void theTimerEndsAtZeroWithMaxHealthOne() throws IOException {
		// 1320 ticks, 66 seconds at 20 ticks a second, takes the one-minute clock to 00:00; Bob's
		// max health drops to 1 and he stays at his spawn.
		Console.run(Console.concat(Console.start("Admin /battlefly setup timer minutes 1"), Console.concat(Console.GAME, "tick 1320", "show Bob")))
				.has("[show Bob] at battlefly 20.5 64.0 5.5", "health 1.0/1.0", "[show Bob] line: Time: 00:00");
	}

	@Test
	void aKilledTeamPlayerBecomesAGhostAndOthersRespawnInTheLobby() throws IOException {
		// Cid, a Honey player killed by Bob, becomes a ghost at 8.0 101.0 8.0 with team Death and
		// an empty inventory, and Bob gets a golden apple; Eve, who is not in the game, respawns
		// at the lobby.
		Console.run(Console.game("tick 81", "Cid die Bob", "join Eve battlefly", "Eve die", "tick 20", "show Bob", "show Cid", "show Eve"))
				.has("[show Bob] slot 7: GOLDEN_APPLE x1", "line: Team Honey: 1", "[show Cid] at battlefly 8.0 101.0 8.0, ADVENTURE, health 20.0/20.0",
						"flags: invulnerable invisible allowFlight\n[show Cid] helmet: null", "[show Cid] team: Death",
						"[show Eve] at battlefly 1.5 64.0 1.5")
				.lacks("[show Cid] slot");
	}

	@Test
	void theLastDeathOfATeamEndsTheGame() throws IOException {
		// Admin and Cid are both Honey, so their deaths give Slime the win; everyone returns to
		// the lobby in adventure with full health, the list empties, and the clock reads 10:00
		// again.
		Console.run(Console.game("tick 81", "Admin die", "Cid die", "show Admin", "show Bob", "Admin /battlefly listplayer", "tick 20", "show Dan"))
				.has("[Bob] title: Team Slime won", "[Server]  Team Slime Won", "[Server] -Bob", "[Server] -Dan",
						"[show Admin] at battlefly 1.5 64.0 1.5, ADVENTURE, health 20.0/20.0", "[show Admin] flags: op invulnerable\n",
						"[show Bob] at battlefly 1.5 64.0 1.5, ADVENTURE, health 20.0/20.0", "flags: invulnerable\n[show Bob] helmet: null",
						"-=<Players>=-  (0)", "[show Dan] line: Time: 10:00");
	}

	@Test
	void waterKillsTeamPlayersOutsideCreative() throws IOException {
		// The water at 3 64 3 kills Bob, who goes to the ghost point, while Dan in creative stands
		// in it unharmed.
		Console.run(Console.game("tick 81", "setblock battlefly 3 64 3 WATER", "Bob move 3 64 3", "gamemode Dan creative", "Dan move 3 64 3",
				"show Bob", "show Dan"))
				.has("[show Bob] at battlefly 8.0 101.0 8.0", "[show Bob] team: Death", "[show Dan] at battlefly 3.0 64.0 3.0");
	}

	@Test
	void theTimerCallsTheJuggernautAndOpensThePortalOnce() throws IOException {
		Console c = Console.run(Console.concat(Console.start("Admin /battlefly setup timer minutes 5"), Console.concat(Console.GAME,
				"setblock battlefly 1 64 1 GOLD_BLOCK", "setblock battlefly 2 64 1 REDSTONE_BLOCK", "tick 3481", "show Dan", "tick 200",
				"show Dan", "block battlefly 1 64 1", "block battlefly 2 64 1", "block battlefly 3 64 1", "Bob portal", "Dan portal",
				"show Bob", "show Dan", "block battlefly 1 64 1", "block battlefly 2 64 1", "tick 1200", "show Dan")));
		// With a five-minute timer, the juggernaut warning comes at 02:10 and the portal opens at
		// 02:00: the blocks at 1 and 2 swap and 3 64 1 becomes a nether portal. Bob, entering
		// first, becomes juggernaut, Dan keeps his bow, and the two blocks swap back.
		c.has("[Dan] title: Juggernaut |  is coming", "[show Dan] line: Time: 02:10", "[show Dan] line: Time: 02:00", "block 1 64 1: REDSTONE_BLOCK",
				"block 2 64 1: GOLD_BLOCK", "block 3 64 1: NETHER_PORTAL", "[Dan]     Bob is the new juggernaut",
				"[show Bob] slot 0: TRIDENT", "helmet: SLIME_BLOCK", "[show Dan] slot 0: BOW", "block 1 64 1: GOLD_BLOCK",
				"block 2 64 1: REDSTONE_BLOCK", "[show Dan] line: Time: 01:00");
		// raw keeps the colour codes, so the clock is yellow (§e) at 02:00 and dark red (§4) at
		// 01:00.
		assertTrue(c.raw.contains("Time: \u00a7e02:00") && c.raw.contains("Time: \u00a7401:00"));
	}

	@Test
	void theSidebarTitleChangesEachSecond() throws IOException {
		Console c = Console.run(Console.start("tick", "show Bob", "tick 20", "show Bob"))
				.has("[show Bob] sidebar: --=<Battle-Fly>=--", "line: Time: 10:00", "line: Team Honey: 0", "line: Team Slime: 0", "line: -=<SkyRunner>=-");
		// The title's colours change between seconds: dark purple (§5) in one version and gold
		// (§6) from the first letter in a later one.
		assertTrue(c.raw.contains("sidebar: \u00a7d--=<\u00a7l\u00a75Battle-Fly") && c.raw.contains("sidebar: \u00a7d--=<\u00a7l\u00a76B"));
	}

	@Test
	void theBossBarCyclesItsTitles() throws IOException {
		// The bar moves through three titles and is back on the first after 2400 more ticks.
		Console.run(Console.start("tick 2", "bar", "tick 600", "bar", "tick 600", "bar", "tick 1200", "bar"))
				.has("bar: -=<Battle-Fly>=- | PINK | 0.9983 | viewers: Admin Bob Cid", "bar: Sub to ExampleCreator!! | RED",
						"bar: Promoted by Sample Works | RED", "bar: -=<Battle-Fly>=- | PINK");
	}
}
