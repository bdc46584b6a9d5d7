// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryClickEvent extends Event {
	private final Player entity;

	public InventoryClickEvent(Player entity) {
		this.entity = entity;
	}

	public Player getWhoClicked() {
		return entity;
	}
}
