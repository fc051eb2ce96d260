// Stand-in for the Bukkit API's YamlConfiguration: a FileConfiguration read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) {
            return config;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            // A top level that is not a map is dropped without a log, where Bukkit logs the load
            // as failed.
            if (new Yaml().load(reader) instanceof Map<?, ?> values) {
                config.root.putAll((Map<String, Object>) values);
            }
        } catch (IOException | YAMLException e) {
            Logger.getGlobal().severe("Cannot load " + file + ": " + e.getMessage());
        }
        return config;
    }
}
