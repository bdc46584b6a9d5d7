// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerPortalEvent extends PlayerEvent {
	public PlayerPortalEvent(Player player) {
		super(player);
	}

	private boolean canCreatePortal = true;

	public void setCanCreatePortal(boolean canCreatePortal) {
		this.canCreatePortal = canCreatePortal;
	}
}
