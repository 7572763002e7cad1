// Stand-in for the Bukkit server API (not the real server): only what the plugins here call.
package org.bukkit;

import org.bukkit.block.Biome;

/** A world of one biome. */
public class World {

    private final String name;
    private Biome biome = Biome.PLAINS;

    World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Biome getBiome(int x, int z) {
        return biome;
    }

    public void setBiome(Biome biome) {
        this.biome = biome;
    }
}
