// Stand-in for the Bukkit server API (not the real server): only what the plugins here call.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;

/** A stack's display name, lore and enchantments; ItemStack hands out and takes copies. */
public class ItemMeta implements Cloneable {

    private String displayName;
    private List<String> lore;
    private Set<Enchantment> enchantments = EnumSet.noneOf(Enchantment.class);

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean hasLore() {
        return lore != null;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    /**
     * Hands out the live set and keeps no levels; Bukkit returns a copy, as a map from enchantment
     * to level.
     */
    public Set<Enchantment> getEnchants() {
        return enchantments;
    }

    public boolean isEmpty() {
        return displayName == null && lore == null && enchantments.isEmpty();
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.enchantments = EnumSet.copyOf(enchantments);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) o).displayName)
                && Objects.equals(lore, ((ItemMeta) o).lore) && enchantments.equals(((ItemMeta) o).enchantments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchantments);
    }
}
