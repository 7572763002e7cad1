package me.jalberia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The cooldown list doubles as the pending-teleport flag. The delayed task teleports only if the
 * player is still in the list, so removing the player on move, death or quit cancels the teleport.
 */
public class tsListener implements Listener {

	// set plugin instance
	private TeleportScrolls plugin;

	public tsListener(TeleportScrolls plugin) {
		this.plugin = plugin;
	}

	// cooldown when teleporting via scroll

	ArrayList<Player> cooldown = new ArrayList<Player>();
	/**
	 * Filled by onDeath with scrolls taken out of the drops, under the dead player's id, and
	 * emptied for that player by onRespawn.
	 */
	HashMap<UUID, List<ItemStack>> teleportScrolls = new HashMap<UUID, List<ItemStack>>();

	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		String prefix = plugin.getConfig().getString("messagePrefix");
		if (e.getAction() == Action.RIGHT_CLICK_AIR
				|| e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (!p.getInventory().getItemInMainHand().hasItemMeta())
				return;
			// Lore is read once, before updateScroll may rewrite the item. The size-6 check below
			// therefore still sees the old seven lines, and a scroll set by this click cannot
			// teleport on the same click.
			List<String> getLore = p.getInventory()
					.getItemInMainHand().getItemMeta()
					.getLore();
			// items without lore can't be scrolls
			if (getLore == null || getLore.isEmpty())
				return;

			// Checks that the player right clicked with an
			// empty scroll (lore has 7 lines)

			if (getLore.get(0).equals(
					ChatColor.translateAlternateColorCodes(
							'&',
							plugin.getConfig().getString(
									"emptyScrollLore")))
					&& getLore.size() == 7) {

				// Checks to make sure if player is in wrong biome

				Biome b = p
						.getWorld()
						.getBiome(
								p.getLocation().getBlockX(),
								p.getLocation().getBlockZ());
				// In HELL or SKY the player only gets a message. Elsewhere, a player with
				// teleportscrolls.set writes the current position onto the scroll.
				if (b != null) {
					if (b.equals(Biome.HELL)
							|| b.equals(Biome.SKY)) {
						String notInOverWorld = plugin
								.getConfig().getString(
										"messageNotInMainWorld");
						p.sendMessage(ChatColor
								.translateAlternateColorCodes(
										'&', prefix)
								+ ChatColor
										.translateAlternateColorCodes(
												'&',
												notInOverWorld));
					}
					if (!b.equals(Biome.HELL)
							&& !b.equals(Biome.SKY)) {
						if (p.hasPermission("teleportscrolls.set")) {
							plugin.updateScroll(p);
						}
					}
				}
			}

			// If player has scroll equipped, correct lore amount &
			// cords saved.

			if (getLore.get(0).equals(
					ChatColor.translateAlternateColorCodes(
							'&',
							plugin.getConfig().getString(
									"emptyScrollLore")))
					&& getLore.size() == 6) {

				// If player not in cooldown then use the cooldown

				if (!cooldown.contains(p)) {
					// The player is added before any check. Every path that does not schedule a
					// teleport removes the player again, and while the player is listed, further
					// clicks with a set scroll do nothing.
					cooldown.add(p);
					String s = getLore.toString();
					String[] arr = s.split(", ");
					// arr[4] is the world line. After the first hyphen and the first space are
					// removed and colors are stripped, only the world name must remain. With cords
					// "&7", "§7- §fworld" becomes "world".
					String stringWorld = arr[4];
					String nextWorld = stringWorld.replaceFirst(
							"-", "");
					String world = nextWorld.replaceFirst(" ",
							"");

					// check world name

					if (p.getWorld().getName()
							.equals(ChatColor
									.stripColor(world))) {
						int x = p.getLocation().getBlockX();
						int z = p.getLocation().getBlockZ();
						// Looks up the biome of the block the player stands in, as updateScroll stores it.
						Biome biome = p.getWorld()
								.getBiome(x, z);
						if (biome.equals(Biome.HELL)
								|| biome.equals(Biome.SKY)) {
							String invalidBiome = plugin
									.getConfig().getString(
											"messageInvalidBiome");
							p.sendMessage(ChatColor
									.translateAlternateColorCodes(
											'&', prefix)
									+ ChatColor
											.translateAlternateColorCodes(
													'&',
													invalidBiome));
							cooldown.remove(p);
						} else {

							// schedule the teleport unless the
							// player can bypass the delay

							String countdown = plugin
									.getConfig().getString(
											"messageTeleportCountdown");
							// With teleportscrolls.delaybypass the teleport runs at once, and the
							// player leaves the cooldown in the same call.
							if (!p.hasPermission("teleportscrolls.delaybypass")) {
								p.sendMessage(ChatColor
										.translateAlternateColorCodes(
												'&', prefix)
										+ ChatColor
												.translateAlternateColorCodes(
														'&',
														countdown));
								// 60 ticks, which is three seconds at the normal 20 ticks per
								// second.
								Bukkit.getServer()
										.getScheduler()
										.scheduleSyncDelayedTask(
												plugin,
												new Runnable() {
													@Override
													public void run() {
														if (cooldown.contains(p)) {
															String prefix = plugin
																	.getConfig()
																	.getString(
																			"messagePrefix");
															// Only the method matching the stored signs of x and
															// z teleports; the other three do nothing.
															plugin.teleportNegativeXPlayer(p);
															plugin.teleportNegativeZPlayer(p);
															plugin.teleportBothPositivePlayer(p);
															plugin.teleportBothNegativePlayer(p);
															cooldown.remove(p);
															p.sendMessage(ChatColor
																	.translateAlternateColorCodes(
																			'&',
																			prefix)
																	+ ChatColor
																			.translateAlternateColorCodes(
																					'&',
																					plugin.getConfig()
																							.getString(
																									"messageOnceTeleported")));
														}
													}
												}, 60);
							} else {

								// if player has bypass perm
								// skip the delay

								plugin.teleportNegativeXPlayer(p);
								plugin.teleportNegativeZPlayer(p);
								plugin.teleportBothPositivePlayer(p);
								plugin.teleportBothNegativePlayer(p);
								cooldown.remove(p);
								p.sendMessage(ChatColor
										.translateAlternateColorCodes(
												'&', prefix)
										+ ChatColor.RED
										+ ChatColor.translateAlternateColorCodes(
												'&',
												plugin.getConfig()
														.getString(
																"messageOnceTeleported")));

							}

						}

					} else {
						String wrongWorld = plugin.getConfig()
								.getString("messageWrongWorld");
						p.sendMessage(ChatColor
								.translateAlternateColorCodes(
										'&', prefix)
								+ ChatColor
										.translateAlternateColorCodes(
												'&', wrongWorld));
						cooldown.remove(p);
					}
				}
			}
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		// Returns while the player stays in the same block, so turning the head or small steps
		// inside a block do not cancel a teleport.
		if (e.getFrom().getBlockX() == e.getTo().getBlockX()
				&& e.getFrom().getBlockY() == e.getTo()
						.getBlockY()
				&& e.getFrom().getBlockZ() == e.getTo()
						.getBlockZ())
			return;

		// if player moves while in cooldown cancel teleport

		if (!p.hasPermission("teleportscrolls.walkbypass")
				&& cooldown.contains(p)) {
			// Leaving the list is what cancels; the delayed task then finds the player absent and
			// does nothing.
			cooldown.remove(p);
			String prefix = plugin.getConfig().getString(
					"messagePrefix");
			String cancel = plugin.getConfig().getString(
					"messageTeleportationCancelled");
			p.sendMessage(ChatColor
					.translateAlternateColorCodes('&',
							prefix)
					+ ChatColor
							.translateAlternateColorCodes(
									'&', cancel));
		}
	}

