// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.boss.BossBar;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityPortalEnterEvent;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Team;

/**
 * Starts the server in the current folder with the plugin jar (or classes folder) given, then
 * reads console lines until "stop" or the end of input. The README lists the lines.
 */
public final class Main {
	private Main() {
	}

	/**
	 * Unlike CraftBukkit's Main, which parses server options and starts the game server, this
	 * takes only the plugin path as args[0] and then runs the console lines it reads.
	 */
	public static void main(String[] args) throws IOException {
		run(new File("."), new File(args[0]), new InputStreamReader(System.in, StandardCharsets.UTF_8), System.out);
	}

	public static CraftServer run(File folder, File pluginFile, Reader input, PrintStream out) throws IOException {
		CraftServer server = new CraftServer(folder, pluginFile, out);
		server.enablePlugin();
		BufferedReader in = new BufferedReader(input);
		for (String line; (line = in.readLine()) != null && !line.strip().equals("stop");) {
			// Only leading blanks go: a trailing one is the empty word that tab completes.
			line = line.stripLeading();
			if (line.isEmpty() || line.startsWith("#")) continue;
			try {
				console(server, line);
			} catch (RuntimeException e) {
				server.print("Server", "bad line: " + line + " (" + e + ")");
			}
		}
		server.disablePlugin();
		return server;
	}

