// Stand-in for the Bukkit server API (not the real server): only what the plugins here call.
package org.bukkit;

public enum Material {
    AIR, DIAMOND_SPADE, DIRT, GRASS, HOPPER, HOPPER_MINECART, LAVA, LAVA_BUCKET, OBSIDIAN, PAPER, SOIL
}
