// Stand-in for the Bukkit server API (not the real server): only what the plugins here call.
package org.bukkit.enchantments;

public enum Enchantment {
    SILK_TOUCH
}
