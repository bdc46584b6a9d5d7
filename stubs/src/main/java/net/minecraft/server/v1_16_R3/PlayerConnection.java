// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package net.minecraft.server.v1_16_R3;

import org.bukkit.Server;

/** A client's connection: each packet sent is printed as "[NAME] packet: ...". */
public class PlayerConnection {
	private final Server server;
	private final String name;

	public PlayerConnection(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public void sendPacket(Packet packet) {
		server.print(name, "packet: " + packet);
	}
}
