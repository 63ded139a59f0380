// Stand-in for the Bukkit API's YamlConfiguration: a FileConfiguration in YAML, over snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    /**
     * Unlike Bukkit, no header or comments are written, only the values.
     */
    @Override
    public String saveToString() {
        Map<String, Object> values = plain(this);
        if (values.isEmpty())
            return "";
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        options.setWidth(4096);
        options.setAllowUnicode(true);
        return new Yaml(options).dump(values);
    }

    /** The section as nested maps, defaults included when copyDefaults is on. */
    private static Map<String, Object> plain(MemorySection section) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object v = section.get(key);
            out.put(key, v instanceof MemorySection ? plain((MemorySection) v) : v);
        }
        return out;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object loaded;
        try {
            loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage(), e);
        }
        if (loaded != null && !(loaded instanceof Map))
            throw new InvalidConfigurationException("Top level is not a Map.");
        map.clear();
        if (loaded != null)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) loaded).entrySet()) {
                String key = String.valueOf(e.getKey());
                if (e.getValue() instanceof Map)
                    createSection(key, (Map<?, ?>) e.getValue());
                else
                    set(key, e.getValue());
            }
    }

    /** The file's configuration; empty when the file is missing or unreadable (the error is printed). */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            // Unlike Bukkit, a NoSuchFileException is ignored too, and other errors go to standard
            // error instead of Bukkit's logger.
            config.load(file);
        } catch (FileNotFoundException | java.nio.file.NoSuchFileException ignored) {
        } catch (IOException | InvalidConfigurationException e) {
            System.err.println("Cannot load " + file);
            e.printStackTrace();
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            // Errors go to standard error here, where Bukkit logs them.
            config.load(reader);
        } catch (IOException | InvalidConfigurationException e) {
            System.err.println("Cannot load configuration from stream");
            e.printStackTrace();
        }
        return config;
    }
}
