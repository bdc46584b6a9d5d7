// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;

/** 36 slots, the armour and the off hand; every setter stores a copy, and an empty slot is null. */
public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	private ItemStack helmet, chestplate, leggings, boots, offHand;
	private int heldSlot;

	private static ItemStack copy(ItemStack item) {
		return item == null || item.getType() == Material.AIR ? null : new ItemStack(item);
	}

	private static ItemStack orAir(ItemStack item) {
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = copy(item);
	}

	/** Puts each item in the first empty slot; what finds none is given back. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int free = Arrays.asList(slots).indexOf(null);
			if (free < 0) left.put(i, items[i]);
			else slots[free] = copy(items[i]);
		}
		return left;
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	public ItemStack getItemInHand() {
		return orAir(slots[heldSlot]);
	}

	public ItemStack getItemInOffHand() {
		return orAir(offHand);
	}

	public void setItemInOffHand(ItemStack item) {
		offHand = copy(item);
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack item) {
		helmet = copy(item);
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack item) {
		chestplate = copy(item);
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public void setLeggings(ItemStack item) {
		leggings = copy(item);
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack item) {
		boots = copy(item);
	}

	/** Every filled slot, armour and off hand included. */
	public List<ItemStack> getContents() {
		List<ItemStack> all = new ArrayList<>(Arrays.asList(slots));
		all.addAll(Arrays.asList(helmet, chestplate, leggings, boots, offHand));
		all.removeIf(item -> item == null);
		return all;
	}

	public void clear() {
		Arrays.fill(slots, null);
		helmet = chestplate = leggings = boots = offHand = null;
	}
}
