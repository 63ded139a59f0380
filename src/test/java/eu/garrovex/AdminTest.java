/*
 * Checks the admin commands on one test server that the class starts once: lines passed to act
 * either change the world ("@join", "@perm", "@spawn"), run a command as a player ("Alex /...") or
 * run it from the console. The returned lines are the messages each receiver got, tagged like
 * "[Bob]", in the order they were sent. Expected text is always built from the Values messages, so
 * editing a message does not break the tests. All tests share the same players and world, so
 * entity and player counts carry over between them.
 */
package eu.garrovex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import eu.garrovex.api.Values;

class AdminTest extends PluginServer {

    @BeforeAll
    static void setUp() throws Exception {
        start(false, null, null);
        // Alex is op and passes every permission check; Bob has none until a test grants one.
        act("@join Alex op", "@join Bob");
    }

    @Test
    void broadcastKeepsMessageLiteralAndNeedsText() {
        // The expected line keeps "$1" literally, so the message must be inserted as plain text,
        // not as a regex replacement, while "&a" becomes "§a".
        String line = Values.BROADCAST__FORMAT.buildString().replace("%message%", "§aHi $1");
        assertTrue(act("Alex /broadcast &aHi $1").containsAll(List.of("[Bob] " + line, "[console] " + line)));
        // Without text the console gets only the usage line and nothing is broadcast.
        assertEquals(List.of("[console] " + Values.SYNTAX.buildString() + "/broadcast <message>"), act("console broadcast"));
        // Bob may broadcast but lacks whatever lets Alex colour the text, so his "&aHi" stays
        // untranslated.
        assertTrue(act("@perm Bob bsb.broadcast", "Bob /broadcast &aHi").contains("[Alex] " + Values.BROADCAST__FORMAT.buildString().replace("%message%", "&aHi")));
    }

    @Test
    void clearchatFromPlayerAndConsole() {
        List<String> lines = act("Alex /clearchat");
        // Clearing chat sends each other player exactly 100 empty lines before the notice.
        assertEquals(100, Collections.frequency(lines, "[Bob] "));
        assertTrue(lines.contains("[Bob] " + Values.CLEARCHAT__FORMAT.buildString().replace("%playerName%", "Alex")));
        // From the console, %playerName% is filled with the configured console name instead of a
        // player name.
        assertTrue(act("console clearchat").contains("[Bob] " + Values.CLEARCHAT__FORMAT.buildString()
                .replace("%playerName%", Values.CONSOLE_NAME.buildString())));
    }

