// Stand-in for the Minecraft server (Spigot 1.16.5), not the real API: only what BattleFly calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender {
	private final UUID uuid;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20, maxHealth = 20;
	private int foodLevel = 20, level, lastLevel;
	private boolean invulnerable, invisible, allowFlight, gliding;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private final Map<Material, Integer> cooldowns = new LinkedHashMap<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Scoreboard scoreboard;
	private Player killer;
	private int teleports;

	public Player(Server server, String name, Location location) {
		super(server, name, false);
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.location = location;
		scoreboard = server.getScoreboardManager().getMainScoreboard();
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public String getDisplayName() {
		return getName();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	/** Moving to another world fires PlayerChangedWorldEvent. */
	public boolean teleport(Location to) {
		// No PlayerTeleportEvent fires and the result is always true, where Bukkit fires one that
		// a listener can cancel.
		World from = getWorld();
		location = to;
		teleports++;
		if (from != to.getWorld()) getServer().getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
		return true;
	}

	/** How many teleports so far: a move that one overtook is dropped. */
	public int getTeleports() {
		return teleports;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public double getHealth() {
		return health;
	}

	/** Health 0 kills the player, who then respawns at once. */
	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
		this.health = health;
		if (health == 0 && getServer().getOnlinePlayers().contains(this)) die();
	}

	private void die() {
		// A plain EntityDeathEvent fires where Bukkit fires PlayerDeathEvent, and the inventory is
		// cleared without dropping anything.
		getServer().getPluginManager().callEvent(new EntityDeathEvent(this, inventory.getContents()));
		inventory.clear();
		killer = null;
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(this, location);
		getServer().getPluginManager().callEvent(respawn);
		health = maxHealth;
		teleport(respawn.getRespawnLocation());
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double value) {
		// No check that the value is positive, which Bukkit requires.
		maxHealth = value;
		health = Math.min(health, value);
	}

	public void resetMaxHealth() {
		setMaxHealth(20);
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public int getLevel() {
		return level;
	}

	/** The change reaches the listeners on the next tick. */
	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isInvulnerable() {
		return invulnerable;
	}

	public void setInvulnerable(boolean flag) {
		invulnerable = flag;
	}

	public boolean isInvisible() {
		return invisible;
	}

	public void setInvisible(boolean flag) {
		invisible = flag;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flag) {
		allowFlight = flag;
	}

	public boolean isGliding() {
		return gliding;
	}

	public void setGliding(boolean flag) {
		gliding = flag;
	}

	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (!force && effects.containsKey(effect.getType())) return false;
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public List<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	/** Ticks left. */
	public int getCooldown(Material material) {
		return cooldowns.getOrDefault(material, 0);
	}

	public void setCooldown(Material material, int ticks) {
		cooldowns.put(material, ticks);
	}

	public Map<Material, Integer> getCooldowns() {
		return new LinkedHashMap<>(cooldowns);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard board) {
		scoreboard = board;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public void sendTitle(String title, String subtitle) {
		// The title is printed to the console output rather than shown.
		getServer().print(getName(), "title: " + title + " | " + subtitle);
	}

	/** The host's work at the start of a tick: cooldowns run down. */
	public void tickCooldowns() {
		cooldowns.replaceAll((material, ticks) -> ticks - 1);
		cooldowns.values().removeIf(ticks -> ticks <= 0);
	}

	/** The host's work at the end of a tick: a changed level fires PlayerLevelChangeEvent. */
	public void checkLevel() {
		if (level == lastLevel) return;
		lastLevel = level;
		getServer().getPluginManager().callEvent(new PlayerLevelChangeEvent(this));
	}
}
