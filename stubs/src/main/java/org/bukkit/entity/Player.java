// Stand-in for the Bukkit server API (not the real server): only what the plugins here call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends HumanEntity {

    private Location location;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public java.util.UUID getUniqueId() {
        return java.util.UUID.nameUUIDFromBytes(getName().toLowerCase().getBytes());
    }

    public org.bukkit.World getWorld() {
        return location.getWorld();
    }

    /**
     * Only stores the location and prints it; Bukkit's teleport returns a boolean and fires
     * PlayerTeleportEvent.
     */
    public void teleport(Location to) {
        location = to;
        org.bukkit.Bukkit.getServer().out.println(getName() + " is now at " + to);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }
}