	// remove data from cooldown arraylist if player quits

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if (cooldown.contains(p)) {
			cooldown.remove(p);
		}
	}

	// keep scroll on death

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		// remove player from cooldown, which ends a pending teleport whether or not scrolls are
		// kept
		if (cooldown.contains(e.getEntity())) {
			cooldown.remove(e.getEntity());
		}
		// The key must be present. A YAML true is read as the text "true", and any other value
		// turns keeping off.
		if (plugin.getConfig().getString(
				"keepTeleportScrollOnDeath")
				.equalsIgnoreCase("true")) {
			if (e.getEntity() instanceof Player) {
				// save tp scrolls in arraylist if keep inv is
				// false.
				Player p = e.getEntity();
				if (e.getKeepInventory() == false) {
					if (e.getDrops() == null)
						return;
					for (ItemStack stack : p
							.getInventory().getContents()) {
						// Scrolls are recognised, whether empty or set, by lore line 0 matching
						// emptyScrollLore.
						if (stack != null && stack.hasItemMeta()
								&& stack.getItemMeta()
										.hasLore()
								&& stack.getItemMeta()
										.getLore()
										.size() > 0
								&& stack.getItemMeta()
										.getLore().get(0)
										.equals(ChatColor
												.translateAlternateColorCodes(
														'&',
														plugin.getConfig()
																.getString(
																		"emptyScrollLore")))) {
							teleportScrolls.computeIfAbsent(p.getUniqueId(), k -> new ArrayList<ItemStack>()).add(stack);
							// Removing the scroll from the drops keeps it off the ground; it stays
							// in teleportScrolls until the player respawns.
							e.getDrops().remove(stack);
						}
					}
				}
			}
		}
	}

	// respawn with the scrolls!

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		if (plugin.getConfig().getString(
				"keepTeleportScrollOnDeath")
				.equalsIgnoreCase("true")) {
			Player p = e.getPlayer();
			if (!teleportScrolls.containsKey(p.getUniqueId())) {
				return;
			} else {
				// The respawning player receives the scrolls stored at their own death, which are
				// then dropped from the map.
				for (ItemStack i : teleportScrolls.get(p.getUniqueId())) {
					p.getInventory().addItem(i);
				}
				teleportScrolls.remove(p.getUniqueId());
			}
		}
	}
}
