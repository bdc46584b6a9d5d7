// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.entity.Player;

/**
 * Builds its own handle, where CraftBukkit wraps an EntityPlayer the server made.
 */
public class CraftPlayer extends Player {
	private final EntityPlayer handle;

	public CraftPlayer(Server server, String name, Location location) {
		super(server, name, location);
		handle = new EntityPlayer(null, ((CraftWorld) location.getWorld()).getHandle(), new GameProfile(getUniqueId(), name), null);
		handle.playerConnection = new PlayerConnection(server, name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
