// Stand-in for the Bukkit server API (not the real server): only what the plugins here call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/** A plugin as plugin.yml describes it, with its data folder plugins/NAME/ and its config.yml there. */
public abstract class JavaPlugin implements Plugin {

    private Server server;
    private ClassLoader loader;
    private File configFile;
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final Logger logger = Logger.getAnonymousLogger();
    private FileConfiguration config;

    /** Reads the loader's plugin.yml and creates its main class, not yet enabled. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(Server server, ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.loader = loader;
        plugin.configFile = new File(server.getFolder(), "plugins/" + name + "/config.yml");
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            declared.forEach((command, entry) -> plugin.commands.put(command, new Command(command, entry == null ? null : (String) entry.get("usage"),
                    entry == null ? List.of() : (List<String>) entry.getOrDefault("aliases", List.of()))));
        }
        plugin.logger.setUseParentHandlers(false);
        plugin.logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                server.out.println("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public Collection<Command> getCommands() {
        return commands.values();
    }

    /** Copies the bundled config.yml to the data folder when none is there. */
    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try (InputStream in = loader.getResource("config.yml").openStream()) {
                configFile.getParentFile().mkdirs();
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                logger.severe("Could not save config.yml: " + e);
            }
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Only the file in the data folder is read; Bukkit's reloadConfig also sets the bundled
     * config.yml as defaults, so keys missing from the file fall back to it.
     */
    public void reloadConfig() {
        try {
            config = FileConfiguration.load(configFile);
        } catch (IOException e) {
            logger.severe("Could not load config.yml: " + e);
            config = new FileConfiguration();
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e);
        }
    }
}
