package com.dallelia.plugins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;

/**
 * A stand-in server run in a temporary folder with the plugin from target/classes, fed console
 * lines; its output, config.yml and server kept for the checks.
 */
class Console {
	/** The common start of most jobs. */
	static final String[] START = {"join Admin battlefly", "op Admin", "join Bob battlefly", "join Cid battlefly"};

	/** The wand marks spawn1 (10, 64, -3), spawn2 (20, 64, 5), the lobby (1, 64, 1) and the portal box up to (3, 66, 1). */
	static final String[] ARENA = {"Admin /battlefly droptool", "Admin break 10 64 -3", "Admin /battlefly setup collocate spawn1",
			"Admin break 20 64 5", "Admin /battlefly setup collocate spawn2", "Admin break 1 64 1", "Admin /battlefly setup collocate lobby",
			"Admin rightclick 3 66 1", "Admin /battlefly setup collocate portal"};

	/** The arena, then Admin, Bob, Cid and Dan in the list and the game started: Honey Admin and Cid, Slime Bob and Dan. */
	static final String[] GAME = concat(ARENA, "join Dan battlefly", "Admin /battlefly add Admin", "Admin /battlefly add Bob",
			"Admin /battlefly add Cid", "Admin /battlefly add Dan", "Admin /battlefly start");

	final File folder;
	/** The output, and the same with the colour codes left out. */
	String raw, out;
	CraftServer server;

	Console() throws IOException {
		folder = Files.createTempDirectory("battlefly").toFile();
	}

	static Console run(String... lines) throws IOException {
		return new Console().again(lines);
	}

	/** A new start in the same folder. */
	Console again(String... lines) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		server = Main.run(folder, new File("target/classes"), new StringReader(String.join("\n", lines)),
				new PrintStream(bytes, true, StandardCharsets.UTF_8));
		raw = bytes.toString(StandardCharsets.UTF_8);
		out = raw.replaceAll("\u00a7.", "");
		return this;
	}

	static String[] concat(String[] first, String... lines) {
		List<String> all = new ArrayList<>(List.of(first));
		all.addAll(List.of(lines));
		return all.toArray(new String[0]);
	}

	static String[] start(String... lines) {
		return concat(START, lines);
	}

	/** The common start, the game, then the lines. */
	static String[] game(String... lines) {
		return concat(concat(START, GAME), lines);
	}

	FileConfiguration config() throws IOException {
		FileConfiguration config = new FileConfiguration();
		config.load(new File(folder, "plugins/BattleFly/config.yml"));
		return config;
	}

	/** Each text is in the output, in this order. */
	Console has(String... texts) {
		int at = 0;
		for (String text : texts) {
			int i = out.indexOf(text, at);
			assertTrue(i >= 0, "no \"" + text + "\" after position " + at + " in:\n" + out);
			at = i + text.length();
		}
		return this;
	}

	int count(String text) {
		return out.split(Pattern.quote(text), -1).length - 1;
	}

	/** A public field of the plugin. */
	Object field(String name) throws ReflectiveOperationException {
		return server.getPlugin().getClass().getField(name).get(server.getPlugin());
	}

	Console lacks(String text) {
		assertFalse(out.contains(text), "\"" + text + "\" in:\n" + out);
		return this;
	}
}
