// Stand-in for the Bukkit API's MemorySection: sections in memory (insertion order) over the root's defaults, which copyDefaults makes the section's own.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public class MemorySection implements ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection parent;
    private final String name;

    /** A root section. */
    protected MemorySection() {
        this.parent = null;
        this.name = "";
    }

    protected MemorySection(MemorySection parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCurrentPath() {
        if (parent == null)
            return "";
        String p = parent.getCurrentPath();
        return p.isEmpty() ? name : p + "." + name;
    }

    private FileConfiguration root() {
        MemorySection s = this;
        while (s.parent != null)
            s = s.parent;
        // Defaults are found only when the root is a FileConfiguration; in Bukkit any root
        // Configuration, such as a MemoryConfiguration, can supply them.
        return s instanceof FileConfiguration ? (FileConfiguration) s : null;
    }

    private String fullPath(String path) {
        String p = getCurrentPath();
        return p.isEmpty() ? path : p + "." + path;
    }

    private Object defaultValue(String path) {
        FileConfiguration r = root();
        return r == null || r.getDefaults() == null ? null : r.getDefaults().get(fullPath(path));
    }

    /** The defaults' section at this section's path, when the root copies defaults. */
    private MemorySection defaultSection() {
        FileConfiguration r = root();
        if (r == null || r.getDefaults() == null || !r.options().copyDefaults())
            return null;
        Object d = parent == null ? r.getDefaults() : r.getDefaults().get(getCurrentPath(), null);
        return d instanceof MemorySection ? (MemorySection) d : null;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        MemorySection d = defaultSection();
        if (d != null)
            keys.addAll(d.getKeys(deep));
        keys.addAll(collect(null, deep).keySet());
        return keys;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        MemorySection d = defaultSection();
        if (d != null)
            values.putAll(d.getValues(deep));
        values.putAll(collect(null, deep));
        return values;
    }

    private Map<String, Object> collect(String prefix, boolean deep) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            String key = prefix == null ? e.getKey() : prefix + "." + e.getKey();
            out.put(key, e.getValue());
            if (deep && e.getValue() instanceof MemorySection)
                out.putAll(((MemorySection) e.getValue()).collect(key, true));
        }
        return out;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public Object get(String path) {
        return get(path, defaultValue(path));
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty())
            return this;
        String[] parts = path.split("\\.");
        MemorySection s = this;
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = s.map.get(parts[i]);
            if (!(o instanceof MemorySection))
                return def;
            s = (MemorySection) o;
        }
        Object v = s.map.get(parts[parts.length - 1]);
        return v != null ? v : def;
    }

    /** null removes; a Map or a section becomes a new section holding a copy of its values. */
    @Override
    public void set(String path, Object value) {
        String[] parts = path.split("\\.");
        MemorySection s = this;
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = s.map.get(parts[i]);
            if (o instanceof MemorySection)
                s = (MemorySection) o;
            else if (value == null)
                return;
            else
                s = s.child(parts[i]);
        }
        String key = parts[parts.length - 1];
        if (value == null)
            s.map.remove(key);
        else if (value instanceof Map)
            s.createSection(key, (Map<?, ?>) value);
        else if (value instanceof ConfigurationSection)
            s.createSection(key, ((ConfigurationSection) value).getValues(false));
        else
            s.map.put(key, value);
    }

    private MemorySection child(String key) {
        MemorySection c = new MemorySection(this, key);
        map.put(key, c);
        return c;
    }

    /** A new, empty section at the path (replacing what was there). */
    @Override
    public ConfigurationSection createSection(String path) {
        String[] parts = path.split("\\.");
        MemorySection s = this;
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = s.map.get(parts[i]);
            s = o instanceof MemorySection ? (MemorySection) o : s.child(parts[i]);
        }
        return s.child(parts[parts.length - 1]);
    }

    @Override
    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection s = createSection(path);
        for (Map.Entry<?, ?> e : values.entrySet()) {
            String key = String.valueOf(e.getKey());
            if (e.getValue() instanceof Map)
                s.createSection(key, (Map<?, ?>) e.getValue());
            else
                s.set(key, e.getValue());
        }
        return s;
    }

    /** null when absent or not a section; a section only in the defaults is created here. */
    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object v = get(path, null);
        if (v != null)
            return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
        return defaultValue(path) instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override
    public String getString(String path) {
        Object v = get(path);
        return v != null ? v.toString() : null;
    }

    @Override
    public String getString(String path, String def) {
        Object v = get(path, def);
        return v != null ? v.toString() : def;
    }

    @Override
    public int getInt(String path) {
        // Going through a double saturates instead of wrapping: a stored 3000000000L gives
        // 2147483647 here, while Bukkit's intValue gives -1294967296.
        return (int) toNumber(get(path), 0);
    }

    @Override
    public int getInt(String path, int def) {
        return (int) toNumber(get(path, null), def);
    }

    @Override
    public long getLong(String path) {
        Object v = get(path);
        return v instanceof Number ? ((Number) v).longValue() : (long) toNumber(v, 0);
    }

    @Override
    public long getLong(String path, long def) {
        Object v = get(path, null);
        return v instanceof Number ? ((Number) v).longValue() : (long) toNumber(v, def);
    }

    @Override
    public double getDouble(String path) {
        return toNumber(get(path), 0);
    }

    @Override
    public double getDouble(String path, double def) {
        return toNumber(get(path, null), def);
    }

    /** A Number, or a string holding one; else def. */
    private static double toNumber(Object v, double def) {
        if (v instanceof Number)
            return ((Number) v).doubleValue();
        // Parsing strings differs from Bukkit, whose getInt, getLong and getDouble give the
        // default for a stored string such as "15"; here that string gives 15.
        if (v instanceof String) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    @Override
    public boolean getBoolean(String path) {
        Object v = get(path);
        return v instanceof Boolean && (Boolean) v;
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object v = get(path, def);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + getCurrentPath() + "']";
    }
}
