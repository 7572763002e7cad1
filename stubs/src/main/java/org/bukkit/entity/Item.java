// Stand-in for the Bukkit server API (not the real server): only what the plugins here call.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** A dropped item. */
public class Item {

    private final ItemStack stack;

    public Item(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }
}
