/*
 * Builds and rewrites the scroll items and moves players to the coordinates written on them, while
 * the listener and command executor registered in onEnable decide when these methods run.
 * emptyScroll makes an item with seven lore lines, which the listener recognises by that size.
 * updateScroll swaps a held empty scroll for one with six lines carrying the block x, y, z and
 * world name, and the four teleport methods read that lore back. Each teleport method handles one
 * sign combination of x and z, so calling all four in turn, as the listener does, moves the player
 * at most once. All item text comes from the plugin config, with & colour codes translated.
 */
package me.jalberia;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class TeleportScrolls extends JavaPlugin {

	/**
	 * Created along with the plugin object, before onEnable runs; this one instance holds the
	 * cooldown list and the scrolls kept at death for as long as the plugin lives.
	 */
	tsListener listener = new tsListener(this);

	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(listener, this);
		getCommand("teleportscrolls").setExecutor(new tsCommands(this));
		getLogger().info("TeleportScrolls is now enabled!");
		// saveDefaultConfig writes the bundled config.yml only when none exists yet, and
		// reloadConfig then rereads the file from disk.
		saveDefaultConfig();
		reloadConfig();
	}

	@Override
	public void onDisable() {
		getLogger().info("TeleportScrolls is now disabled! Error?");
	}

	public ItemStack emptyScroll() {
		// get item info from config
		String item = getConfig().getString("teleportScrollItem").toUpperCase();
		String name = getConfig().getString("emptyScrollName");
		String lore = getConfig().getString("emptyScrollLore");
		String cords = getConfig().getString("emptyScrollCords");
		String rightClick = getConfig().getString("emptyScrollHelp");
		// Material.valueOf needs the exact enum constant name, hence the uppercasing above; a name
		// that matches no material throws IllegalArgumentException.
		ItemStack i = new ItemStack(Material.valueOf(item));
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		// The seven lines are the description, four placeholder lines for x, y, z and world, the
		// red italic tag and the help line. The listener treats lore of size 7 whose first line
		// matches emptyScrollLore as an empty scroll, so adding or removing a line changes how the
		// item is recognised.
		im.setLore(Arrays.asList(
				ChatColor.translateAlternateColorCodes('&', lore),
				ChatColor.translateAlternateColorCodes('&', cords) + "- " + ChatColor.WHITE + "Unknown",
				ChatColor.translateAlternateColorCodes('&', cords) + "- " + ChatColor.WHITE + "Unknown",
				ChatColor.translateAlternateColorCodes('&', cords) + "- " + ChatColor.WHITE + "Unknown",
				ChatColor.translateAlternateColorCodes('&', cords) + "- " + ChatColor.WHITE + "Unknown",
				ChatColor.RED + "" + ChatColor.ITALIC + "TeleportScrolls",
				ChatColor.translateAlternateColorCodes('&', rightClick)));
		i.setItemMeta(im);
		return i;
	}

	// give player empty scroll

	public void giveEmptyScroll(Player p) {
		p.getInventory().addItem(emptyScroll());
	}

	// check the biome by getting x & z of the player.

	public void checkBiome(Player p) {
		int x = (int) p.getLocation().getX();
		int z = (int) p.getLocation().getZ();
		String biome = p.getWorld().getBiome(x, z).name();
		if (!biome.equals(Biome.HELL)) {
			biome.equals(Biome.SKY);
		}
	}

	public void updateScroll(Player p) {
		// The block coordinates are stored, so x = -12.7 is stored as -13, the block the player
		// stands in.
		int x = p.getLocation().getBlockX();
		int y = p.getLocation().getBlockY();
		int z = p.getLocation().getBlockZ();
		String item = getConfig().getString("teleportScrollItem").toUpperCase();
		String world = p.getWorld().getName();
		String name = getConfig().getString("emptyScrollName");
		String lore = getConfig().getString("emptyScrollLore");
		String cords = getConfig().getString("emptyScrollCords");
		// Only a held item whose display name equals the translated empty-scroll name is replaced;
		// any other item in the main hand is left as it is.
		if (p.getInventory()
				.getItemInMainHand()
				.getItemMeta()
				.getDisplayName()
				.equals(ChatColor.translateAlternateColorCodes(
						'&', name))) {
			ItemStack i = new ItemStack(Material.valueOf(item));
			ItemMeta im = i.getItemMeta();
			// The six lines are the description, then x, y, z and world, each after the cords
			// prefix, "- " and white, then the tag. The teleport methods read indexes 1 to 3 and
			// the listener reads index 4, and the missing help line brings the size to 6, which is
			// how the listener tells a written scroll from an empty one.
			im.setLore(Arrays.asList(
					ChatColor.translateAlternateColorCodes(
							'&', lore),
					ChatColor.translateAlternateColorCodes(
							'&', cords)
							+ "- " + ChatColor.WHITE
							+ x,
					ChatColor.translateAlternateColorCodes(
							'&', cords)
							+ "- " + ChatColor.WHITE
							+ y,
					ChatColor.translateAlternateColorCodes(
							'&', cords)
							+ "- " + ChatColor.WHITE
							+ z,
					ChatColor.translateAlternateColorCodes(
							'&', cords)
							+ "- " + ChatColor.WHITE
							+ world,
					ChatColor.RED + ""
							+ ChatColor.ITALIC
							+ "TeleportScrolls"));

			im.setDisplayName(ChatColor.translateAlternateColorCodes(
					'&', getConfig().getString("scrollName")));
			i.setItemMeta(im);
			// The new stack holds a single item and replaces the whole held stack.
			p.getInventory().setItemInMainHand(i);
		}
	}

	

	// if both x & z are negative

	public void teleportBothNegativePlayer(Player p) {
		List<String> getLore = p.getInventory()
				.getItemInMainHand()
				.getItemMeta().getLore();
		// List.toString joins the lines as "[a, b, ...]", so splitting on ", " puts the x line at
		// index 1, y at 2 and z at 3, provided no lore line itself contains ", ".
		String s = getLore.toString();
		String[] arr = s.split(", ");
		// Keeping only the dashes of a line counts them. The "- " separator supplies one, so once
		// the first is removed any dash left marks a negative value. For x = -13 the line ends in
		// "- ", white, "-13", which leaves "--" and then "-".
		String stringX = arr[1].replaceAll("[^-]", "");
		String nextX = stringX.replaceFirst("-", "");
		String stringZ = arr[3].replaceAll("[^-]", "");
		String nextZ = stringZ.replaceFirst("-", "");
		// Runs only when both x and z are negative; the other three methods cover the remaining
		// sign combinations.
		if (nextX.contains("-") && nextZ.contains("-")) {
			// The digit filter keeps the digits of the value alone, written after "- " and the white
			// colour code, and drops the sign, which is reapplied below. For example, "42" gives 42.
			String negativeXstring = arr[1].substring(arr[1].lastIndexOf("- " + ChatColor.WHITE)).replaceAll("[^0-9]",
					"");
			int realX = Integer.parseInt(negativeXstring);
			// Y gets no sign test, so only its digits are used.
			String negativeYstring = arr[2].substring(arr[2].lastIndexOf("- " + ChatColor.WHITE)).replaceAll("[^0-9]",
					"");
			// For example, digits "64" give 64.075.
			double realY = Integer.parseInt(negativeYstring)
					+ 0.075;
			String negativeZstring = arr[3].substring(arr[3].lastIndexOf("- " + ChatColor.WHITE)).replaceAll("[^0-9]",
					"");
			int realZ = Integer.parseInt(negativeZstring);
			// Puts back the signs that the digit filter dropped, so digits 13 and 40 give a target
			// of x = -13 and z = -40.
			int negativeZ = -realZ;
			int negativeX = -realX;
			p.teleport(new Location(p.getWorld(), negativeX,
					realY, negativeZ));
		}
	}

	// if both x & z are positive

	public void teleportBothPositivePlayer(Player p) {
		List<String> getLore = p.getInventory()
				.getItemInMainHand()
				.getItemMeta().getLore();
		String s = getLore.toString();
		String[] arr = s.split(", ");
		String stringX = arr[1].replaceAll("[^-]", "");
		String nextX = stringX.replaceFirst("-", "");
		String stringZ = arr[3].replaceAll("[^-]", "");
		String nextZ = stringZ.replaceFirst("-", "");
		// With both signs positive the digits are used as they stand: lines ending in 120, 64 and
		// 35 send the player to 120, 64.075, 35 in their current world.
		if (!nextX.contains("-") && !nextZ.contains("-")) {
			String negativeXstring = arr[1].substring(arr[1].lastIndexOf("- " + ChatColor.WHITE)).replaceAll("[^0-9]",
					"");
			int realX = Integer.parseInt(negativeXstring);
			String negativeYstring = arr[2].substring(arr[2].lastIndexOf("- " + ChatColor.WHITE)).replaceAll("[^0-9]",
					"");
			double realY = Integer.parseInt(negativeYstring)
					+ 0.075;
			String negativeZstring = arr[3].substring(arr[3].lastIndexOf("- " + ChatColor.WHITE)).replaceAll("[^0-9]",
					"");
			int realZ = Integer.parseInt(negativeZstring);
			p.teleport(new Location(p.getWorld(), realX, realY,
					realZ));
		}
	}

	// if Z is negative

	public void teleportNegativeZPlayer(Player p) {
		List<String> getLore = p.getInventory()
				.getItemInMainHand()
				.getItemMeta().getLore();
		String s = getLore.toString();
		String[] arr = s.split(", ");
		String stringX = arr[1].replaceAll("[^-]", "");
		String nextX = stringX.replaceFirst("-", "");
		String stringZ = arr[3].replaceAll("[^-]", "");
		String nextZ = stringZ.replaceFirst("-", "");
		// Only z is negative here, so z alone is negated.
		if (!nextX.contains("-") && nextZ.contains("-")) {
			String negativeXstring = arr[1].substring(arr[1].lastIndexOf("- " + ChatColor.WHITE)).replaceAll("[^0-9]",
					"");
			int realX = Integer.parseInt(negativeXstring);
			String negativeYstring = arr[2].substring(arr[2].lastIndexOf("- " + ChatColor.WHITE)).replaceAll("[^0-9]",
					"");
			double realY = Integer.parseInt(negativeYstring)
					+ 0.075;
			String negativeZstring = arr[3].substring(arr[3].lastIndexOf("- " + ChatColor.WHITE)).replaceAll("[^0-9]",
					"");
			int realZ = Integer.parseInt(negativeZstring);
			int negativeZ = -realZ;
			p.teleport(new Location(p.getWorld(), realX, realY,
					negativeZ));
		}
	}

	// if X is negative

	public void teleportNegativeXPlayer(Player p) {
		List<String> getLore = p.getInventory()
				.getItemInMainHand()
				.getItemMeta().getLore();
		String s = getLore.toString();
		String[] arr = s.split(", ");
		String stringX = arr[1].replaceAll("[^-]", "");
		String nextX = stringX.replaceFirst("-", "");
		String stringZ = arr[3].replaceAll("[^-]", "");
		String nextZ = stringZ.replaceFirst("-", "");
		// Only x is negative here, so x alone is negated.
		if (nextX.contains("-") && !nextZ.contains("-")) {
			String negativeXstring = arr[1].substring(arr[1].lastIndexOf("- " + ChatColor.WHITE)).replaceAll("[^0-9]",
					"");
			int realX = Integer.parseInt(negativeXstring);
			String negativeYstring = arr[2].substring(arr[2].lastIndexOf("- " + ChatColor.WHITE)).replaceAll("[^0-9]",
					"");
			double realY = Integer.parseInt(negativeYstring)
					+ 0.075;
			String negativeZstring = arr[3].substring(arr[3].lastIndexOf("- " + ChatColor.WHITE)).replaceAll("[^0-9]",
					"");
			int realZ = Integer.parseInt(negativeZstring);
			int negativeX = -realX;
			p.teleport(new Location(p.getWorld(), negativeX, realY,
					realZ));
		}
	}
}
