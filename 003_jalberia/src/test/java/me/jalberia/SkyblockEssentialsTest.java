/*
 * Checks SkyblockEssentials by starting a whole server for every play call. config.yml is written
 * first unless null, one player joins, the lines run and the server stops. All printed output is
 * returned, enable and disable messages included. Each scenario therefore reads its options from
 * the file on disk rather than from commands. The boolean overload derives that file from OPTIONS
 * by switching one option.
 */
package me.jalberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.Main;

/**
 * Writes the options into the data folder's config.yml, loads the plugin from its plugin.yml into
 * the server stand-in and plays the game through it.
 */
public class SkyblockEssentialsTest {

	/**
	 * Every option is true and LAVA_BUCKET is undroppable; a test below expects the default file
	 * to equal this once its comment lines are removed.
	 */
	private static final String OPTIONS = "undroppable:\n- LAVA_BUCKET\nplace_hoppers: true\ncraft_hoppers: true\n"
			+ "obsidian_to_lava: true\nsilktouch_grass: true\ntrample_crops: true\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File config() {
		return new File(folder.getRoot(), "plugins/SkyblockEssentials/config.yml");
	}

	/** Plays the lines as Steve, with config.yml written first unless it is null. */
	private String play(String config, String... lines) throws Exception {
		if (config != null) {
			// The plugin folder does not exist yet when no server has run in a new temporary
			// folder.
			config().getParentFile().mkdirs();
			Files.writeString(config().toPath(), config);
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		Server server = new Server(folder.getRoot(), new PrintStream(output, true));
		server.getPluginManager().load(getClass().getClassLoader());
		Main game = new Main(server);
		game.run("join Steve");
		for (String line : lines) {
			game.run(line);
		}
		// Stopping before the buffer is read puts the disable message into the returned text.
		server.stop();
		return output.toString();
	}

	private String play(String option, boolean value, String... lines) throws Exception {
		// For ("place_hoppers", false), "place_hoppers: true" becomes "place_hoppers: false". A
		// name not found in OPTIONS changes nothing and leaves every option true.
		return play(OPTIONS.replace(option + ": true", option + ": " + value), lines);
	}

	@Test
	public void enableWritesConfigOnlyWhenMissingAndReadsUndroppable() throws Exception {
		String out = play(null, "hold LAVA_BUCKET", "drop");
		assertTrue(out.contains("SkyblockEssentials is now enabled!"));
		assertTrue(out.contains("PlayerDropItemEvent cancelled"));
		assertTrue(out.contains("SkyblockEssentials is now disabled!"));
		// The multiline regex removes each whole line starting with #.
		assertEquals(OPTIONS, Files.readString(config().toPath()).replaceAll("(?m)^#.*\n", ""));
		String own = OPTIONS.replace("LAVA_BUCKET", "DIRT");
		Files.writeString(config().toPath(), own);
		// Passing null leaves the hand-edited file in place, and the next check shows it was not
		// rewritten.
		out = play(null, "hold DIRT", "drop", "hold LAVA_BUCKET", "drop");
		assertEquals(own, Files.readString(config().toPath()));
		assertTrue(out.contains("PlayerDropItemEvent cancelled, DIRT"));
		assertTrue(out.contains("PlayerDropItemEvent not cancelled, LAVA_BUCKET"));
	}

	@Test
	public void undroppableItemCannotBeDroppedInAnyAmount() throws Exception {
		String out = play(OPTIONS, "hold LAVA_BUCKET", "drop", "hold LAVA_BUCKET 2", "drop", "hold DIRT", "drop");
		assertTrue(out.contains("This item cannot be dropped!\nPlayerDropItemEvent cancelled, LAVA_BUCKET x1\n"));
		assertTrue(out.contains("This item cannot be dropped!\nPlayerDropItemEvent cancelled, LAVA_BUCKET x2\n"));
		assertTrue(out.contains("PlayerDropItemEvent not cancelled, DIRT x1"));
	}

	@Test
	public void hopperPlacingFollowsPlaceHoppers() throws Exception {
		assertTrue(play("place_hoppers", false, "place HOPPER").contains("This item cannot be placed!\nBlockPlaceEvent cancelled"));
		assertTrue(play("place_hoppers", true, "place HOPPER").contains("BlockPlaceEvent not cancelled"));
	}

	@Test
	public void hopperCraftingFollowsCraftHoppers() throws Exception {
		String out = play("craft_hoppers", false, "craft HOPPER", "craft HOPPER_MINECART", "craft DIRT", "craft");
		// The exact sequence shows both hopper items refused with a message and an AIR result.
		// DIRT passes through, and an empty craft prints null without a message.
		assertTrue(out.contains("[Steve] [SkyblockEssentials] This item cannot be crafted!\nthe crafting result is AIR x1\n"
				+ "[Steve] [SkyblockEssentials] This item cannot be crafted!\nthe crafting result is AIR x1\n"
				+ "the crafting result is DIRT x1\nthe crafting result is null\n"));
		assertTrue(play("craft_hoppers", true, "craft HOPPER").contains("the crafting result is HOPPER x1"));
	}

	@Test
	public void obsidianTurnsToLavaOnlyWhenEnabled() throws Exception {
		assertTrue(play("obsidian_to_lava", true, "click OBSIDIAN").contains("the block is LAVA"));
		assertTrue(play("obsidian_to_lava", false, "click OBSIDIAN").contains("the block is OBSIDIAN"));
	}

	@Test
	public void silkTouchOnGrassFollowsSilktouchGrass() throws Exception {
		String out = play("silktouch_grass", false, "hold DIAMOND_SPADE 1 silk", "break GRASS", "hold DIAMOND_SPADE", "break GRASS");
		// Only the silk-touch spade is refused; the plain one still breaks grass while the option
		// is off.
		assertTrue(out.contains("Grass cannot be silktouched!\nBlockBreakEvent cancelled\nBlockBreakEvent not cancelled"));
		assertTrue(play("silktouch_grass", true, "hold DIAMOND_SPADE 1 silk", "break GRASS").contains("BlockBreakEvent not cancelled"));
	}

	@Test
	public void tramplingFollowsTrampleCrops() throws Exception {
		assertTrue(play("trample_crops", false, "step SOIL").contains("PlayerInteractEvent cancelled"));
		assertTrue(play("trample_crops", true, "step SOIL").contains("PlayerInteractEvent not cancelled"));
	}
}
