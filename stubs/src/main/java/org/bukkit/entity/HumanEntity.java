// Stand-in for the Bukkit server API (not the real server): only what the plugins here call.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class HumanEntity extends CommandSender {

    public HumanEntity(String name) {
        super(name, false);
    }
}
