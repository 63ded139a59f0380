package eu.garrovex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import eu.garrovex.api.Values;
import eu.garrovex.main.PluginMain;
import standin.UpdateSite;

class StartTest extends PluginServer {

    static HttpServer site;

    @BeforeAll
    static void setUp() throws Exception {
        site = UpdateSite.start(0, "9.9.9");
        // This must come before start, which only sets its closed-port URL when the property is
        // absent; otherwise the startup check would ask the closed port.
        siteUrl(site);
        start(false, "suicide:\n  enabled: false\nclearchat:\n  enabled: false\nfeed:\n  permission: none\n",
                "warp:\n  Base:\n    world: world\n    x: 7.0\n    y: 64.0\n    z: 7.0\nhome:\n  36532b5e-c442-3dbb-a24c-c7e55d0f979a:\n"
                        + "    Cave:\n      world: world\n      x: 3.0\n      y: 64.0\n      z: 3.0\n");
        act("@join Alex op", "@join Bob");
    }

    @AfterAll
    static void stopSite() {
        site.stop(0);
    }

    private static void siteUrl(HttpServer s) {
        System.setProperty("updateChecker.url", "http://127.0.0.1:" + s.getAddress().getPort() + "/?resource=");
    }

    /**
     * Taking exactly two strings, this overload wins over the inherited has(List, String...) for
     * such calls, and it returns instead of asserting. The message is cut at %time%, where any
     * digits may stand: "Reloaded in %time%ms" gives "Reloaded in " and "ms", matching "[Alex]
     * Reloaded in 12ms". Text must follow %time%, since p[1] is read.
     */
    private static boolean has(List<String> lines, String who, String message) {
        String[] p = message.split("%time%");
        return lines.stream().anyMatch(l -> l.matches(Pattern.quote("[" + who + "] " + p[0]) + "\\d+" + Pattern.quote(p[1])));
    }

    @Test
    void enableWritesDefaultsAndMigratesOldData() throws Exception {
        // Key sets at every depth must equal those of the bundled config.yml, while the override
        // from setUp still reads false.
        YamlConfiguration written = YamlConfiguration.loadConfiguration(new File(pluginFolder, "config.yml"));
        assertEquals(YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"))).getKeys(true),
                written.getKeys(true));
        assertFalse(written.getBoolean("suicide.enabled"));
        String data = read("data/data.bsb");
        // Enabling lowercased Base and Cave and stamped version 2.5.4 on the data.
        assertTrue(data.contains("  base:") && data.contains("    cave:") && data.contains("version: 2.5.4"), data);
        assertFalse(data.contains("Base") || data.contains("Cave"), data);
        // Data of a later version (2.10.0 is newer than 2.5.4) is not migrated again on reload.
        write("data/data.bsb", data.replace("version: 2.5.4", "version: 2.10.0"));
        act("Alex /bsbreload");
        assertTrue(read("data/data.bsb").contains("version: 2.10.0"));
        assertTrue(act("Alex /warp base").contains("[Alex] " + Values.WARP__TELEPORTET_TO_WARP.buildString().replace("%warp%", "base")));
        assertTrue(act("Alex /home cave").contains("[Alex] " + Values.HOME__TELEPORTET_TO_HOME.buildString().replace("%home%", "cave")));
        assertEquals("3.0", state("Alex", "x"));
    }

    @Test
    void disabledCommandIsGoneAndPermissionsAreChecked() {
        String unknown = "[Alex] Unknown command. Type \"/help\" for help.";
        // The plain label and the one prefixed with the plugin name both fail, since config turned
        // suicide off.
        assertEquals(List.of(unknown, unknown), act("Alex /suicide", "Alex /" + PluginMain.instance.getName().toLowerCase() + ":suicide"));
        assertEquals(List.of("[Alex] " + Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", "Zed")), act("Alex /kick Zed"));
        assertEquals(List.of("[Bob] " + Values.NO_PERM.buildString()), act("Bob /heal"));
        // Bob is no op, yet feeds, because feed.permission is none.
        assertEquals(List.of("[Bob] " + Values.FEED__FEEDED_YOURSELF.buildString()), act("Bob /feed"));
    }

    @Test
    void bsbreloadRereadsConfigAndData() throws Exception {
        write("config.yml", read("config.yml").replace("You have been healed.", "Healed anew."));
        write("data/data.bsb", read("data/data.bsb").replace("warp:\n", "warp:\n  camp:\n    world: world\n    x: 5.0\n    y: 64.0\n    z: 5.0\n"));
        assertTrue(has(act("Alex /bsbreload"), "Alex", Values.BSBRELOAD__MESSAGE.buildString()));
        assertTrue(act("Alex /heal").get(0).endsWith("Healed anew."));
        act("Alex /warp camp");
        assertEquals("5.0", state("Alex", "x"));
    }

    @Test
    void reloadBroadcastsRedirectsRlAndDisableSavesAndCloses() throws Exception {
        act("Alex /setmoney 4321", "Alex /warp");
        assertNotEquals("none", state("Alex", "inventory"));
        // Bob only watches; the after-reload text carries a %time% number, hence the pattern
        // check.
        List<String> lines = act("Alex /rl");
        assertTrue(lines.contains("[Bob] " + Values.RELOAD__BROADCAST_BEFORE_RELOAD.buildString()));
        assertTrue(has(lines, "Bob", Values.RELOAD__BROADCAST_AFTER_RELOAD.buildString()));
        assertEquals("none", state("Alex", "inventory"));
        // This UUID holds Alex's home, so his 4321 was saved when the plugin was disabled.
        assertTrue(read("data/data.bsb").contains("36532b5e-c442-3dbb-a24c-c7e55d0f979a: 4321.0"));
        assertEquals(List.of("[Bob] " + Values.NO_PERM.buildString()), act("Bob /rl"));
    }

    @Test
    void updateNoticeWhenTheSiteHasAnotherVersion() throws Exception {
        String note = act("@join Olli op").get(0);
        assertTrue(note.startsWith("[Olli] " + Values.PREFIX.buildString()) && note.contains("§62.5.4§c which is outdatet. Get the newest version §69.9.9"), note);
        assertFalse(act("@join Pia").toString().contains("outdatet"));
        // This local shadows the inherited console; the wait gives the new update check time to
        // log.
        List<String> console = act("console reload", "@wait 1.1");
        assertTrue(console.stream().anyMatch(l -> l.startsWith("[console] [Basics] ") && l.endsWith(" has an update. The current version \"2.5.4\" is outdatet.")), console.toString());
        HttpServer same = UpdateSite.start(0, "2.5.4");
        siteUrl(same);
        List<String> lines = act("console reload", "@wait 1.1", "@quit Olli", "@join Olli");
        same.stop(0);
        assertFalse(lines.toString().contains("outdatet"), lines.toString());
    }
}
