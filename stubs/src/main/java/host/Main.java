// Stand-in for the server host (not the real server): each line read is one thing that happens in
// the game, and what came of it is printed.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

/**
 * Maps the first word of each input line to a game action on one current player, the one the
 * latest join line named, and fires the matching event through the plugin manager. For place,
 * break, click, step, drop and move lines it prints whether the event was cancelled. Unlike a real
 * Bukkit server, time never passes on its own here: scheduled tasks run only when a wait line
 * moves the clock forward by the given ticks.
 */
public class Main {

    private final Server server;
    private Player player;

    public Main(Server server) {
        this.server = server;
    }

    /** Starts the server in the working folder with the plugin jars named, and plays standard input. */
    public static void main(String[] args) throws IOException {
        Server server = new Server(new File("."), System.out);
        for (String jar : args) {
            try {
                server.getPluginManager().loadPlugin(new File(jar));
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        Main game = new Main(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            game.run(line);
        }
        server.stop();
    }

    public void run(String line) {
        String[] words = line.trim().split(" +");
        PluginManager events = server.getPluginManager();
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> player = server.join(words[1]);
                case "quit" -> server.quit(player);
                case "op" -> player.setOp(true);
                case "perm" -> player.addPermission(words[1]);
                case "console" -> server.dispatchCommand(server.getConsoleSender(), line.trim().substring(7).trim().substring(1));
                case "hold" -> {
                    ItemStack item = new ItemStack(material(words[1]), words.length > 2 && !words[2].equals("silk") ? Integer.parseInt(words[2]) : 1);
                    if (words[words.length - 1].equals("silk")) {
                        item.addEnchantment(Enchantment.SILK_TOUCH, 1);
                    }
                    player.getInventory().setItemInMainHand(item);
                }
                case "slot" -> player.getInventory().setHeldItemSlot(Integer.parseInt(words[1]));
                case "place" -> report(events.callEvent(new BlockPlaceEvent(new Block(material(words[1])), player)), "");
                case "break" -> report(events.callEvent(new BlockBreakEvent(new Block(material(words[1])), player)), "");
                case "click" -> {
                    Block block = words.length > 1 ? new Block(material(words[1])) : null;
                    Event event = events.callEvent(new PlayerInteractEvent(player, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block));
                    report(event, block == null ? "" : ", the block is " + block.getType());
                }
                case "step" -> report(events.callEvent(new PlayerInteractEvent(player, Action.PHYSICAL, new Block(material(words[1])))), "");
                case "drop" -> {
                    ItemStack held = player.getInventory().getItemInMainHand();
                    if (!report(events.callEvent(new PlayerDropItemEvent(player, new Item(held))), ", " + held)) {
                        player.getInventory().setItemInMainHand(null);
                    }
                }
                case "craft" -> {
                    ItemStack result = words.length > 1 ? new ItemStack(material(words[1])) : null;
                    CraftingInventory grid = new CraftingInventory(result);
                    events.callEvent(new PrepareItemCraftEvent(result == null ? null : new Recipe(result), grid, List.of(player)));
                    server.out.println("the crafting result is " + grid.getResult());
                }
                case "move" -> {
                    Location to = new Location(words.length > 4 ? server.getWorld(words[4]) : player.getWorld(),
                            Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                    if (!report(events.callEvent(new PlayerMoveEvent(player, player.getLocation(), to)), "")) {
                        player.teleport(to);
                    }
                }
                case "biome" -> player.getWorld().setBiome(Biome.valueOf(words[1].toUpperCase()));
                case "die" -> {
                    List<ItemStack> drops = new ArrayList<>(Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).toList());
                    events.callEvent(new PlayerDeathEvent(player, drops));
                    player.getInventory().clear();
                    server.out.println(player.getName() + " died and dropped " + drops);
                }
                case "respawn" -> events.callEvent(new PlayerRespawnEvent(player));
                case "wait" -> server.tick(Long.parseLong(words[1]));
                case "inv" -> {
                    ItemStack[] contents = player.getInventory().getContents();
                    for (int slot = 0; slot < contents.length; slot++) {
                        if (contents[slot] != null) {
                            server.out.println("slot " + slot + ": " + contents[slot]);
                        }
                    }
                }
                case "where" -> server.out.println(player.getName() + " is at " + player.getLocation());
                default -> {
                    if (!words[0].startsWith("/")) {
                        throw new IllegalArgumentException("no such word: " + words[0]);
                    }
                    server.dispatchCommand(player, line.trim().substring(1));
                }
            }
        } catch (RuntimeException e) {
            server.out.println("error: " + e.getMessage());
        }
    }

    private static Material material(String name) {
        return Material.valueOf(name.toUpperCase());
    }

    /** Prints whether the event was cancelled, and what changed; returns whether it was. */
    private boolean report(Event event, String change) {
        String name = event.getClass().getSimpleName();
        server.out.println(name + (event.isCancelled() ? " cancelled" : " not cancelled") + change);
        return event.isCancelled();
    }
}
