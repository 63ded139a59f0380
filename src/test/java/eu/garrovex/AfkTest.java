/*
 * Checks the afk timers by rewriting config.yml between phases and waiting real seconds on the
 * test server. The first phase marks an idle player afk after 2 seconds with kicking off; after
 * bsbreload the second phase turns auto-afk off and kicks afk players idle for 2 seconds.
 */
package eu.garrovex;

import static eu.garrovex.api.Values.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AfkTest extends PluginServer {

    @BeforeAll
    static void up() throws Exception {
        // The second argument is written as the starting config.yml, as the later write of the
        // same keys shows.
        start(false, "afk:\n  autoAfkDelay: 2\n  kickAfkAfter: 0\n", null);
    }

    @Test
    void autoAfkThenKick() throws Exception {
        String now = AFK__BROADCAST_YOU_ARE_NOW_AFK.buildString().replace("%playerName%", "Alex");
        List<String> out = act("@join Alex", "@wait 3.1");
        assertTrue(out.contains("[console] " + now), out.toString());
        // With kickAfkAfter at 0, three idle seconds mark Alex afk but never kick him.
        assertFalse(out.contains("[kick Alex] " + AFK__KICK_MESSAGE.buildString()), out.toString());
        // The new values take effect only after bsbreload: auto-afk off, kick after 2 idle
        // seconds.
        write("config.yml", "afk:\n  autoAfkDelay: 0\n  kickAfkAfter: 2\n");
        // Alex is afk and idle for over 2 seconds; Bob stays idle just as long but is not afk.
        out = act("console bsbreload", "@join Bob", "@wait 1.1");
        assertTrue(out.contains("[kick Alex] " + AFK__KICK_MESSAGE.buildString()), out.toString());
        out = act("@wait 2.2");
        // Bob was never marked afk, so 3.3 idle seconds in total are not enough to kick him.
        assertFalse(out.contains("[kick Bob] " + AFK__KICK_MESSAGE.buildString()), out.toString());
    }
}
