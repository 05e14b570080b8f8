// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
	// Slot 0 is the one in hand
	private final ItemStack[] contents = new ItemStack[36];
	public ItemStack getItemInHand() { return contents[0] == null ? new ItemStack(Material.AIR) : contents[0]; }
	public void setItemInHand(ItemStack item) { contents[0] = item; }
	public ItemStack[] getContents() { return contents.clone(); }
	public int firstEmpty() { return Arrays.asList(contents).indexOf(null); }

	// Each stack goes into the first empty slot, if there is one
	public void addItem(ItemStack... items) {
		// Bukkit merges stacks and returns leftovers; this doesn't.
		for(ItemStack item : items) {
			int slot = firstEmpty();
			if(slot >= 0) {
				contents[slot] = item;
			}
		}
	}

	public void remove(ItemStack item) {
		for(int i = 0; i < contents.length; i++) {
			if(item.equals(contents[i])) {
				contents[i] = null;
			}
		}
	}
}
