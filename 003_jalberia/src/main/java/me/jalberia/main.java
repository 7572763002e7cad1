/*
 * Bukkit plugin that registers itself as its own listener and, by config, blocks some player
 * actions: dropping listed items, placing or crafting hoppers, silk-touching grass and trampling
 * farmland. It can also turn right-clicked obsidian into lava. The undroppable list is read once
 * at enable, while each on/off flag is read again on every event and compared as text,
 * case-insensitively.
 */
package me.jalberia;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {

	/**
	 * Filled by loadConfig with one stack per configured material name; onDrop checks it with
	 * contains, which relies on ItemStack equality.
	 */
	private List<ItemStack> undroppable = new ArrayList<ItemStack>();
	String prefix = ChatColor.GRAY + "[" + ChatColor.GREEN + "Skyblock" + ChatColor.RED + "Essentials" + ChatColor.GRAY + "] ";

	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
		this.getLogger().info("SkyblockEssentials is now enabled!");
		// The default config is written before loadConfig reads it, so a first start has the
		// default keys.
		this.saveDefaultConfig();
		this.loadConfig();
	}

	public void onDisable() {
		this.getLogger().info("SkyblockEssentials is now disabled! Error?");
		// loadConfig only appends, so clearing here means a later enable starts from an empty
		// list.
		this.undroppable.clear();
	}

	private void loadConfig() {
		if (this.getConfig().isSet("undroppable")) {
			for (String s : this.getConfig().getStringList("undroppable")) {
				// A name that is not a Material constant makes valueOf throw
				// IllegalArgumentException, which ends the loop, so later names are not added.
				this.undroppable.add(new ItemStack(Material.valueOf(s)));
			}
		}
	}

	@EventHandler
	public void onDrop(PlayerDropItemEvent event) {
		Player player = event.getPlayer();
		ItemStack drop = event.getItemDrop().getItemStack();
		// The entries are one-item stacks with no meta, so the drop is compared as a plain item of
		// its material, whatever its amount and meta.
		if (this.undroppable.contains(new ItemStack(drop.getType()))) {
			event.setCancelled(true);
			player.sendMessage(prefix + ChatColor.YELLOW + "This item cannot be dropped!");
		}
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		// Only the text "false" blocks placement; any other value allows it.
		if (event.getBlock().getType() == Material.HOPPER
				&& this.getConfig().getString("place_hoppers").equalsIgnoreCase("false")) {
			event.setCancelled(true);
			player.sendMessage(prefix + ChatColor.YELLOW + "This item cannot be placed!");
		}
	}

	@EventHandler
	public void craftItem(PrepareItemCraftEvent event) {
		// A grid that matches no recipe has no result to check.
		if (event.getRecipe() == null) {
			return;
		}
		Material itemType = event.getRecipe().getResult().getType();
		if ((itemType == Material.HOPPER_MINECART
				|| itemType == Material.HOPPER)
						&& this.getConfig().getString("craft_hoppers").equalsIgnoreCase("false")) {
			// An AIR result leaves the output slot empty while the grid stays as it is.
			event.getInventory().setResult(new ItemStack(Material.AIR));
			for (HumanEntity player : event.getViewers()) {
				if (player instanceof Player) {
					player.sendMessage(prefix + ChatColor.YELLOW + "This item cannot be crafted!");
				}
			}
		}
	}

	@EventHandler
	public void onClick(PlayerInteractEvent event) {
		 // A click on air has no clicked block, so the null check comes first.
		 boolean block = event.getClickedBlock() != null && event.getClickedBlock().getType() == Material.OBSIDIAN;
		 if (event.getAction() == Action.RIGHT_CLICK_BLOCK && block
		                && this.getConfig().getString("obsidian_to_lava").equalsIgnoreCase("true")){
		            // The block is swapped in place, with nothing taken from the player.
		            event.getClickedBlock().setType(Material.LAVA);
		 }
	}

	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		if (event.getBlock().getType().equals(Material.GRASS) 
				&& player.getItemInHand().containsEnchantment(Enchantment.SILK_TOUCH)
				&& this.getConfig().getString("silktouch_grass").equalsIgnoreCase("false")) {
			player.sendMessage(prefix + ChatColor.YELLOW + "Grass cannot be silktouched!");
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void noCropBreak(PlayerInteractEvent event) {
		// A PHYSICAL action is a step onto a block, and only farmland matches here.
		if (event.getAction() == Action.PHYSICAL
				&& event.getClickedBlock().getType() == Material.SOIL
				&& this.getConfig().getString("trample_crops").equalsIgnoreCase("false")) {
			event.setCancelled(true);
		}
	}
}
