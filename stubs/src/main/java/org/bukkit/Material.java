// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit;

/**
 * Few materials here; Bukkit's Material lists every block and item.
 */
public enum Material {
	AIR(0), STONE(1), COBBLESTONE(4), COAL_ORE(16), LEAVES(18), LAPIS_ORE(21), DIAMOND_ORE(56), REDSTONE_ORE(73), VINE(106), EMERALD_ORE(129), QUARTZ_ORE(153), LEAVES_2(161),
	IRON_PICKAXE(257, 250), COAL(263), DIAMOND(264), DIAMOND_PICKAXE(278, 1561), REDSTONE(331), INK_SACK(351), SHEARS(359, 238), EMERALD(388), QUARTZ(406);

	private final int id;
	private final short maxDurability;
	Material(int id) { this(id, 0); }
	Material(int id, int maxDurability) { this.id = id; this.maxDurability = (short) maxDurability; }
	public int getId() { return id; }
	public short getMaxDurability() { return maxDurability; }
}
