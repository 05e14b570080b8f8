// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
	private final Map<Enchantment, Integer> enchantments;
	public ItemMeta(Map<Enchantment, Integer> enchantments) { this.enchantments = enchantments; }
	public boolean hasEnchant(Enchantment enchantment) { return enchantments.containsKey(enchantment); }
	public int getEnchantLevel(Enchantment enchantment) { return enchantments.getOrDefault(enchantment, 0); }
}
