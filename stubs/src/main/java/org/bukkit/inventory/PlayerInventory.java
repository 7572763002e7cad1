// Stand-in for the Bukkit server API (not the real server): only what the plugins here call.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

/** 36 slots, of which the held one is the main hand. */
public class PlayerInventory {

    private final ItemStack[] contents = new ItemStack[36];
    private int held;

    public ItemStack getItemInMainHand() {
        return contents[held] == null ? new ItemStack(Material.AIR) : contents[held];
    }

    public void setItemInMainHand(ItemStack item) {
        contents[held] = item;
    }

    public void setHeldItemSlot(int slot) {
        held = slot;
    }

    /** Joins each item to a stack of the same type and meta, else puts it in the first free slot. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack same = Arrays.stream(contents).filter(items[i]::isSimilar).findFirst().orElse(null);
            int free = Arrays.asList(contents).indexOf(null);
            if (same != null) {
                same.setAmount(same.getAmount() + items[i].getAmount());
            } else if (free >= 0) {
                contents[free] = items[i];
            } else {
                left.put(i, items[i]);
            }
        }
        return left;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void clear() {
        Arrays.fill(contents, null);
    }
}
