/*
 * Drives each /battlefly subcommand through Console runs that begin with the common four-line
 * start, checks the chat output in order with has, counts repeated messages, and reads config.yml
 * back from the run's folder. Each Console.run makes a new temporary folder, so each test's config
 * begins from the plugin's defaults unless again is used. Position assertions go through xyz,
 * which joins the three axis strings of a position.
 */
package com.dallelia.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class CommandManagerTest {
	/**
	 * Compared against out, which has the § codes removed, so it matches however the plugin
	 * colours the message.
	 */
	private static final String UNKNOWN = "this command does not exist, use /battlefly help";

	/**
	 * Compares the values as strings, so the check also pins the stored form: a centred spawn
	 * reads "10.5 64 -2.5" while a raw corner reads "10 64 -3".
	 */
	private static String xyz(FileConfiguration config, String path) {
		return config.getString(path + ".x") + " " + config.getString(path + ".y") + " " + config.getString(path + ".z");
	}

	@Test
	void helpListsTheCommands() throws IOException {
		// The empty word checks that a bare /battlefly also prints the help, in this order.
		for (String word : new String[] {"help", "h", "?", ""})
			Console.run(Console.start("Admin /battlefly " + word)).has("[Admin] /battlefly add <player>", "/battlefly droptool",
					"/battlefly ghost", "/battlefly kit", "/battlefly listPlayer", "/battlefly remove", "/battlefly setup",
					"[Admin] /battlefly start");
	}

	@Test
	void refusesOtherPlayersAndUnknownCommands() throws IOException {
		// Covers a non-op player, an unknown word from an op, and the console, whose line carries
		// no player name; lacks proves the refused help printed no command list.
		Console.run(Console.start("Bob /battlefly help", "Admin /battlefly fly", "/battlefly help"))
				.has("[Bob] You do not have permission to run that command", "[Admin] " + UNKNOWN, "[Server] Only players can run that command")
				.lacks("/battlefly add").lacks("error");
		// A missing word gets the usage message
		Console c = Console.run(Console.start("Admin /battlefly kit", "Admin /battlefly ghost", "Admin /battlefly setup", "Admin /battlefly add",
				"Admin /battlefly remove", "Admin /battlefly setup collocate", "Admin /battlefly setup playerneeded",
				"Admin /battlefly setup timer minutes")).lacks("error");
		// Of the eight incomplete commands, six fall back to the general message; the two setup
		// commands with a number missing get their own usage text, which doesn't contain UNKNOWN.
		assertEquals(6, c.count(UNKNOWN));
		c.has("use /battlefly setup playerneeded <number>", "use /battlefly setup timer minutes <number>");
	}

	@Test
	void kitsGiveTheTeamKitsAndTheJuggernautKit() throws IOException {
		// Kit 1 and kit 2 differ by helmet, honey then slime, and kit 3 gets the bare unknown
		// message; the trailing newline shows that no usage hint follows it.
		Console.run(Console.start("Admin /battlefly kit 1", "show Admin", "Admin /battlefly kit 2", "show Admin", "Admin /battlefly kit 3"))
				.has("[show Admin] slot 0: BOW x1 Bow", "slot 1: STONE_SWORD x1 Sword", "slot 4: ARROW x1", "slot 8: BAKED_POTATO x1",
						"helmet: HONEY_BLOCK x1", "chestplate: ELYTRA x1 Dragon Wings", "leggings: CHAINMAIL_LEGGINGS", "boots: CHAINMAIL_BOOTS",
						"off hand: FIREWORK_ROCKET x1 Turbo Rocket", "helmet: SLIME_BLOCK", "[Admin] this command does not exist\n");
		// The juggernaut kit taken after kit 1 is announced to the other players, sets max health
		// to 12, and leaves no team line or slot 1 item.
		Console.run(Console.start("Admin /battlefly kit 1", "Admin /battlefly kit juggernaut", "show Admin"))
				.has("[Bob]     Admin is the new juggernaut", "[Cid]     Admin is the new juggernaut", "health 12.0/12.0",
						"slot 0: TRIDENT x1 Trident", "slot 4: TURTLE_HELMET x1 Juggernaut", "slot 8: MELON_SLICE", "helmet: SOUL_SAND",
						"effect: SLOW", "effect: DAMAGE_RESISTANCE")
				.lacks("slot 1:").lacks("team:");
	}

	@Test
	void theWandMarksBothPositionsAndOtherItemsBreakBlocks() throws IOException {
		Console c = Console.run(Console.start("Admin /battlefly droptool", "show Admin", "setblock battlefly 10 64 -3 GOLD_BLOCK",
				"Admin break 10 64 -3", "block battlefly 10 64 -3", "Admin rightclick 12 66 -1", "Admin /battlefly kit 1", "Admin hold 1",
				"Admin break 11 64 -3", "block battlefly 10 64 -3", "setblock battlefly 11 64 -3 GOLD_BLOCK", "Admin break 11 64 -3",
				"block battlefly 11 64 -3", "Admin hold 5", "Admin break 11 64 -3")).lacks("error");
		c.has("[show Admin] slot 0: NETHERITE_HOE x1 Zaphoe", "[Admin] First position (10, 64, -3)", "cancelled: BlockBreakEvent",
				"block 10 64 -3: GOLD_BLOCK", "[Admin] Second position (12, 66, -1)", "block 11 64 -3: AIR");
		// Only the wand break is cancelled; the later breaks with slots 1 and 5 go through, and
		// the gold block placed at 11 64 -3 turns to air.
		assertEquals(1, c.count("cancelled"));
		FileConfiguration config = c.config();
		// Wand positions are stored as raw block coordinates, unlike the centred spawns that
		// collocate writes.
		assertEquals("10 64 -3", xyz(config, "Wand.Pos1"));
		assertEquals("12 66 -1", xyz(config, "Wand.Pos2"));
	}

	@Test
	void setupWorldStoresThePlayersWorld() throws IOException {
		// world world moves Admin to the world named world, so setup records the player's current
		// world rather than battlefly.
		Console c = Console.run(Console.start("Admin world world", "Admin /battlefly setup world")).has("[Admin] World: world");
		assertEquals("world", c.config().getString("GameSpawn.world"));
	}

	@Test
	void setupPlayerNeededSetsTheTimerForTwoFourSixAndEight() throws IOException {
		// Each row holds players needed, then the expected minutes and seconds: 2, 4, 6 and 8 give
		// 5:0, 7:30, 10:0 and 12:30, and 3 gives 10:0, the same as the default; seconds are stored
		// as 0, not 00.
		String[][] cases = {{"2", "5", "0"}, {"4", "7", "30"}, {"6", "10", "0"}, {"8", "12", "30"}, {"3", "10", "0"}};
		for (String[] t : cases) {
			// A new server for each row, so every case starts from the default config and not from
			// the previous row's values.
			FileConfiguration config = Console.run(Console.start("Admin /battlefly setup playerneeded " + t[0])).has("PlayerNeeded: " + t[0]).config();
			assertEquals(t[0] + " " + t[1] + ":" + t[2], config.getString("PlayerNeeded") + " " + config.getString("Timer.minutes") + ":"
					+ config.getString("Timer.seconds"));
		}
		Console c = Console.run(Console.start("Admin /battlefly setup playerneeded abc"))
				.has("[Admin] this command does not exist, use /battlefly setup playerneeded <number>");
		// A non-number leaves PlayerNeeded at its default of 4.
		assertEquals(4, c.config().getInt("PlayerNeeded"));
	}

	@Test
	void setupTimerTakesMinutesOnly() throws IOException {
		Console c = Console.run(Console.start("Admin /battlefly setup timer minutes 12"));
		// The command sets seconds as well: 12 minutes is stored as 12:30 here, while 9 below is
		// stored as 9:0.
		assertEquals("12:30", c.config().getString("Timer.minutes") + ":" + c.config().getString("Timer.seconds"));
		c.again(Console.start("Admin /battlefly setup timer minutes 9", "Admin /battlefly setup timer minutes x", "Admin /battlefly setup timer hours 3"));
		// count sees only the latest restart's output, because again replaces out; the bad value x
		// and the unknown unit hours each give the usage line once.
		assertEquals(2, c.count("[Admin] this command does not exist, use /battlefly setup timer minutes <number>"));
		assertEquals("9:0", c.config().getString("Timer.minutes") + ":" + c.config().getString("Timer.seconds"));
	}

	@Test
	void setupCollocateStoresTheArena() throws IOException {
		Console c = Console.run(Console.start("Admin /battlefly setup collocate spawn1", "Admin /battlefly droptool", "Admin break 10 64 -3",
				"Admin rightclick 12 66 -1", "Admin /battlefly setup collocate lobby", "Admin /battlefly setup collocate spawn1",
				"Admin /battlefly setup collocate spawn2", "Admin /battlefly setup collocate portal", "Admin /battlefly setup collocate foo"));
		c.has("[Admin] the default coordinates are (0,0,0)", "[Admin] Spawn-1: (0, 0, 0)", "LobbySpawn: (10, 64, -3)", "Spawn-1: (10, 64, -3)",
				"Spawn-2: (10, 64, -3)", "Portal: (10, 64, -3) (12, 66, -1)", UNKNOWN);
		// Only the first collocate, run before the wand marked anything, warns about the default
		// coordinates.
		assertEquals(1, c.count("default coordinates"));
		FileConfiguration config = c.config();
		// Spawns are centred on the block: wand position 1 at (10, 64, -3) becomes 10.5 64 -2.5,
		// with 0.5 added to x and z and y left at 64.
		for (String spawn : new String[] {"LobbySpawn", "Pos1", "Pos2"})
			assertEquals("10.5 64 -2.5", xyz(config, "GameSpawn." + spawn));
		// The portal corners keep the raw block coordinates of both wand positions.
		assertEquals("10 64 -3", xyz(config, "GameSpawn.PortalPos1"));
		assertEquals("12 66 -1", xyz(config, "GameSpawn.PortalPos2"));
	}

	@Test
	void thePlayerListAddsListsAndRemoves() throws IOException {
		// Bob is added and then refused as a duplicate, Nobody isn't online, and Cid is refused
		// while in creative; once the limit is lowered to 2, Admin fills the list and Cid hits the
		// maximum. After removing Bob and then all, a wand right-click on Cid adds Cid, and a
		// second click reports the duplicate.
		Console.run(Console.start("Admin /battlefly add Bob", "Admin /battlefly add Bob", "Admin /battlefly add Nobody", "gamemode Cid creative",
				"Admin /battlefly add Cid", "Admin /battlefly setup playerneeded 2", "Admin /battlefly add Admin", "Admin /battlefly add Cid",
				"Admin /battlefly listplayer", "Admin /battlefly remove Bob", "Admin /battlefly remove all", "Admin /battlefly droptool",
				"Admin rightclick Cid", "Admin rightclick Cid", "Admin /battlefly listplayer"))
				.has("[Admin] Bob has been added to the list", "[Admin] Bob is already inside the list", "[Admin] Nobody doesn't exist",
						"[Admin] Cid is in Creative", "Admin has been added", "[Admin] !!-Number of players max-!!", "-=<Players>=-  (2)",
						"[Admin] 1) Bob", "[Admin] 2) Admin", "[Admin] Bob has been removed to the list", "[Admin] Cid has been added to the list",
						"[Admin] Cid is already inside the list", "-=<Players>=-  (1)", "[Admin] 1) Cid\n");
	}

	@Test
	void ghostHidesAndShowsThePlayer() throws IOException {
		// After switching to creative, ghost on and then off still leave invulnerable and
		// allowFlight set, and an unknown argument gets the bare unknown message.
		Console.run(Console.start("Admin /battlefly ghost on", "show Admin", "Admin /battlefly ghost off", "show Admin", "gamemode Admin creative",
				"Admin /battlefly ghost on", "Admin /battlefly ghost off", "show Admin", "Admin /battlefly ghost maybe"))
				.has("flags: op invulnerable invisible allowFlight\n", "flags: op\n", "flags: op invulnerable allowFlight\n",
						"[Admin] this command does not exist\n");
	}

	@Test
	void spawnNpcShowsItToEveryoneAndToLaterPlayers() throws IOException {
		// The NPC takes Admin's name and position in battlefly; Bob and Cid get the packets at
		// spawn time, and Dan, joining later, gets them through the join path.
		Console.run(Console.start("Admin move 5 64 7", "Admin /battlefly spawnnpc", "join Dan world"))
				.has("[Bob] packet: PlayerInfo ADD_PLAYER Admin", "[Bob] packet: NamedEntitySpawn Admin at battlefly 5.0 64.0 7.0",
						"[Bob] packet: EntityHeadRotation Admin", "[Cid] packet: NamedEntitySpawn Admin", "[Admin] NPC created",
						"[Dan] packet: PlayerInfo ADD_PLAYER Admin", "[Dan] packet: NamedEntitySpawn Admin at battlefly 5.0 64.0 7.0");
	}

	@Test
	void tabCompletesEachWord() throws IOException {
		// Each line ends with a space, so the completion is for the next word; remove offers all
		// plus the online names.
		Console.run(Console.start("Admin tab /battlefly ", "Admin tab /battlefly remove ", "Admin tab /battlefly setup collocate ",
				"Admin tab /battlefly setup timer minutes "))
				.has("[Admin] tab: add droptool ghost help kit listplayer remove setup start\n", "[Admin] tab: all Admin Bob Cid\n",
						"[Admin] tab: lobby spawn1 spawn2 portal\n", "[Admin] tab: 5 10 15\n");
	}
}
