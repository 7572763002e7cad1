// Stand-in for the Bukkit server API (not the real server): only what the plugins here call.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/** The server in a folder: its worlds, online players, plugins and a clock of ticks; all it says goes to out. */
public class Server {

    public final PrintStream out;
    private final File folder;
    private final PluginManager pluginManager = new PluginManager(this);
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender("CONSOLE", true);
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long clock;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.server = this;
    }

    public File getFolder() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The server keeps the clock, so it is its own scheduler. */
    public Server getScheduler() {
        return this;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(Map.entry(clock + delay, task));
        return tasks.size();
    }

    /** Advances the clock, running each task when its tick comes. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            clock++;
            for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
                if (task.getKey() <= clock) {
                    tasks.remove(task);
                    try {
                        task.getValue().run();
                    } catch (RuntimeException e) {
                        e.printStackTrace(out);
                    }
                }
            }
        }
    }

    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    /** The online player of that name, or a new one in "world" at 0 64 0. */
    public Player join(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name, new Location(getWorld("world"), 0, 64, 0)));
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** Runs a typed command line, given without its slash. */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        Command command = pluginManager.findCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
    }

    public void stop() {
        pluginManager.disablePlugins();
    }
}
