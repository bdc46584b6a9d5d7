// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutPlayerInfo implements Packet {
	public enum EnumPlayerInfoAction {
		ADD_PLAYER
	}

	private final EnumPlayerInfoAction action;
	private final EntityPlayer[] players;

	public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
		this.action = action;
		this.players = players;
	}

	@Override
	public String toString() {
		StringBuilder names = new StringBuilder();
		for (EntityPlayer p : players) names.append(" ").append(p.getProfile().getName());
		return "PlayerInfo " + action + names;
	}
}
