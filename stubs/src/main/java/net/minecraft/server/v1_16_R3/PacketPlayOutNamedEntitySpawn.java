// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutNamedEntitySpawn implements Packet {
	private final EntityPlayer entity;

	public PacketPlayOutNamedEntitySpawn(EntityPlayer entity) {
		this.entity = entity;
	}

	@Override
	public String toString() {
		return "NamedEntitySpawn " + entity.getProfile().getName() + " at " + entity.world.world.getName() + " "
				+ entity.locX + " " + entity.locY + " " + entity.locZ + " yaw " + entity.yaw + " pitch " + entity.pitch;
	}
}
