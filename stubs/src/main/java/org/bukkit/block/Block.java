// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Block {
	private Material type;
	private final byte data;
	public Block(Material type, byte data) { this.type = type; this.data = data; }
	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public byte getData() { return data; }
	public Location getLocation() { return new Location(this); }

	// What the block drops when broken with the tool: stone and ores need a pickaxe
	public Collection<ItemStack> getDrops(ItemStack tool) {
		Collection<ItemStack> drops = new ArrayList<>();
		if(type.name().matches("STONE|.*_ORE") && !tool.getType().name().endsWith("_PICKAXE")) {
			return drops;
		}
		switch(type) {
		// Leaves never drop here; in the game they sometimes drop a sapling.
		case AIR: case LEAVES: case LEAVES_2: case VINE: break;
		case STONE: drops.add(new ItemStack(Material.COBBLESTONE)); break;
		case COAL_ORE: drops.add(new ItemStack(Material.COAL)); break;
		// One redstone or lapis here; the game drops several.
		case REDSTONE_ORE: drops.add(new ItemStack(Material.REDSTONE)); break;
		case LAPIS_ORE: drops.add(new ItemStack(Material.INK_SACK, 1, (short) 4)); break;
		case EMERALD_ORE: drops.add(new ItemStack(Material.EMERALD)); break;
		case DIAMOND_ORE: drops.add(new ItemStack(Material.DIAMOND)); break;
		case QUARTZ_ORE: drops.add(new ItemStack(Material.QUARTZ)); break;
		default: drops.add(new ItemStack(type));
		}
		return drops;
	}
}
