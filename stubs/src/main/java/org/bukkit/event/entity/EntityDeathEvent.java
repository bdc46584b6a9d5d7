// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDeathEvent extends Event {
	private final Player entity;
	private final List<ItemStack> drops;

	public EntityDeathEvent(Player entity, List<ItemStack> drops) {
		this.entity = entity;
		this.drops = drops;
	}

	public Player getEntity() {
		return entity;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}
}
