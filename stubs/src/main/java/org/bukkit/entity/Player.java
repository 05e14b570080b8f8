// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player {
	private final GameMode gameMode;
	private final String permission;
	private final PlayerInventory inventory = new PlayerInventory();
	private int totalExperience;
	public Player(GameMode gameMode, String permission) { this.gameMode = gameMode; this.permission = permission; }
	public GameMode getGameMode() { return gameMode; }
	/**
	 * Matches only the one given name; Bukkit also honours defaults and operator status.
	 */
	public boolean hasPermission(String name) { return name.equals(permission); }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public PlayerInventory getInventory() { return inventory; }
	public void giveExp(int amount) { totalExperience += amount; }
	public int getTotalExperience() { return totalExperience; }
}
