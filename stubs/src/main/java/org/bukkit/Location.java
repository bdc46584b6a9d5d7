// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit;

import org.bukkit.block.Block;

public class Location implements Cloneable {
	private final World world;
	private final double x, y, z;
	private final float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Block getBlock() {
		return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}

	@Override
	public String toString() {
		// Prints only the world name and coordinates, unlike Bukkit's Location, whose toString
		// lists named fields including yaw and pitch.
		return (world == null ? "null" : world.getName()) + " " + x + " " + y + " " + z;
	}
}
