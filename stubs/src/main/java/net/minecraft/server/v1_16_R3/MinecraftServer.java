// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package net.minecraft.server.v1_16_R3;

public class MinecraftServer {
}
