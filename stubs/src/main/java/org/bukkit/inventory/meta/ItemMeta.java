// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/** An item's meta, compared by value. */
public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	private Set<ItemFlag> flags = new LinkedHashSet<>();
	private boolean unbreakable;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	/**
	 * The ignoreLevelRestriction flag is ignored here, so any level is stored; Bukkit instead
	 * refuses a level outside the enchantment's range unless that flag is true.
	 */
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		return !Objects.equals(enchants.put(ench, level), level);
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		flags.addAll(List.of(itemFlags));
	}

	public void setUnbreakable(boolean unbreakable) {
		this.unbreakable = unbreakable;
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta meta = (ItemMeta) super.clone();
			meta.lore = lore == null ? null : new ArrayList<>(lore);
			meta.enchants = new LinkedHashMap<>(enchants);
			meta.flags = new LinkedHashSet<>(flags);
			return meta;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemMeta)) return false;
		ItemMeta m = (ItemMeta) o;
		return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants)
				&& flags.equals(m.flags) && unbreakable == m.unbreakable;
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, enchants, flags, unbreakable);
	}
}
