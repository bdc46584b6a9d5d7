// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutEntityHeadRotation implements Packet {
	private final EntityPlayer entity;
	private final byte yaw;

	public PacketPlayOutEntityHeadRotation(EntityPlayer entity, byte yaw) {
		this.entity = entity;
		this.yaw = yaw;
	}

	@Override
	public String toString() {
		return "EntityHeadRotation " + entity.getProfile().getName() + " " + yaw;
	}
}
