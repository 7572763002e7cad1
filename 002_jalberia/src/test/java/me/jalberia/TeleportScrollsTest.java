/*
 * Drives the TeleportScrolls plugin through scripted game lines. Each test starts a server over a
 * new temporary folder, loads the plugin through the test's class loader and keeps a handle on it.
 * It then joins a player who holds the get and set permissions. play() returns only what its own
 * lines printed. Scrolls are checked through the inv listing, against EMPTY for a scroll with no
 * place and set(x, y, z) for one holding a place in world. Delayed teleports run on the server's
 * tick clock, which only wait lines advance.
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
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.Main;

/**
 * Loads the plugin from its plugin.yml into the server stand-in and plays the game through it.
 */
public class TeleportScrollsTest {

	/**
	 * Printed form of one unused scroll, formatting codes included: a paper with four Unknown
	 * place lines and a final hint.
	 */
	private static final String EMPTY = "PAPER x1 \"§cEmpty Teleport Scroll\" [§7Right-click to store or use a place, "
			+ "§7- §fUnknown, §7- §fUnknown, §7- §fUnknown, §7- §fUnknown, §c§oTeleportScrolls, §eRight-click to store where you stand]";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/**
	 * Kept so that a test can change the running plugin's configuration between lines.
	 */
	private JavaPlugin plugin;
	private Main game;

	@Before
	public void start() throws Exception {
		Server server = new Server(folder.getRoot(), new PrintStream(output, true));
		plugin = server.getPluginManager().load(getClass().getClassLoader());
		game = new Main(server);
		play("join Steve", "perm teleportscrolls.get", "perm teleportscrolls.set");
	}

	private String play(String... lines) {
		output.reset();
		for (String line : lines) {
			game.run(line);
		}
		return output.toString();
	}

	/**
	 * Printed form of a scroll holding whole-block x, y and z in world, without the hint an unused
	 * scroll ends with.
	 */
	private static String set(int x, int y, int z) {
		return "PAPER x1 \"§cTeleport Scroll\" [§7Right-click to store or use a place, §7- §f" + x + ", §7- §f" + y
				+ ", §7- §f" + z + ", §7- §fworld, §c§oTeleportScrolls]";
	}

	@Test
	public void enableWritesConfigOnlyWhenMissing() throws Exception {
		File config = new File(folder.getRoot(), "plugins/TeleportScrolls/config.yml");
		// Renames the plugin inside the configured prefix, so the messages show whether the edited
		// file was read.
		String own = Files.readString(config.toPath()).replace("&cTeleportScrolls&7", "&cScrolls&7");
		Files.writeString(config.toPath(), own);
		start();
		assertEquals(own, Files.readString(config.toPath()));
		assertTrue(play("/teleportscrolls get").contains("[Scrolls] You received a teleport scroll!"));
		// A new player starts at 0 64 0 in world, so the click stores that place.
		assertTrue(play("click", "inv").contains("slot 0: " + set(0, 64, 0)));
	}

	@Test
	public void helpGoesToPlayersOnly() {
		for (String command : new String[] {"/teleportscrolls", "/teleportscroll"}) {
			String out = play(command);
			assertTrue(out.contains("/teleportscroll get - Give yourself a teleport scroll!"));
			assertTrue(out.contains("/teleportscroll give <name> - Give a player a teleport scroll!"));
		}
		assertEquals("", play("console /teleportscrolls"));
	}

	@Test
	public void getNeedsPermission() {
		String out = play("/teleportscrolls get", "inv");
		assertTrue(out.contains("You received a teleport scroll!"));
		assertTrue(out.contains("slot 0: " + EMPTY));
		out = play("join Alex", "/teleportscrolls get", "inv");
		assertTrue(out.contains("[Alex] [TeleportScrolls] Unknown Argument! /teleportscroll"));
		assertFalse(out.contains("slot 0"));
	}

	@Test
	public void giveNeedsPermissionAndAnOnlinePlayer() {
		play("join Alex");
		assertTrue(play("/teleportscrolls give Steve").contains("[Alex] [TeleportScrolls] Unknown Argument!"));
		// The lowercase name still finds the player, because online players are looked up by
		// lowercased name. Joining Alex again selects that same online player.
		String out = play("join Steve", "perm teleportscrolls.give", "/teleportscroll give alex", "join Alex", "inv");
		assertTrue(out.contains("[Alex] [TeleportScrolls] You just received a teleport scroll!"));
		assertTrue(out.contains("[Steve] [TeleportScrolls] Alex just recieved a teleport scroll!"));
		assertTrue(out.contains("slot 0: " + EMPTY));
		// Giving to a name that is not online prints nothing.
		assertEquals("", play("join Steve", "/teleportscrolls give Nobody"));
	}

