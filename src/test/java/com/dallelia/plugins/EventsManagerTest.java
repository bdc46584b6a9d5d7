/*
 * Tests the event handlers by scripting joins, quits, kicks, clicks, eating, chat and gliding in
 * Console runs, then checking the printed events and player state. Two tests read the plugin's
 * public playersInGame list and state map by reflection through Console.field, so renaming those
 * fields breaks them.
 */
package com.dallelia.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class EventsManagerTest {
	@Test
	void joiningAndLeavingTheGameWorld() throws IOException {
		// Only players in battlefly get the welcome, adventure mode and invulnerability; Dan joins
		// world and Bob moves there, so both show no flags and only Admin and Cid stay bar
		// viewers.
		Console.run(Console.start("show Admin", "join Dan world", "show Dan", "Bob world world", "show Bob", "bar"))
				.has("[Admin] <Server> Welcome to the server", "[show Admin] at battlefly 0.0 64.0 0.0, ADVENTURE", "flags: op invulnerable\n", "[show Dan] at world 0.0 64.0 0.0, SURVIVAL", "[show Dan] flags:\n",
						"[show Bob] at world", "[show Bob] flags:\n", "viewers: Admin Cid\n")
				.lacks("[Dan] <Server> Welcome");
	}

	@Test
	@SuppressWarnings("unchecked")
	void quittingOrKickedTeamPlayersLeaveTheirTeamForTheLobby() throws Exception {
		Console c = Console.run(Console.game("tick 81", "Bob quit", "kick Cid", "tick 20", "show Dan"))
				.has("[Bob] <Server> Arivederci Bob", "[Cid] <Server> Arivederci Cid", "line: Team Honey: 1", "line: Team Slime: 1");
		// Indexes 1 and 2 are Bob and Cid, who quit and were kicked; the assertions show they stay
		// in the list.
		for (Player p : ((List<Player>) c.field("playersInGame")).subList(1, 3)) {
			assertTrue(p.getInventory().getContents().isEmpty());
			// The lobby block (1, 64, 1) from ARENA, centred to 1.5 and 1.5.
			assertEquals("battlefly 1.5 64.0 1.5", p.getLocation().toString());
		}
		// Bob and Dan are both Slime, so losing them leaves Honey as the winner.
		Console.run(Console.game("tick 81", "Bob quit", "kick Dan"))
				.has("[Admin] title: Team Honey won", "[Server]  Team Honey Won", "[Server] -Admin", "[Server] -Cid").lacks("error");
	}

	@Test
	void theRocketIsReloadedWithACooldown() throws IOException {
		Console c = Console.run(Console.start("Admin /battlefly kit 1", "Admin rightclick", "show Admin", "Admin hold 1", "Admin rightclick",
				"show Admin", "tick", "show Admin", "Admin rightclick 5 64 5", "gamemode Admin creative", "Admin rightclick 5 64 5"));
		c.has("level 0, held 0", "off hand: FIREWORK_ROCKET x1", "level 1, held 1", "off hand: FIREWORK_ROCKET x2", "level 0, held 1",
				"off hand: FIREWORK_ROCKET x1", "cooldown: FIREWORK_ROCKET 100", "cancelled: PlayerInteractEvent");
		// Exactly one interact in the whole run is cancelled.
		assertEquals(1, c.count("cancelled"));
	}

	@Test
	void foodIsRefilledOnceACooldown() throws IOException {
		// Eating sets a 300-tick cooldown on both kit foods, and the slot still holds one potato
		// afterwards.
		Console.run(Console.start("Admin /battlefly kit 1", "Admin hold 8", "Admin eat", "show Admin", "tick", "show Admin"))
				.has("slot 8: BAKED_POTATO x1", "cooldown: BAKED_POTATO 300", "cooldown: MELON_SLICE 300");
		// The second bite, one tick into the cooldown, is not refilled, so slot 8 ends up empty.
		Console.run(Console.start("Admin /battlefly kit 1", "Admin hold 8", "Admin eat", "tick", "Admin eat", "show Admin")).lacks("slot 8");
	}

	@Test
	void theGameWorldIsProtectedOutsideCreative() throws IOException {
		// Bob, outside creative in battlefly, has his drop, click, swap, chat, portal and
		// armour-stand actions blocked; Cid in creative and Dan in another world do the same
		// freely.
		Console c = Console.run(Console.start("join Dan world", "gamemode Cid creative", "Bob drop", "Bob click 0", "Bob swap", "Bob chat hi",
				"Bob portal", "Bob armorstand", "Cid drop", "Cid chat hi", "Cid armorstand", "Dan drop", "Dan chat hi", "Dan armorstand"));
		c.has("cancelled: PlayerDropItemEvent", "cancelled: InventoryClickEvent", "cancelled: PlayerSwapHandItemsEvent",
				"cancelled: PlayerChatEvent", "cancelled: PlayerPortalEvent", "[Bob] !!-You are not allowed to steal-!!",
				"cancelled: PlayerArmorStandManipulateEvent", "[Admin] <Cid> hi", "[Admin] <Dan> hi");
		// All six cancels are Bob's; Cid's and Dan's chat reaches Admin.
		assertEquals(6, c.count("cancelled"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void glidingIsRecordedWhenTheToggleFires() throws Exception {
		// Cid never glides but has a false entry, so the map holds players who never toggled.
		Console c = Console.run(Console.start("Bob glide on", "Bob glide off"));
		Map<UUID, Boolean> state = (Map<UUID, Boolean>) c.field("state");
		assertEquals(true, state.get(c.server.getPlayer("Bob").getUniqueId()));
		assertEquals(false, state.get(c.server.getPlayer("Cid").getUniqueId()));
	}
}
