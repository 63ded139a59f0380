package eu.garrovex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.yaml.snakeyaml.Yaml;

import eu.garrovex.api.Values;
import standin.Console;

/**
 * One stand-in server per test class (each class runs in a JVM of its own, since the plugin keeps
 * its state in static fields), driven by the console's actions.
 */
public abstract class PluginServer {

    protected static Console console;
    protected static File pluginFolder;
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /**
     * Starts the server; config (config.yml lines that override the defaults) and data (the data
     * file) are written first when not null. The update check asks a closed port on this machine,
     * unless a test pointed it at a stand-in update site, and runs before anyone joins.
     */
    protected static void start(boolean vault, String config, String data) throws IOException {
        // putIfAbsent rather than setProperty, so a URL a test set before calling start is kept.
        System.getProperties().putIfAbsent("updateChecker.url", "http://127.0.0.1:1/?resource=");
        File folder = Files.createTempDirectory("server").toFile();
        // The folder is plugins/ plus the name from plugin.yml, the same path Server.loadPlugin
        // gives the plugin, so files written here are the ones it reads.
        Map<?, ?> plugin = new Yaml().load(PluginServer.class.getResourceAsStream("/plugin.yml"));
        pluginFolder = new File(folder, "plugins/" + plugin.get("name"));
        if (config != null) write("config.yml", config);
        if (data != null) write("data/data.bsb", data);
        console = new Console(folder, vault, new PrintStream(output, true, StandardCharsets.UTF_8));
        act("@wait 1.1");
    }

    protected static void write(String file, String text) throws IOException {
        File f = new File(pluginFolder, file);
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
    }

    protected static String read(String file) throws IOException {
        return Files.readString(new File(pluginFolder, file).toPath());
    }

    /** Runs the actions and returns the lines they printed. */
    protected static List<String> act(String... lines) {
        // The buffer is shared by every call, so it is emptied first; otherwise earlier actions'
        // lines would be returned too.
        output.reset();
        for (String line : lines)
            console.act(line);
        // With no output the list holds one empty string. Where the line separator is "\r\n", each
        // line keeps a trailing "\r".
        return Arrays.asList(output.toString(StandardCharsets.UTF_8).split("\n"));
    }

    /** Fails unless every line was printed. */
    protected static void has(List<String> out, String... lines) {
        for (String l : lines)
            assertTrue(out.contains(l), l + " not in " + out);
    }

    /** The text with the player's name in it. */
    protected static String of(Values v, String name) {
        return v.buildString().replace("%playerName%", name);
    }

    /** The @world line of the main world. */
    protected static String world() {
        return act("@world").get(0);
    }

    /** The value of one key of a @state line. */
    protected static String state(String player, String key) {
        // The first part with that key wins. Splitting on spaces cuts a value that holds a space.
        for (String line : act("@state " + player))
            for (String part : line.split(" "))
                if (part.startsWith(key + "="))
                    return part.substring(key.length() + 1);
        // Null when no @state line has that key.
        return null;
    }

    @AfterAll
    static void stopServer() {
        // Runs once after each subclass's tests, so every test class stops its own console.
        console.stop();
    }
}
