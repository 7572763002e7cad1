/*
 * Handles the teleportscrolls command for players. With no arguments it prints a help listing,
 * "get" gives the sender an empty scroll, and "give <name>" gives one to an online player; each of
 * the two subcommands needs its own permission. Scrolls come from the plugin's giveEmptyScroll,
 * and each message begins with the config prefix after its & codes are translated.
 */
package me.jalberia;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class tsCommands implements CommandExecutor {

	private TeleportScrolls plugin;

	public tsCommands(TeleportScrolls plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		// Console and other non-player senders get no reply.
		if (!(sender instanceof Player)) {
			return true;
		}

		// assign sender as player

		Player p = (Player) sender;

		// get/translate message prefix from config

		String prefixString = plugin.getConfig()
				.getString("messagePrefix");

		String prefix = ChatColor.translateAlternateColorCodes('&',
				prefixString);

		// The argument counts are tested one after another, so any other count or subcommand word
		// ends with no message.
		if (cmd.getLabel().equalsIgnoreCase("teleportscrolls")) {
			if (args.length == 0) {
				p.sendMessage(prefix + ChatColor.DARK_GRAY
						+ "Developed by SampleDev! Visit my Spigot Page!");
				p.sendMessage(ChatColor.DARK_GRAY + "" +ChatColor.ITALIC+
						"https://www.spigotmc.org/resources/authors/sampledev.1/");
				p.sendMessage(prefix +ChatColor.RED
						+ "/teleportscroll get" + ChatColor.DARK_GRAY
						+ " - " + ChatColor.RED
						+ "Give yourself a teleport scroll!");
				p.sendMessage(prefix +ChatColor.RED
						+ "/teleportscroll give <name>"
						+ ChatColor.DARK_GRAY
						+ " - " + ChatColor.RED
						+ "Give a player a teleport scroll!");
			}
			// A sender without teleportscrolls.get is shown the unknown-argument text, not a
			// permission message.
			if (args.length == 1 && args[0].equalsIgnoreCase("get")) {
				if (p.hasPermission("teleportscrolls.get")) {
					plugin.giveEmptyScroll(p);
					p.sendMessage(prefix + ChatColor.RED
							+ "You received a teleport scroll!");
					return true;
				} else {
					p.sendMessage(prefix + ChatColor.RED
							+ "Unknown Argument! /teleportscroll");
				}
			}
			if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
				if (p.hasPermission("teleportscrolls.give")) {
					if (args[1] != null) {
						// getPlayer looks for an online player by name; when none matches it
						// returns null and the command ends without telling the sender.
						Player target = Bukkit.getPlayer(args[1]);
						// target is not online
						if (target == null) {
							return true;
						}
						plugin.giveEmptyScroll(target);
						target.sendMessage(prefix + ChatColor.RED
								+ "You just received a teleport scroll!");
						p.sendMessage(prefix + ChatColor.YELLOW
								+ target.getName() + ChatColor.RED
								+ " just recieved a teleport scroll!");
					}
				} else {
					p.sendMessage(prefix + ChatColor.RED
							+ "Unknown Argument! /teleportscroll");
				}
			}
		}
		// Returning true on every path means Bukkit never prints the command's usage text.
		return true;
	}

}
