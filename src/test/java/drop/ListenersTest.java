/*
 * Drives the plugin's block break listener through the plugin manager and checks the outcome in
 * the event, block, experience and inventory. enable runs once to register the listener from
 * plugin.yml's main class in the static plugin manager that every test shares. Each breakBlock
 * call then fills slot 0, fires a fresh BlockBreakEvent and returns it, and items turns the
 * inventory into strings to compare.
 */
package drop;

import static java.util.Arrays.asList;
import static org.bukkit.Material.*;
import static org.bukkit.enchantments.Enchantment.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.BeforeClass;
import org.junit.Test;

public class ListenersTest {
	
	// Enables the class that plugin.yml names, once, as a server does
	@BeforeClass
	public static void enable() throws Exception {
		// The leading slash makes the path start at the classpath root instead of inside the drop
		// package.
		Scanner yml = new Scanner(ListenersTest.class.getResourceAsStream("/plugin.yml"));
		yml.findWithinHorizon("main: *(\\S+)", 0);
		((JavaPlugin) Class.forName(yml.match().group(1)).getDeclaredConstructor().newInstance()).onEnable();
	}
	
	private static BlockBreakEvent breakBlock(Player player, ItemStack held, Material type, int data) {
		player.getInventory().setItemInHand(held);
		BlockBreakEvent event = new BlockBreakEvent(new Block(type, (byte) data), player);
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}
	
	private static BlockBreakEvent breakBlock(ItemStack held, Material type, int data) {
		// The default player is in survival and holds only the drop.toeq permission, the case the
		// tests expect to be handled.
		return breakBlock(new Player(GameMode.SURVIVAL, "drop.toeq"), held, type, data);
	}
	
	private static ItemStack enchanted(Material type, Enchantment enchantment, int level) {
		ItemStack item = new ItemStack(type);
		item.addUnsafeEnchantment(enchantment, level);
		return item;
	}
	
	// The inventory as TYPE:damage xamount, held slot first
	private static List<String> items(BlockBreakEvent event) {
		List<String> items = new ArrayList<>();
		for(ItemStack stack : event.getPlayer().getInventory().getContents()) {
			if(stack != null) {
				items.add(stack.getType() + ":" + stack.getDurability() + "x" + stack.getAmount());
			}
		}
		return items;
	}
	
	@Test
	public void ordinaryBreakOnlyInSurvivalWithPermission() {
		BlockBreakEvent event = breakBlock(new ItemStack(IRON_PICKAXE), STONE, 0);
		Bukkit.getPluginManager().callEvent(event); // Cancelled now, so left alone
		assertTrue(event.isCancelled());
		assertEquals(AIR, event.getBlock().getType());
		// The pickaxe goes from damage 0 to 1, and the cobblestone drop lands in slot 1.
		assertEquals(asList("IRON_PICKAXE:1x1", "COBBLESTONE:0x1"), items(event));
		
		// Neither a creative player nor a survival player holding only the "-" permission may be
		// touched: no cancel, the stone stays, no wear and no drop.
		for(BlockBreakEvent ignored : asList(breakBlock(new Player(GameMode.CREATIVE, "drop.toeq"), new ItemStack(IRON_PICKAXE), STONE, 0),
				breakBlock(new Player(GameMode.SURVIVAL, "-"), new ItemStack(IRON_PICKAXE), STONE, 0))) {
			assertFalse(ignored.isCancelled());
			assertEquals(STONE, ignored.getBlock().getType());
			assertEquals(asList("IRON_PICKAXE:0x1"), items(ignored));
		}
		
		// No free slot: left to the server
		Player full = new Player(GameMode.SURVIVAL, "drop.toeq");
		// 36 coal fill every slot and breakBlock replaces slot 0 with more coal, so firstEmpty
		// stays -1 and the drop has nowhere to go.
		full.getInventory().addItem(Collections.nCopies(36, new ItemStack(COAL)).toArray(new ItemStack[0]));
		event = breakBlock(full, new ItemStack(COAL), STONE, 0);
		assertFalse(event.isCancelled());
	}
	
