/*
 * Creates server-side player entities that no client controls, each with a fresh random UUID, and
 * makes them visible by sending each viewer three packets: a player-info add, a named-entity spawn
 * and a head rotation. spawnNPC records each new entity in a static list and sends it to every
 * online player. addJoinPacket replays the whole list to a single player, so a join handler has to
 * call it for later players to see earlier NPCs. Nothing here removes entries.
 */
package com.dallelia.plugins.extras;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.MinecraftServer;
import net.minecraft.server.v1_16_R3.PacketPlayOutEntityHeadRotation;
import net.minecraft.server.v1_16_R3.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_16_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_16_R3.PlayerConnection;
import net.minecraft.server.v1_16_R3.PlayerInteractManager;
import net.minecraft.server.v1_16_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Fake players with no client behind them, shown to the players through packets.
 */
public class NPC {
	/**
	 * Shared by all calls; the order of adding is the order addJoinPacket replays them in.
	 */
	private static List<EntityPlayer> NPCs = new ArrayList<>();

	/**
	 * Returns the live list rather than a copy, so a caller's changes alter what later joiners are
	 * sent.
	 */
	public static List<EntityPlayer> getNPCs() {
		return NPCs;
	}

	// Makes a fake player at the player's place, facing the same way, and shows it to everyone online
	public static void spawnNPC(Player player, String name) {
		// Unwraps the CraftBukkit server and world to the NMS types the EntityPlayer constructor
		// takes; these casts hold only on the matching v1_16_R3 build.
		MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
		WorldServer world = ((CraftWorld) player.getWorld()).getHandle();
		EntityPlayer npc = new EntityPlayer(server, world, new GameProfile(UUID.randomUUID(), name), new PlayerInteractManager(world));
		Location loc = player.getLocation();
		// Yaw is kept on the entity because sendPackets reads it back for the head packet.
		npc.setLocation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
		// Recorded before any packet goes out, so the NPC stays listed for later joiners even if
		// sending to someone fails.
		NPCs.add(npc);
		for (Player p : Bukkit.getOnlinePlayers()) sendPackets(p, npc);
	}

	// Shows every NPC to a player who has just joined
	public static void addJoinPacket(Player player) {
		for (EntityPlayer npc : NPCs) sendPackets(player, npc);
	}

	private static void sendPackets(Player player, EntityPlayer npc) {
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		// The info entry must come first: the client needs the profile before a named-entity spawn
		// can refer to it.
		connection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, npc));
		connection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
		// Scales degrees to the 256-step angle byte: yaw 90 gives 90*256/360 = 64, and yaw 270
		// gives 192, which the byte cast wraps to -64, the same angle as -90.
		connection.sendPacket(new PacketPlayOutEntityHeadRotation(npc, (byte) (npc.yaw * 256 / 360)));
	}
}
