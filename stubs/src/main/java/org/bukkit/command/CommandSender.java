// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.command;

import org.bukkit.Server;

/** The console, or a player: messages are printed as [NAME] line. */
public class CommandSender {
	private final Server server;
	private final String name;
	private boolean op;

	public CommandSender(Server server, String name, boolean op) {
		this.server = server;
		this.name = name;
		this.op = op;
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	/** Operators hold every permission that no plugin.yml grants to all. */
	public boolean hasPermission(String name) {
		return op;
	}

	public void sendMessage(String message) {
		for (String line : message.split("\n")) server.print(name, line);
	}
}
