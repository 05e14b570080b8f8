/*
 * Handles block breaks by cancelling the normal break, putting the drops straight into the
 * breaker's inventory and then setting the block to air. onBlockBreak picks one path: silk touch
 * or fortune on a listed tool, shears, or plain drops. Each path calls setDurability, which wears
 * the held tool and hands off to removeItem to take it away once it is used up.
 * calculateUnbreaking supplies the chance-based wear step for tools with the durability
 * enchantment. setDurability and onBlockBreak each keep their own copy of the same ID array, so
 * the two lists must be edited together.
 */
package drop;

import java.util.Collection;
import java.util.Random;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class Listeners implements Listener{
	
	/**
	 * Returns 1 (wear the tool) when a roll of 0 to 99 is at most 100/(grade+1), otherwise 0. For
	 * grade 3 the limit is 25, so rolls 0 to 25 wear the tool, 26 out of 100; grade 0 gives a
	 * limit of 100 and always wears it.
	 */
	public int calculateUnbreaking(int grade) {
		int percentage = 100/(grade+1);
		Random rand = new Random();
		int chance = rand.nextInt(100);
		if(percentage < chance) {
			return 0;
		}
		else {
			return 1;
		}
	}
	
	// ID array contains all items that lose durability
	public void setDurability(Player player, short durability, short maxDurability) {
		int[] id = {	256, 257, 258, 
						269, 270, 271,
						273, 274, 275,
						277, 278, 279,
						284, 285, 286,
						290, 291, 292, 293, 294,
						359, 267, 268, 272, 276, 283
		}; // All items that can lose durability
		// The held stack is changed in place, so the new durability shows on the item the player
		// holds.
		ItemStack item = player.getItemInHand();
		for(int i = 0; i < id.length; i++) {
			if(item.getTypeId() == id[i]) {
				if(player.getItemInHand().getItemMeta().hasEnchant(Enchantment.DURABILITY)) {
					int grade = player.getItemInHand().getItemMeta().getEnchantLevel(Enchantment.DURABILITY);
					// With the durability enchantment the increase is 0 or 1 from the random roll;
					// without it the increase is always 1.
					item.setDurability((short) (durability+calculateUnbreaking(grade)));
				}
				else {
					item.setDurability((short) (durability+1));
				}
				// removeItem is handed the durability value read before this increase, not the
				// value just stored on the item.
				removeItem(player, durability, maxDurability);
			}
		}
	}
	
	//Remove item when it is used up, used because setDurability handles multiple items
	
	public void removeItem(Player player, short durability, short maxDurability) {
		ItemStack item = player.getItemInHand();
		// A used-up tool is only removed when the passed durability has reached the material's
		// maximum.
		if(durability >= maxDurability) {
			player.getInventory().remove(item);
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		if(!event.isCancelled() && player.getInventory().firstEmpty() != -1 && !player.getGameMode().equals(GameMode.CREATIVE) && player.hasPermission("drop.toeq")) { // Only activate on an uncancelled break with a free slot, outside creative mode and with the permission
			Location loc = event.getBlock().getLocation();
			ItemStack item = player.getItemInHand();
			Block block = event.getBlock();
			int[] id = {	256, 257, 258, 
					269, 270, 271,
					273, 274, 275,
					277, 278, 279,
					284, 285, 286,
					290, 291, 292, 293, 294,
					359, 267, 268, 272, 276, 283
			}; // All items that can lose durability
			
			// Durability and its maximum are read once, before any branch changes the item, and
			// then passed down to setDurability.
			short durability = player.getItemInHand().getDurability();
			short maxDurability = player.getItemInHand().getType().getMaxDurability();
			// Because the break is cancelled, every path below must clear the block to air itself
			// or the block stays in place.
			event.setCancelled(true); // Drops are handed to the inventory below instead
			
			for(int i = 0; i < id.length; i++) {
				if(item.getTypeId() == id[i]) {
					// Silk touch and fortune are only honoured for tools whose ID is in the array;
					// other items fall through to the shears or plain-drop paths.
					if(item.getItemMeta().hasEnchant(Enchantment.SILK_TOUCH)) {
						//Silk touch is present
						setDurability(player, durability, maxDurability);
						if(block.getType().equals(Material.LEAVES)) {
							// Each pair of data values gives the same leaf item, so a leaf block
							// gives a single item. Values outside the listed pairs give nothing,
							// though the block is still cleared.
							if(block.getData() == 3 || block.getData() == 11) {
								player.getInventory().addItem(new ItemStack(Material.LEAVES, 1, (short) 3));
							}
							else if(block.getData() == 2 || block.getData() == 10) {
								player.getInventory().addItem(new ItemStack(Material.LEAVES, 1, (short) 2));
							}
							else if(block.getData() == 1 || block.getData() == 9) {
								player.getInventory().addItem(new ItemStack(Material.LEAVES, 1, (short) 1));
							}
							if(block.getData() == 0 || block.getData() == 8) {
								player.getInventory().addItem(new ItemStack(Material.LEAVES, 1, (short) 0));
							}
						}
						else if(block.getType().equals(Material.LEAVES_2)) {
							if(block.getData() == 1 || block.getData() == 9) {
								player.getInventory().addItem(new ItemStack(Material.LEAVES_2, 1, (short) 1));
							}
							else if(block.getData() == 0 || block.getData() == 8) {
								player.getInventory().addItem(new ItemStack(Material.LEAVES_2, 1, (short) 0));
							}
						}
						else if(block.getType().equals(Material.STONE)) {
							// Only stone data values 0 to 6 give an item, with the same data
							// value; any other value gives nothing.
							if(block.getData() == 0) {
								player.getInventory().addItem(new ItemStack(Material.STONE, 1, (short) 0));
							}
							else if(block.getData() == 1) {
								player.getInventory().addItem(new ItemStack(Material.STONE, 1, (short) 1));
							}
							else if(block.getData() == 2) {
								player.getInventory().addItem(new ItemStack(Material.STONE, 1, (short) 2));
							}
							else if(block.getData() == 3) {
								player.getInventory().addItem(new ItemStack(Material.STONE, 1, (short) 3));
							}
							else if(block.getData() == 4) {
								player.getInventory().addItem(new ItemStack(Material.STONE, 1, (short) 4));
							}
							else if(block.getData() == 5) {
								player.getInventory().addItem(new ItemStack(Material.STONE, 1, (short) 5));
							}
							else if(block.getData() == 6) {
								player.getInventory().addItem(new ItemStack(Material.STONE, 1, (short) 6));
							}
						}
						else {
						// Other blocks give one item of their own type with default data, so their
						// block data is not carried over.
						player.getInventory().addItem(new ItemStack(event.getBlock().getType()));
						}
						loc.getBlock().setType(Material.AIR);
						return;
					}
					
					else if(item.getItemMeta().hasEnchant(Enchantment.LOOT_BONUS_BLOCKS) && (block.getType().equals(Material.COAL_ORE) || block.getType().equals(Material.REDSTONE_ORE) || block.getType().equals(Material.LAPIS_ORE) || block.getType().equals(Material.EMERALD_ORE) || block.getType().equals(Material.DIAMOND_ORE) || block.getType().equals(Material.QUARTZ_ORE))) {
						//Fortune is present and ore is present
						
						int grade = item.getItemMeta().getEnchantLevel(Enchantment.LOOT_BONUS_BLOCKS);
						// The roll is in the range 1 to grade+1; with fortune grade 2 the normal
						// drops are added one to three times.
						int random = (int) ((Math.random() * (grade+1)) + 1);
						
						// Experience is granted directly because the cancelled break gives none: 2
						// for quartz ore, 1 for the other listed ores.
						if(block.getType().equals(Material.QUARTZ_ORE)) {
							player.giveExp(2);
						}
						else {
							player.giveExp(1);
						}
						
						// Fortune on a block that is not one of the listed ores does not return
						// here; the loop goes on and the block is handled by the shears or
						// plain-drop path.
						for(int j = 0; j < random; j++) {
							for(ItemStack drop : event.getBlock().getDrops(item)) {
								player.getInventory().addItem(drop);
							}
						}
						setDurability(player, durability, maxDurability);
						
						loc.getBlock().setType(Material.AIR);
						
						return;
					}
				}
			}
			
			// This path is reached only when neither the silk touch branch nor the fortune branch
			// has returned.
			if(item.getType().equals(Material.SHEARS)) {
				if(block.getType().equals(Material.LEAVES)) {
					if(block.getData() == 3 || block.getData() == 11) {
						player.getInventory().addItem(new ItemStack(Material.LEAVES, 1, (short) 3));
					}
					else if(block.getData() == 2 || block.getData() == 10) {
						player.getInventory().addItem(new ItemStack(Material.LEAVES, 1, (short) 2));
					}
					else if(block.getData() == 1 || block.getData() == 9) {
						player.getInventory().addItem(new ItemStack(Material.LEAVES, 1, (short) 1));
					}
					if(block.getData() == 0 || block.getData() == 8) {
						player.getInventory().addItem(new ItemStack(Material.LEAVES, 1, (short) 0));
					}
				}
				
				else if(block.getType().equals(Material.LEAVES_2)) {
					if(block.getData() == 1 || block.getData() == 9) {
						player.getInventory().addItem(new ItemStack(Material.LEAVES_2, 1, (short) 1));
					}
					else if(block.getData() == 0 || block.getData() == 8) {
						player.getInventory().addItem(new ItemStack(Material.LEAVES_2, 1, (short) 0));
					}
				}
				
				else if(block.getType().equals(Material.VINE)) {
					player.getInventory().addItem(new ItemStack(Material.VINE));
				}
				
				else {
					// For blocks other than leaves and vines, shears give the block's normal drops
					// for the held item.
					for(ItemStack drop : event.getBlock().getDrops(item)) {
						player.getInventory().addItem(drop);
					}
				}
				loc.getBlock().setType(Material.AIR);
				setDurability(player, durability, maxDurability);
				return;
			}
			
			//Nothing is present
			for(ItemStack drop : event.getBlock().getDrops(item)) {
				// addItem is called once per drop stack, and anything that does not fit is not
				// dropped into the world here.
				player.getInventory().addItem(drop);
			}
			
			// The plain path clears the block first and then wears the tool, whatever the held
			// item is.
			loc.getBlock().setType(Material.AIR);
			setDurability(player, durability, maxDurability);
			return;
			
		}
		
	}
	
}
