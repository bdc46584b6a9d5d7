// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package net.minecraft.server.v1_16_R3;

import com.mojang.authlib.GameProfile;

/** A player entity; a fake one has no connection. */
public class EntityPlayer {
	private final GameProfile profile;
	final WorldServer world;
	public PlayerConnection playerConnection;
	public double locX, locY, locZ;
	public float yaw, pitch;

	public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) {
		this.world = world;
		this.profile = profile;
	}

	public GameProfile getProfile() {
		return profile;
	}

	public void setLocation(double x, double y, double z, float yaw, float pitch) {
		locX = x;
		locY = y;
		locZ = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}
}
