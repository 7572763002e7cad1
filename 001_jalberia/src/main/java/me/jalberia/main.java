/*
 * Enforces the SkyblockEssentials rules by listening to player events and checking the plugin
 * config on each one. onEnable registers this class as a listener, hands /se to Commands, writes
 * the default config if none exists, and builds the undroppable list from it. Hopper placing,
 * hopper crafting, silk-touching grass and trampling farmland are blocked only when their key
 * reads "false", while obsidian turns into lava only when its key reads "true". Keys are read with
 * getString at event time, so changes made through /se take effect at once.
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
     * Filled by loadConfig from the "undroppable" material names; onDrop checks each drop against
     * it.
     */
    private List<ItemStack> undroppable = new ArrayList<>();
    String prefix = ChatColor.GRAY + "[" + ChatColor.GREEN + "Skyblock" + ChatColor.RED + "Essentials" + ChatColor.GRAY + "] ";
    String cmdprefix = ChatColor.GRAY + "[" + ChatColor.GREEN + "S" + ChatColor.RED + "E" + ChatColor.GRAY + "] ";

    public void onEnable(){
        // Invokes the registerEvents() method
        getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("SkyblockEssentials is now enabled!");
        getCommand("se").setExecutor(new Commands(this));
        // Writes the bundled default config only when no config file exists yet. Running it before
        // loadConfig lets the undroppable list come from the defaults on first start.
        this.saveDefaultConfig();
        loadConfig();
    }
    public void onDisable(){
        getLogger().info("SkyblockEssentials is now disabled! Error?");
        undroppable.clear();
    }

    private void loadConfig(){
        // With no undroppable key the list stays empty and every drop is allowed.
        if (!getConfig().isSet("undroppable")) {
            return;
        }

        for (String s : getConfig().getStringList("undroppable")){
            // Names must match a Material constant exactly, e.g. "DIAMOND"; valueOf throws
            // IllegalArgumentException for any other string, including a lower-case one.
            undroppable.add(new ItemStack(Material.valueOf(s)));
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event){
        Player player = event.getPlayer();
        ItemStack drop = event.getItemDrop().getItemStack();
        // The entries are one-item stacks with no meta, so the drop is compared as a plain item of
        // its material, whatever its amount and meta.
        if (undroppable.contains(new ItemStack(drop.getType()))) {
            event.setCancelled(true);
            player.sendMessage(prefix +  ChatColor.YELLOW + "This item cannot be dropped!");
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event){
        Player player = event.getPlayer();
        // Any value other than "false" (in any case) lets hoppers be placed.
        if (event.getBlock().getType() == Material.HOPPER && this.getConfig().getString("place_hoppers").equalsIgnoreCase("false")) {
            event.setCancelled(true);
            player.sendMessage(prefix + ChatColor.YELLOW + "This item cannot be placed!");

        }
    }
    @EventHandler
    public void craftItem(PrepareItemCraftEvent event){
        // A grid that matches no recipe has no result to check.
        if (event.getRecipe() == null) {
            return;
        }
        // The recipe's result decides, so recipes for both a hopper and a hopper minecart are
        // caught.
        Material itemtype = event.getRecipe().getResult().getType();
        if (itemtype != Material.HOPPER_MINECART && itemtype != Material.HOPPER) {
            return;
        }
        if (this.getConfig().getString("craft_hoppers").equalsIgnoreCase("false")){
            // Setting the result to air empties the output slot so nothing can be taken. Each
            // Player viewing the grid is told, and since this event fires as the grid changes, the
            // message repeats whenever a hopper recipe is laid out.
            event.getInventory().setResult(new ItemStack(Material.AIR));
            for(HumanEntity p : event.getViewers()){
                if(p instanceof Player){
                    p.sendMessage(prefix + ChatColor.YELLOW + "This item cannot be crafted!");
                }
            }
        }
    }
    @EventHandler
    public void onClick(PlayerInteractEvent event){
        boolean block = false;
        // A click on air has no clicked block, hence the null check before its type is read.
        if (event.getClickedBlock() != null && event.getClickedBlock().getType() == Material.OBSIDIAN) {
            block = true;
        }
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK && block && this.getConfig().getString("obsidian_to_lava").equalsIgnoreCase("true")){
                // The obsidian is replaced in place with lava, and the event itself is not
                // cancelled.
                event.getClickedBlock().setType(Material.LAVA);
            }
        }
    @EventHandler
    public void onBreak(BlockBreakEvent event){
        Player player = event.getPlayer();
        // Only a silk touch tool in the main hand counts, so grass broken by hand or with an
        // unenchanted tool is not affected.
        if (event.getBlock().getType().equals(Material.GRASS) && player.getInventory().getItemInMainHand().containsEnchantment(Enchantment.SILK_TOUCH) && this.getConfig().getString("silktouch_grass").equalsIgnoreCase("false")){
            player.sendMessage(prefix +  ChatColor.YELLOW + "Grass cannot be silktouched!");
            // Prevents the break.
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void noCropBreak(PlayerInteractEvent event) {
        // PHYSICAL covers stepping on blocks such as farmland or pressure plates, and the SOIL
        // check narrows it to farmland. Bukkit calls this handler separately from onClick for the
        // same PlayerInteractEvent.
        if (event.getAction() == Action.PHYSICAL && event.getClickedBlock().getType() == Material.SOIL && this.getConfig().getString("trample_crops").equalsIgnoreCase("false")) {
            // Stops the farmland from being trampled
            event.setCancelled(true);
        }
    }

}