	private static void console(CraftServer server, String line) {
		String[] w = line.split(" ");
		switch (w[0]) {
		case "op" -> player(server, w[1]).setOp(true);
		// Takes the player before the mode, the reverse of the vanilla gamemode command.
		case "gamemode" -> player(server, w[1]).setGameMode(GameMode.valueOf(w[2].toUpperCase()));
		case "join" -> server.join(new CraftPlayer(server, w[1], new Location(server.getWorld(w.length > 2 ? w[2] : "world"), 0, 64, 0)));
		case "kick" -> {
			Player p = player(server, w[1]);
			// The player is removed even when a listener cancels the kick, which in Bukkit keeps
			// them online.
			fire(server, new PlayerKickEvent(p));
			server.quit(p);
		}
		case "setblock" -> block(server.getWorld(w[1]), w).setType(Material.valueOf(w[5].toUpperCase()));
		case "block" -> server.print("Server", "block " + w[2] + " " + w[3] + " " + w[4] + ": " + block(server.getWorld(w[1]), w).getType());
		case "tick" -> {
			for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) server.tick();
		}
		case "show" -> show(server, player(server, w[1]));
		case "bar" -> {
			for (BossBar bar : server.getBossBars()) server.print("Server", "bar: " + bar);
		}
		case "reload" -> server.reload();
		default -> {
			if (w[0].startsWith("/")) server.dispatchCommand(server.getConsoleSender(), line.substring(1));
			else act(server, player(server, w[0]), w, line);
		}
		}
	}

	/** A line that a player acts: NAME ACTION ARGS... */
	private static void act(CraftServer server, Player p, String[] w, String line) {
		PlayerInventory inv = p.getInventory();
		int held = inv.getHeldItemSlot();
		String[] parts = line.split(" ", 3);
		String rest = parts.length > 2 ? parts[2] : "";
		switch (w[1]) {
		case "tab" -> server.print(p.getName(), "tab: " + String.join(" ", server.tabComplete(p, rest.substring(1))));
		case "hold" -> inv.setHeldItemSlot(Integer.parseInt(w[2]));
		case "break" -> {
			Block b = block(p.getWorld(), w);
			if (fire(server, new BlockBreakEvent(b, p))) b.setType(Material.AIR);
		}
		case "rightclick" -> {
			if (w.length == 5) fire(server, new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, inv.getItem(held), block(p.getWorld(), w)));
			else if (w.length == 3) fire(server, new PlayerInteractEntityEvent(p, player(server, w[2])));
			else fire(server, new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, inv.getItem(held), null));
		}
		case "eat" -> {
			ItemStack item = inv.getItem(held);
			if (item != null && fire(server, new PlayerItemConsumeEvent(p, new ItemStack(item))) && inv.getItem(held) == item) {
				if (item.getAmount() > 1) item.setAmount(item.getAmount() - 1);
				else inv.setItem(held, null);
			}
		}
		case "drop" -> {
			if (fire(server, new PlayerDropItemEvent(p))) inv.setItem(held, null);
		}
		case "click" -> fire(server, new InventoryClickEvent(p));
		case "swap" -> {
			ItemStack main = inv.getItemInHand();
			if (fire(server, new PlayerSwapHandItemsEvent(p))) {
				inv.setItem(held, inv.getItemInOffHand());
				inv.setItemInOffHand(main);
			}
		}
		case "armorstand" -> fire(server, new PlayerArmorStandManipulateEvent(p));
		case "chat" -> {
			if (fire(server, new PlayerChatEvent(p))) for (Player o : server.getOnlinePlayers()) o.sendMessage("<" + p.getName() + "> " + rest);
		}
		case "move" -> {
			Location from = p.getLocation();
			Location to = new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), from.getYaw(), from.getPitch());
			int teleports = p.getTeleports();
			if (fire(server, new PlayerMoveEvent(p, to)) && p.getTeleports() == teleports) p.teleport(to);
		}
		case "glide" -> {
			if (fire(server, new EntityToggleGlideEvent(p))) p.setGliding(w[2].equals("on"));
		}
		case "portal" -> {
			fire(server, new EntityPortalEnterEvent(p));
			fire(server, new PlayerPortalEvent(p));
		}
		case "world" -> p.teleport(new Location(server.getWorld(w[2]), 0, 64, 0));
		case "die" -> {
			if (w.length > 2) p.setKiller(player(server, w[2]));
			p.setHealth(0);
		}
		case "quit" -> server.quit(p);
		default -> {
			if (!w[1].startsWith("/")) throw new IllegalArgumentException("no such action");
			server.dispatchCommand(p, (w[1] + " " + rest).substring(1));
		}
		}
	}

	/** Fires the event; says so when it ends cancelled, and gives whether it went through. */
	private static boolean fire(CraftServer server, Event event) {
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) server.print("Server", "cancelled: " + event.getClass().getSimpleName());
		return !event.isCancelled();
	}

	private static Player player(CraftServer server, String name) {
		Player p = server.getPlayer(name);
		if (p == null) throw new IllegalArgumentException(name + " is not online");
		return p;
	}

	/** The block at X Y Z, the words w[2] to w[4] of a line. */
	private static Block block(World world, String[] w) {
		return world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
	}

	private static void show(CraftServer server, Player p) {
		PlayerInventory inv = p.getInventory();
		List<String> s = new ArrayList<>();
		s.add("at " + p.getLocation() + ", " + p.getGameMode() + ", health " + p.getHealth() + "/" + p.getMaxHealth() + ", food "
				+ p.getFoodLevel() + ", level " + p.getLevel() + ", held " + inv.getHeldItemSlot());
		s.add("flags:" + (p.isOp() ? " op" : "") + (p.isInvulnerable() ? " invulnerable" : "") + (p.isInvisible() ? " invisible" : "")
				+ (p.getAllowFlight() ? " allowFlight" : "") + (p.isGliding() ? " gliding" : ""));
		for (int i = 0; i < 36; i++) if (inv.getItem(i) != null) s.add("slot " + i + ": " + inv.getItem(i));
		s.add("helmet: " + inv.getHelmet());
		s.add("chestplate: " + inv.getChestplate());
		s.add("leggings: " + inv.getLeggings());
		s.add("boots: " + inv.getBoots());
		s.add("off hand: " + inv.getItemInOffHand());
		for (PotionEffect e : p.getActivePotionEffects()) s.add("effect: " + e);
		for (Map.Entry<Material, Integer> c : p.getCooldowns().entrySet()) s.add("cooldown: " + c.getKey() + " " + c.getValue());
		for (Team t : p.getScoreboard().getTeams()) if (t.getPlayers().contains(p)) s.add("team: " + t.getName());
		Objective sidebar = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			s.add("sidebar: " + sidebar.getDisplayName());
			for (String l : sidebar.getLines()) s.add("line: " + l);
		}
		for (String l : s) server.print("show " + p.getName(), l);
	}
}
