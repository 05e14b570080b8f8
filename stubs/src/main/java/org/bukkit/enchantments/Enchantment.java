// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.enchantments;

/**
 * Bukkit's Enchantment is a class, found by getByName.
 */
public enum Enchantment { DURABILITY, SILK_TOUCH, LOOT_BONUS_BLOCKS }
