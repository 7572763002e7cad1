/*
 * Drives the SkyblockEssentials plugin through scripted game lines and checks what it prints and
 * saves. Before each test, start() builds a server over a new temporary folder and captures all
 * its output in one buffer. It then loads the plugin through the test's class loader and joins a
 * player with operator rights. play() clears the buffer, runs each line in order and returns only
 * what those lines printed. The server, the current player and config.yml persist between play
 * calls of one test, so an option changed by a command governs the lines after it.
 */
package me.jalberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.Main;

/**
 * Loads the plugin from its plugin.yml into the server stand-in and plays the game through it.
 */
public class SkyblockEssentialsTest {

    /**
     * JUnit makes a new root folder before each test and deletes it afterwards, so a config.yml
     * written in one test never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;
    private Main game;

    @Before
    public void start() throws Exception {
        server = new Server(folder.getRoot(), new PrintStream(output, true));
        // The plugin is found through this test's own class loader, so the plugin.yml on the test
        // class path decides what gets enabled.
        server.getPluginManager().load(getClass().getClassLoader());
        game = new Main(server);
        // Operator rights let the player change options; one test joins a second player without
        // them to see the refusal.
        play("join Steve", "op");
    }

    private String play(String... lines) {
        output.reset();
        for (String line : lines) {
            game.run(line);
        }
        return output.toString();
    }

    private File config() {
        return new File(folder.getRoot(), "plugins/SkyblockEssentials/config.yml");
    }

    @Test
    public void enableWritesConfigOnlyWhenMissingAndReadsUndroppable() throws Exception {
        // No config existed at the first start, so the default one, with LAVA_BUCKET undroppable,
        // has been written.
        assertTrue(Files.readString(config().toPath()).contains("- LAVA_BUCKET"));
        String own = "undroppable:\n- DIRT\nplace_hoppers: true\ncraft_hoppers: true\nobsidian_to_lava: true\n"
                + "silktouch_grass: true\ntrample_crops: true\n";
        Files.writeString(config().toPath(), own);
        // A second server over the same folder re-enables the plugin with the hand-written file
        // present, and the equality check shows the file was left as written.
        start();
        assertEquals(own, Files.readString(config().toPath()));
        assertTrue(play("hold DIRT", "drop").contains("PlayerDropItemEvent cancelled"));
        assertTrue(play("hold LAVA_BUCKET", "drop").contains("PlayerDropItemEvent not cancelled"));
        assertTrue(play("/se help").contains("Possible options"));
        // stop() runs outside play, so the buffer is cleared by hand to check only the disable
        // message.
        output.reset();
        server.stop();
        assertTrue(output.toString().contains("SkyblockEssentials is now disabled!"));
    }

    @Test
    public void helpListsOptionsAndExample() {
        String out = play("/se help");
        for (String option : new String[] {"Place_Hoppers", "Craft_Hoppers", "Obsidian_To_Lava", "SilkTouch_Grass", "Trample_Crops"}) {
            assertTrue(out.contains("[SE] - " + option));
        }
        assertTrue(out.contains("Example: /se place_hoppers true"));
    }

    @Test
    public void optionsAreSavedToConfigInAnyCase() throws Exception {
        assertTrue(play("/se PLACE_HOPPERS False").contains("Hoppers can no longer be placed!"));
        assertTrue(play("/se Craft_Hoppers false").contains("Hoppers can no longer be crafted!"));
        assertTrue(play("/se obsidian_to_lava FALSE").contains("Obsidian can no longer be turned into lava!"));
        assertTrue(play("/se silktouch_grass false").contains("Players can no longer silk touch grass blocks!"));
        assertTrue(play("/se trample_crops false").contains("Crops can no longer be trampled!"));
        String saved = Files.readString(config().toPath());
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // occurrence, even one at the end: "a'false'b'false'" gives "a", "b" and "", and 3 - 1 =
        // 2. Five means each option was saved as the quoted value 'false'.
        assertEquals(5, saved.split("'false'", -1).length - 1);
        assertTrue(play("/se place_hoppers TRUE").contains("Hoppers can now be placed!"));
        assertTrue(Files.readString(config().toPath()).contains("place_hoppers: 'true'"));
        // The driver strips "console", trims the line and drops the slash, so "se trample_crops
        // true" is dispatched. The exact match shows the only reply is one line prefixed
        // [CONSOLE].
        assertEquals("[CONSOLE] [SkyblockEssentials] Crops can now be trampled!\n", play("console /se trample_crops true"));
        assertTrue(Files.readString(config().toPath()).contains("trample_crops: 'true'"));
    }

    @Test
    public void wrongUseGivesInsufficientArgumentsOrUsage() {
        assertTrue(play("/se").contains("Insufficient Arguments!"));
        for (String line : new String[] {"/se place_hoppers", "/se place_hoppers maybe", "/se fly true"}) {
            assertTrue(line, play(line).contains("[Steve] /se <option> <true/false>"));
        }
        // Joining makes the second player the one the later lines act for; without op, the command
        // gives usage and changes nothing.
        String out = play("join Alex", "/se place_hoppers false");
        assertTrue(out.contains("[Alex] /se <option> <true/false>"));
        assertFalse(out.contains("no longer"));
        assertTrue(play("perm skyblockessentials.change", "/se place_hoppers false").contains("no longer"));
    }

    @Test
    public void undroppableItemCannotBeDroppedInAnyAmount() {
        String out = play("hold LAVA_BUCKET", "drop");
        assertTrue(out.contains("This item cannot be dropped!"));
        assertTrue(out.contains("PlayerDropItemEvent cancelled"));
        // The driver reads 2 as the stack size, so a stack of two buckets is refused too.
        assertTrue(play("hold LAVA_BUCKET 2", "drop").contains("PlayerDropItemEvent cancelled"));
        assertTrue(play("hold DIRT", "drop").contains("PlayerDropItemEvent not cancelled"));
    }

    @Test
    public void hopperPlacingFollowsPlaceHoppers() {
        String out = play("/se place_hoppers false", "place HOPPER");
        assertTrue(out.contains("This item cannot be placed!"));
        assertTrue(out.contains("BlockPlaceEvent cancelled"));
        assertTrue(play("/se place_hoppers true", "place HOPPER").contains("BlockPlaceEvent not cancelled"));
    }

    @Test
    public void hopperCraftingFollowsCraftHoppers() {
        assertTrue(play("craft HOPPER").contains("result is HOPPER"));
        String out = play("/se craft_hoppers false", "craft HOPPER");
        assertTrue(out.contains("[Steve] [SkyblockEssentials] This item cannot be crafted!"));
        assertTrue(out.contains("result is AIR"));
        // craft_hoppers is still false from the line above, so the minecart is refused as well.
        assertTrue(play("craft HOPPER_MINECART").contains("result is AIR"));
        assertTrue(play("craft DIRT").contains("result is DIRT"));
        // With no item, the driver fires the event with a null recipe and result, and no refusal
        // message is printed.
        assertEquals("the crafting result is null\n", play("craft"));
    }

    @Test
    public void obsidianTurnsToLavaOnlyWhenEnabled() {
        // The driver prints the block's type after the event, so LAVA shows that a listener
        // changed the block.
        assertTrue(play("click OBSIDIAN").contains("the block is LAVA"));
        assertTrue(play("/se obsidian_to_lava false", "click OBSIDIAN").contains("the block is OBSIDIAN"));
    }

    @Test
    public void silkTouchOnGrassFollowsSilktouchGrass() {
        // The 1 is the amount, and the trailing silk adds Silk Touch to the spade.
        String out = play("/se silktouch_grass false", "hold DIAMOND_SPADE 1 silk", "break GRASS");
        assertTrue(out.contains("Grass cannot be silktouched!"));
        assertTrue(out.contains("BlockBreakEvent cancelled"));
        assertTrue(play("hold DIAMOND_SPADE", "break GRASS").contains("BlockBreakEvent not cancelled"));
    }

    @Test
    public void tramplingFollowsTrampleCrops() {
        // step fires a PlayerInteractEvent with the PHYSICAL action on a SOIL block.
        assertTrue(play("step SOIL").contains("PlayerInteractEvent not cancelled"));
        assertTrue(play("/se trample_crops false", "step SOIL").contains("PlayerInteractEvent cancelled"));
    }
}
