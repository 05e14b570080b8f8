/*
 * Runs one block break from the command line. It enables the plugin class named in plugin.yml so
 * that class can register its listener, then builds a player, held item and block from the
 * arguments. It fires a BlockBreakEvent through the shared plugin manager and prints the cancel
 * flag, block type, experience and every filled slot. Enabling must come first, or callEvent finds
 * no listener.
 */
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

// Does the server's part: loads the plugin, has a player break a block, prints the result.
public class BreakBlock {
	
	public static void main(String[] args) throws Exception {
		// Enables the class that plugin.yml names, as a server does
		Scanner yml = new Scanner(ClassLoader.getSystemResourceAsStream("plugin.yml"));
		yml.findWithinHorizon("main: *(\\S+)", 0);
		((JavaPlugin) Class.forName(yml.match().group(1)).getDeclaredConstructor().newInstance()).onEnable();
		
		Player player = new Player(GameMode.valueOf(args[0]), args[1]);
		// Appending ":0" supplies a default damage: IRON_PICKAXE splits to [IRON_PICKAXE, 0] and
		// IRON_PICKAXE:249 to [IRON_PICKAXE, 249, 0], and only the first two parts are read.
		String[] held = (args[2] + ":0").split(":");
		ItemStack item = new ItemStack(Material.valueOf(held[0]), 1, Short.parseShort(held[1]));
		// Arguments from index 4 on are enchantments written as NAME:level, for example
		// SILK_TOUCH:1.
		for(int i = 4; i < args.length; i++) {
			String[] enchantment = args[i].split(":");
			item.addUnsafeEnchantment(Enchantment.valueOf(enchantment[0]), Integer.parseInt(enchantment[1]));
		}
		if(item.getType() != Material.AIR) {
			player.getInventory().setItemInHand(item);
		}
		String[] type = (args[3] + ":0").split(":");
		Block block = new Block(Material.valueOf(type[0]), Byte.parseByte(type[1]));
		
		BlockBreakEvent event = new BlockBreakEvent(block, player);
		Bukkit.getPluginManager().callEvent(event);
		System.out.println("cancelled: " + event.isCancelled());
		System.out.println("block: " + block.getType());
		System.out.println("experience: " + player.getTotalExperience());
		for(ItemStack stack : player.getInventory().getContents()) {
			if(stack != null) {
				System.out.println("inventory: " + stack.getType() + " damage " + stack.getDurability() + " x" + stack.getAmount());
			}
		}
	}
	
}