	@Test
	public void clickingAnEmptyScrollStoresThePlace() {
		play("/teleportscrolls get", "/teleportscrolls get", "move -12.7 70 5.5");
		// Two gets stack as PAPER x2. In the HELL biome storing is refused, the event stays
		// uncancelled and both scrolls stay unset.
		assertTrue(play("biome HELL", "click", "inv").contains("Scrolls can only be set in the main world!\nPlayerInteractEvent not cancelled\nslot 0: PAPER x2"));
		assertTrue(play("biome SKY", "click").contains("Scrolls can only be set in the main world!"));
		// The second player has only the get permission, so its click leaves the scroll unset.
		assertTrue(play("biome PLAINS", "join Alex", "perm teleportscrolls.get", "/teleportscrolls get", "click", "inv").contains("slot 0: " + EMPTY));
		// Coordinates are floored, so -12.7 becomes -13 and 5.5 becomes 5. The line end pins slot
		// 0 to exactly one stored scroll out of the two.
		assertTrue(play("join Steve", "click", "inv").contains("slot 0: " + set(-13, 70, 5) + "\n"));
	}

	@Test
	public void clickingASetScrollTeleportsBackAfterTheDelay() {
		play("/teleportscrolls get", "move 5 64 1234", "click", "move 0 64 0");
		String out = play("click", "click", "wait 59");
		// The second click during a pending teleport prints only the event report.
		assertTrue(out.contains("Teleporting in 3 seconds. Do not move!\nPlayerInteractEvent not cancelled\nPlayerInteractEvent not cancelled\n"));
		assertFalse(out.contains("is now at"));
		// The task falls due 60 ticks after the click, and the clock runs only tasks whose tick
		// has come, so it fires on the 60th tick, not the 59th. The arrival y is the stored 64
		// plus 0.075.
		assertEquals("Steve is now at world 5.0 64.075 1234.0\n[Steve] [TeleportScrolls] Teleported!\n", play("wait 1"));
		// A fifth word on move puts the player in another world, which is created on first use.
		assertTrue(play("move 0 64 0 nether", "click").contains("This scroll belongs to another world!"));
		assertTrue(play("move 0 64 0 world", "biome HELL", "click").contains("Scrolls cannot be used here!"));
		assertTrue(play("biome SKY", "click").contains("Scrolls cannot be used here!"));
		play("biome PLAINS", "perm teleportscrolls.delaybypass");
		int[][] places = {{-42, 7, 7}, {123, 120, -98}, {-8765, 255, -310}};
		for (int i = 0; i < places.length; i++) {
			int[] p = places[i];
			play("slot " + (i + 1), "/teleportscrolls get", "move " + p[0] + " " + p[1] + " " + p[2], "click", "move 0 64 0");
			// With delaybypass, each click teleports at once. For {-42, 7, 7} the expected text is
			// world -42.0 7.075 7.0.
			assertTrue(play("click").contains("is now at world " + (double) p[0] + " " + (p[1] + 0.075) + " " + (double) p[2] + "\n"));
		}
	}

	@Test
	public void movingToAnotherBlockCancelsThePendingTeleport() {
		play("/teleportscrolls get", "click", "move 10 64 10", "click");
		// 10.5 and 10.9 floor to block 10, where the teleport began, so only the move to 11
		// cancels.
		assertFalse(play("move 10.5 64 10.9").contains("cancelled because"));
		assertTrue(play("move 11 64 10").contains("Teleportation cancelled because you moved!"));
		assertEquals("", play("wait 60"));
		play("perm teleportscrolls.walkbypass", "click", "move 20 64 20");
		// The target is 0 64 0, stored by the first click of this test.
		assertTrue(play("wait 60").contains("Steve is now at world 0.0 64.075 0.0"));
	}

	@Test
	public void quittingDropsThePendingTeleport() {
		play("/teleportscrolls get", "click", "move 10 64 10", "click", "quit");
		assertEquals("", play("wait 60"));
	}

	@Test
	public void scrollsAreKeptOnDeathOnlyWhenConfigured() {
		play("/teleportscrolls get", "click", "/teleportscrolls get", "slot 2", "hold DIRT 3");
		// The driver fires the death event with the inventory as the drop list, and only the dirt
		// is expected to remain in it.
		assertTrue(play("die").contains("Steve died and dropped [DIRT x3]"));
		assertEquals("Alex died and dropped []\n", play("join Alex", "die", "respawn", "inv"));
		String out = play("join Steve", "respawn", "inv");
		assertTrue(out.contains("slot 0: " + set(0, 64, 0) + "\nslot 1: " + EMPTY));
		// The changed setting is read on the next death, with no restart.
		plugin.getConfig().set("keepTeleportScrollOnDeath", false);
		assertTrue(play("die").contains("Steve died and dropped [" + set(0, 64, 0) + ", " + EMPTY + "]"));
		assertEquals("", play("respawn", "inv"));
	}
}
