// Stand-in for the Bukkit API's PluginDescriptionFile: name, main class, version, prefix and commands of plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class PluginDescriptionFile {

    private final String name, version, main;
    private String prefix;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    /** Reads a plugin.yml. */
    public PluginDescriptionFile(InputStream stream) {
        Map<?, ?> yml = (Map<?, ?>) new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        // Bukkit throws InvalidDescriptionException for a bad plugin.yml and also checks the
        // characters of the name, while this stub throws IllegalArgumentException and checks only
        // that name, main and version are present.
        if (yml == null || yml.get("name") == null || yml.get("main") == null || yml.get("version") == null)
            throw new IllegalArgumentException("plugin.yml needs name, main and version");
        name = yml.get("name").toString();
        main = yml.get("main").toString();
        version = yml.get("version").toString();
        prefix = yml.get("prefix") == null ? null : yml.get("prefix").toString();
        if (yml.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) yml.get("commands")).entrySet()) {
                Map<String, Object> values = new LinkedHashMap<>();
                if (e.getValue() instanceof Map)
                    for (Map.Entry<?, ?> v : ((Map<?, ?>) e.getValue()).entrySet())
                        values.put(String.valueOf(v.getKey()), v.getValue());
                commands.put(String.valueOf(e.getKey()), values);
            }
        }
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public String getPrefix() { return prefix; }

    public Map<String, Map<String, Object>> getCommands() {
        return Collections.unmodifiableMap(commands);
    }
}