    @Test
    void kickSparesProtectedAndOfflinePlayers() {
        act("@join Carl", "@perm Carl bsb.kick.protected", "@join Dan");
        // A target holding bsb.kick.protected cannot be kicked even by an op.
        assertEquals(List.of("[Alex] " + Values.KICK__YOU_CAN_NOT_KICK_THIS_PERSON.buildString()), act("Alex /kick Carl"));
        assertEquals(List.of("[Alex] " + Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", "Nobody")),
                act("Alex /kick Nobody"));
        // "[kick Dan]" is the text Dan is kicked with; the reason is the remaining arguments
        // joined by spaces, with "&c" turned into "§c".
        assertEquals("[kick Dan] " + Values.KICK__FORMAT.buildString().replace("%playerName%", "Alex").replace("%reason%", "bye §cnow"),
                act("Alex /kick Dan bye &cnow").get(0));
        assertNull(Bukkit.getPlayer("Dan"));
        // Carl leaves so he does not stay online for the other tests.
        act("@quit Carl");
    }

    @Test
    void usageMemoryPlayersCpu() {
        // maxMemory is in bytes; dividing by 1048576 gives the whole mebibytes the message shows.
        String memory = Values.USAGE__FORMAT_MEMORY.buildString().replace("%maxMemory%", "" + Runtime.getRuntime().maxMemory() / 1048576);
        // Other placeholders change between runs, so the quoted line swaps each leftover %name%
        // for \E\d+\Q: "Used %used% MB" becomes \QUsed \E\d+\Q MB\E and matches any digits there.
        assertTrue(act("Alex /usage memory").get(0).matches(Pattern.quote("[Alex] " + memory).replaceAll("%\\w+%", "\\\\E\\\\d+\\\\Q")));
        // The three lines come back in order; "ram" is not one of the accepted words and yields
        // the usage line, and 20 is the server's player limit.
        assertEquals(List.of("[Alex] " + Values.USAGE__FORMAT_PLAYERS.buildString().replace("%playersOnline%", "" + Bukkit.getOnlinePlayers().size())
                .replace("%availableSlots%", "20"),
                "[Alex] " + Values.USAGE__FORMAT_CPU.buildString().replace("%cores%", "" + Runtime.getRuntime().availableProcessors()),
                "[Alex] " + Values.SYNTAX.buildString() + "/usage <memory/players/cpu>"),
                act("Alex /usage players", "Alex /usage cpu", "Alex /usage ram"));
    }

    @Test
    void clearmobsAllOrOneTypeCompleted() {
        // The first /clearmobs removes any mobs left from other tests, so the counts below start
        // from zero.
        act("Alex /clearmobs", "@spawn ZOMBIE 2", "@spawn COW 3");
        // The type is matched without regard to case and reported in upper case, with all 3 cows
        // counted.
        assertTrue(act("Alex /clearmobs cow").contains("[Bob] " + Values.CLEARMOBS_MESSAGE_SPECIFIC.buildString()
                .replace("%playerName%", "Alex").replace("%mobs%", "3").replace("%type%", "COW")));
        // Clearing one type leaves the 2 zombies in place.
        assertTrue(world().endsWith("ZOMBIE=2"));
        // Unknown names and PLAYER are both refused, and completion of "p" lists only mob types,
        // which is why PLAYER is missing.
        assertEquals(List.of("[Alex] " + Values.CLEARMOBS_MESSAGE_INVALID_TYPE.buildString().replace("%type%", "dog"),
                "[Alex] " + Values.CLEARMOBS_MESSAGE_INVALID_TYPE.buildString().replace("%type%", "player"), "[tab Alex] PHANTOM, PIG"),
                act("Alex /clearmobs dog", "Alex /clearmobs player", "@tab Alex /clearmobs p"));
        assertTrue(act("console clearmobs").contains("[Bob] " + Values.CLEARMOBS_MESSAGE.buildString()
                .replace("%playerName%", Values.CONSOLE_NAME.buildString()).replace("%mobs%", "2")));
        // After clearing all mobs from the console, only the online players remain as entities.
        assertTrue(world().endsWith("PLAYER=" + Bukkit.getOnlinePlayers().size()));
    }

    @Test
    void cleargrounditemsRemovesOnlyItems() {
        // Three items and one zombie, so the count of 3 proves that only items were removed.
        act("@spawn DROPPED_ITEM 3", "@spawn ZOMBIE");
        assertTrue(act("Alex /cleargrounditems").contains("[Bob] " + Values.CLEARGROUNDITEMS__MESSAGE.buildString()
                .replace("%playerName%", "Alex").replace("%items%", "3")));
        assertTrue(world().contains("ZOMBIE="));
        assertFalse(world().contains("DROPPED_ITEM"));
    }

    @Test
    void phantomspawningTogglesAndTimerRemovesPhantomsOfProtected() {
        // Alex turns spawning off for himself and for Bob, the console turns Bob's back on, and
        // Bob with only bsb.phantomspawning cannot switch it for Alex.
        assertEquals(List.of("[Alex] " + Values.PHANTOMSPAWNING__MESSAGE_STOP_SPAWN.buildString(),
                "[Bob] " + Values.PHANTOMSPAWNING__MESSAGE_STOP_SPAWN.buildString(),
                "[Alex] " + Values.PHANTOMSPAWNING__MESSAGE_OTHER_STOP_SPAWN.buildString().replace("%playerName%", "Bob"),
                "[Bob] " + Values.PHANTOMSPAWNING__MESSAGE_CAN_NOW_SPAWN.buildString(),
                "[console] " + Values.PHANTOMSPAWNING__MESSAGE_OTHER_CAN_NOW_SPAWN.buildString().replace("%playerName%", "Bob"),
                "[Bob] " + Values.NO_PERM.buildString()),
                act("Alex /phantomspawning", "Alex /phantomspawning Bob", "console phantomspawning Bob",
                        "@perm Bob bsb.phantomspawning", "Bob /phantomspawning Alex"));
        // After a little over a second the repeating check has run; only Alex still has spawning
        // off, so just Bob's phantom is left.
        act("@phantom Alex", "@phantom Bob", "@wait 1.1");
        assertTrue(world().contains("PHANTOM=1"));
    }
}