	@Test
	public void silkTouchGivesTheBlockItself() {
		// Silk touch keeps stone's data 3 as the item's damage, while LEAVES data 9 is expected as
		// damage 1 and LEAVES_2 data 8 as damage 0.
		assertEquals(asList("DIAMOND_PICKAXE:1x1", "STONE:3x1"), items(breakBlock(enchanted(DIAMOND_PICKAXE, SILK_TOUCH, 1), STONE, 3)));
		assertEquals(asList("DIAMOND_PICKAXE:1x1", "LEAVES:1x1"), items(breakBlock(enchanted(DIAMOND_PICKAXE, SILK_TOUCH, 1), LEAVES, 9)));
		assertEquals(asList("DIAMOND_PICKAXE:1x1", "LEAVES_2:0x1"), items(breakBlock(enchanted(DIAMOND_PICKAXE, SILK_TOUCH, 1), LEAVES_2, 8)));
		BlockBreakEvent ore = breakBlock(enchanted(DIAMOND_PICKAXE, SILK_TOUCH, 1), DIAMOND_ORE, 0);
		assertEquals(asList("DIAMOND_PICKAXE:1x1", "DIAMOND_ORE:0x1"), items(ore));
		assertEquals(AIR, ore.getBlock().getType());
	}
	
	// Fortune rolls 1 to level+1 rounds: asserts what holds for every roll
	@Test
	public void fortuneMultipliesOreDropsAndGivesExperience() {
		BlockBreakEvent coal = breakBlock(enchanted(DIAMOND_PICKAXE, LOOT_BONUS_BLOCKS, 3), COAL_ORE, 0);
		List<String> items = items(coal);
		int rounds = Collections.frequency(items, "COAL:0x1");
		assertTrue(rounds >= 1 && rounds <= 4);
		// The coal entries must come last, with only the worn pickaxe before them.
		assertEquals(asList("DIAMOND_PICKAXE:1x1"), items.subList(0, items.size() - rounds));
		// Experience must not vary with the roll: 1 for coal ore here, and 2 for quartz ore with
		// fortune 1 below.
		assertEquals(1, coal.getPlayer().getTotalExperience());
		assertEquals(AIR, coal.getBlock().getType());
		
		assertEquals(2, breakBlock(enchanted(DIAMOND_PICKAXE, LOOT_BONUS_BLOCKS, 1), QUARTZ_ORE, 0).getPlayer().getTotalExperience());
	}
	
	@Test
	public void shearsTakeLeavesAndVines() {
		// Shears take LEAVES data 10 as damage 2 and vines as they are, and get nothing from
		// stone.
		assertEquals(asList("SHEARS:1x1", "LEAVES:2x1"), items(breakBlock(new ItemStack(SHEARS), LEAVES, 10)));
		assertEquals(asList("SHEARS:1x1", "VINE:0x1"), items(breakBlock(new ItemStack(SHEARS), VINE, 0)));
		assertEquals(asList("SHEARS:1x1"), items(breakBlock(new ItemStack(SHEARS), STONE, 0)));
	}
	
	@Test
	public void listedToolsWearAndVanishWhenUsedUp() {
		assertEquals(asList("IRON_PICKAXE:1x1", "COBBLESTONE:0x1"), items(breakBlock(enchanted(IRON_PICKAXE, DURABILITY, 0), STONE, 0)));
		assertEquals(asList("IRON_PICKAXE:250x1", "COBBLESTONE:0x1"), items(breakBlock(new ItemStack(IRON_PICKAXE, 1, (short) 249), STONE, 0)));
		// IRON_PICKAXE's maximum durability is 250: from 249 one use reaches 250 and the pickaxe
		// stays, but a use at 250 removes it.
		assertEquals(asList("COBBLESTONE:0x1"), items(breakBlock(new ItemStack(IRON_PICKAXE, 1, (short) 250), STONE, 0)));
		// Coal is not worn, and Block.getDrops gives nothing for stone broken without a pickaxe.
		assertEquals(asList("COAL:0x1"), items(breakBlock(new ItemStack(COAL), STONE, 0)));
	}
	
}
