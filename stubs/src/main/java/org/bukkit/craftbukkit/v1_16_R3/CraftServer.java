// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.File;
import java.io.PrintStream;

import net.minecraft.server.v1_16_R3.MinecraftServer;

import org.bukkit.Server;

/** The server with its two worlds: world, and battlefly, the game world of BattleFly's defaults. */
public class CraftServer extends Server {
	private final MinecraftServer console = new MinecraftServer();

	public CraftServer(File folder, File pluginFile, PrintStream out) {
		super(folder, pluginFile, out);
		for (String name : new String[] {"world", "battlefly"}) worlds.put(name, new CraftWorld(name));
	}

	public MinecraftServer getServer() {
		return console;
	}
}
