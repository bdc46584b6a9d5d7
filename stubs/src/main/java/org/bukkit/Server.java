// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/** The server: its worlds, players, one plugin and its console output, each line "[NAME] text". */
public class Server {
	private final File folder;
	private final File pluginFile;
	private final PrintStream out;
	protected final Map<String, World> worlds = new LinkedHashMap<>();
	private final List<Player> players = new ArrayList<>();
	private final List<BossBar> bossBars = new ArrayList<>();
	private final CommandSender console = new CommandSender(this, "Server", true);
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler(this);
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private JavaPlugin plugin;

	public Server(File folder, File pluginFile, PrintStream out) {
		this.folder = folder;
		this.pluginFile = pluginFile;
		this.out = out;
		Bukkit.server = this;
	}

	public void print(String name, String line) {
		out.println("[" + name + "] " + line);
	}

	public void error(Throwable t) {
		print("Server", "error: " + t + (t.getStackTrace().length > 0 ? " at " + t.getStackTrace()[0] : ""));
	}

	/** Loads the plugin jar (or classes folder) in a loader of its own that looks there first, then enables it. */
	public void enablePlugin() {
		try {
			URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader()) {
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
					synchronized (getClassLoadingLock(name)) {
						Class<?> c = findLoadedClass(name);
						if (c != null) return c;
						try {
							return findClass(name);
						} catch (ClassNotFoundException e) {
							return super.loadClass(name, resolve);
						}
					}
				}
			};
			Map<String, Object> desc;
			try (InputStream in = loader.findResource("plugin.yml").openStream()) {
				desc = new Yaml().load(in);
			}
			plugin = (JavaPlugin) loader.loadClass((String) desc.get("main")).getDeclaredConstructor().newInstance();
			Map<?, ?> commands = (Map<?, ?>) desc.getOrDefault("commands", Map.of());
			plugin.init(this, new File(folder, "plugins/" + desc.get("name")), commands.keySet().stream().map(String::valueOf).toList());
			plugin.onEnable();
		} catch (Throwable t) {
			error(t);
		}
	}

	/** Disables the plugin: onDisable, then its tasks and listeners go. */
	public void disablePlugin() {
		if (plugin == null) return;
		try {
			plugin.onDisable();
		} catch (Throwable t) {
			error(t);
		}
		scheduler.cancelTasks(plugin);
		pluginManager.unregisterEvents(plugin);
	}

	public void reload() {
		disablePlugin();
		enablePlugin();
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	/** Runs a command line that sender typed, without its slash. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			// The executor's boolean result is dropped, where Bukkit sends the command's usage
			// message from plugin.yml when it is false.
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable t) {
			error(t);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
		return true;
	}

	/** The completions of the last word; where the plugin gives none, the online names that start with it. */
	public List<String> tabComplete(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ", -1);
		Command command = plugin.getCommand(words[0]);
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		List<String> completions = command == null || command.getTabCompleter() == null ? null
				: command.getTabCompleter().onTabComplete(sender, command, words[0], args);
		if (completions == null) {
			completions = new ArrayList<>();
			for (Player p : players) if (p.getName().toLowerCase().startsWith(args[args.length - 1].toLowerCase())) completions.add(p.getName());
		}
		return completions;
	}

	/** One tick: cooldowns, the tasks due, then level changes. */
	public void tick() {
		for (Player p : getOnlinePlayers()) p.tickCooldowns();
		scheduler.tick();
		for (Player p : getOnlinePlayers()) p.checkLevel();
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/**
	 * Gives a copy taken now, where Bukkit gives a live, unmodifiable view of the online players.
	 */
	public List<Player> getOnlinePlayers() {
		return new ArrayList<>(players);
	}

	/**
	 * Matches only a whole name, ignoring case, where Bukkit also falls back to the online name
	 * that starts with the given text and is closest in length.
	 */
	public Player getPlayer(String name) {
		for (Player p : players) if (p.getName().equalsIgnoreCase(name)) return p;
		return null;
	}

	public void join(Player player) {
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player);
	}

	/** To the console and every online player. */
	public int broadcastMessage(String message) {
		console.sendMessage(message);
		// Reaches every online player, where Bukkit sends only to holders of the
		// bukkit.broadcast.user permission.
		for (Player p : players) p.sendMessage(message);
		return players.size();
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public BossBar createBossBar(String title, BarColor color, BarStyle style) {
		BossBar bar = new BossBar(title, color, style);
		// Every bar made here is kept and listed by getBossBars, where Bukkit lists only keyed
		// bars.
		bossBars.add(bar);
		return bar;
	}

	public List<BossBar> getBossBars() {
		return new ArrayList<>(bossBars);
	}
}
