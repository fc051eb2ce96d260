// Stand-in for the Bukkit API's JavaPlugin: a plug-in's files, commands and log in the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Differs from Bukkit's JavaPlugin in several ways: getDescription gives the raw map, and
 * getCommand matches only the exact declared key, with no lowercasing and no name-prefixed form.
 * reloadConfig adds no defaults from the bundled config.yml, and saveResource returns silently for
 * an existing file where Bukkit logs a warning.
 */
public class JavaPlugin {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Logger logger = new Logger(null, null) {
        @Override
        public void log(LogRecord record) {
            server.print("log " + record.getLevel() + " [" + JavaPlugin.this.getName() + "] " + record.getMessage());
        }
    };
    private Server server;
    private Map<String, Object> description;
    private File dataFolder;
    private FileConfiguration config;
    private boolean enabled;

    public void init(Server server, Map<String, Object> description) {
        this.server = server;
        this.description = description;
        this.dataFolder = new File(server.getFolder(), "plugins/" + getName());
        if (description.get("commands") instanceof Map<?, ?> declared) {
            for (Object name : declared.keySet()) {
                commands.put(name.toString(), new PluginCommand());
            }
        }
    }

    public String getName() {
        return description.get("name").toString();
    }

    public Map<String, Object> getDescription() {
        return description;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The plug-in counts as enabled while onEnable runs, so onEnable can disable it.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        if (file.exists() && !replace) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalArgumentException("No bundled resource " + path);
            }
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.severe("Could not save " + path + ": " + e);
        }
    }
}
