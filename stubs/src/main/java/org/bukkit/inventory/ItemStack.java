// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private short durability;
	private final Map<Enchantment, Integer> enchantments = new HashMap<>();
	public ItemStack(Material type) { this(type, 1, (short) 0); }
	public ItemStack(Material type, int amount, short damage) { this.type = type; this.amount = amount; this.durability = damage; }
	public Material getType() { return type; }
	public int getTypeId() { return type.getId(); }
	public int getAmount() { return amount; }
	public short getDurability() { return durability; }
	public void setDurability(short durability) { this.durability = durability; }
	/**
	 * Air gets meta here too, and the meta shares the enchantment map; Bukkit gives null for air
	 * and otherwise a copy.
	 */
	public ItemMeta getItemMeta() { return new ItemMeta(enchantments); }
	public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

	@Override
	public boolean equals(Object other) {
		if(!(other instanceof ItemStack)) {
			return false;
		}
		ItemStack stack = (ItemStack) other;
		return type == stack.type && amount == stack.amount && durability == stack.durability && enchantments.equals(stack.enchantments);
	}
}
