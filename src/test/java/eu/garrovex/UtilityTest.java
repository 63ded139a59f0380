/*
 * Starts the server with the default config, no data and no economy, joins Alex as op and Bob as
 * plain player, and checks the chat and inventory commands by the lines each receiver gets and by
 * @state. Tests share the server, so a permission given to Bob stays for later tests.
 */
package eu.garrovex;

import static eu.garrovex.api.Values.*;
import static org.junit.jupiter.api.Assertions.*;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;


class UtilityTest extends PluginServer {

    @BeforeAll
    static void up() throws Exception {
        start(false, null, null);
        act("@join Alex op", "@join Bob");
    }

    private static String inventory(String player) {
        // Reads everything after " inventory=" (11 characters) on the first @state line, so that
        // key must be last; state() splits on spaces and would give "Ender" for "Ender Chest".
        String s = act("@state " + player).get(0);
        return s.substring(s.indexOf(" inventory=") + 11);
    }

    @Test
    void afk() {
        String now = of(AFK__BROADCAST_YOU_ARE_NOW_AFK, "Alex"), back = of(AFK__BROADCAST_YOU_ARE_NO_LONGER_AFK, "Alex");
        has(act("Alex /afk"), "[Alex] " + now, "[Bob] " + now, "[console] " + now);
        // The move ends Alex's afk; the next move finds him no longer afk and brings no broadcast.
        has(act("@move Alex 3 65 3"), "[Bob] " + back);
        assertFalse(act("@move Alex 4 65 4").contains("[Bob] " + back));
        has(act("Alex /afk Bob"), "[Alex] " + of(AFK__BROADCAST_YOU_ARE_NOW_AFK, "Bob"));
        has(act("Alex /afk Bob"), "[Alex] " + of(AFK__BROADCAST_YOU_ARE_NO_LONGER_AFK, "Bob"));
    }

    @Test
    void enderchest() {
        has(act("Alex /enderchest"), "[Alex] " + ENDERCHEST__MESSAGE.buildString());
        assertEquals("Ender Chest", inventory("Alex"));
        act("@close Alex");
        has(act("Alex /ec Bob"), "[Alex] " + of(ENDERCHEST__MESSAGE_SPYING_OTHERS, "Bob"));
        assertEquals("Ender Chest", inventory("Alex"));
        // With only bsb.enderchest, Bob may not open Alex's chest: he gets NO_PERM and no
        // inventory opens.
        act("@perm Bob bsb.enderchest");
        has(act("Bob /ec Alex"), "[Bob] " + NO_PERM.buildString());
        assertEquals("none", inventory("Bob"));
    }

    @Test
    void workbench() {
        has(act("Alex /wb"), "[Alex] " + WORKBENCH__MESSAGE.buildString());
        assertEquals("Crafting", inventory("Alex"));
        // Opening for Bob messages both: Bob as with /wb, Alex with the confirmation.
        has(act("Alex /workbench Bob"), "[Bob] " + WORKBENCH__MESSAGE.buildString(),
                "[Alex] " + of(WORKBENCH__MESSAGE_OPENED_A_WB_FOR_SMB, "Bob"));
        assertEquals("Crafting", inventory("Bob"));
        act("@close Bob", "@perm Bob bsb.workbench");
        has(act("Bob /wb Alex"), "[Bob] " + NO_PERM.buildString());
    }

    @Test
    void msg() {
        act("@perm Bob bsb.msg");
        // Alex, an op, gets &a turned into §a; Bob, with only bsb.msg, keeps "&ahi $1" exactly as
        // typed.
        has(act("Alex /msg Bob &ahi there"), "[Alex] " + of(MSG__FORMAT_SENDER, "Bob").replace("%message%", "§ahi there"),
                "[Bob] " + of(MSG__FORMAT_RECIEVER, "Alex").replace("%message%", "§ahi there"));
        has(act("Bob /msg Alex &ahi $1"), "[Alex] " + of(MSG__FORMAT_RECIEVER, "Bob").replace("%message%", "&ahi $1"));
        has(act("Bob /msg Bob hi"), "[Bob] " + TARGET_PLAYER_CANT_BE_YOU.buildString());
        has(act("Bob /msg Zed hi"), "[Bob] " + TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", "Zed"));
        has(act("console msg Bob hi"), "[Bob] " + of(MSG__FORMAT_RECIEVER, CONSOLE_NAME.buildString()).replace("%message%", "hi"));
    }

    @Test
    void nick() {
        act("@join Cid", "@perm Cid bsb.nick");
        has(act("Cid /nick Cee"), "[Cid] " + NICK__MESSAGE.buildString().replace("%nickname%", "Cee"));
        assertEquals("Cee", state("Cid", "displayName"));
        assertEquals("Cee", state("Cid", "listName"));
        has(act("Cid /nick"), "[Cid] " + NICK__MESSAGE_NO_LONGER.buildString());
        assertEquals("Cid", state("Cid", "displayName"));
    }

    @Test
    void suicide() {
        act("@join Dan", "@perm Dan bsb.suicide");
        has(act("Dan /suicide"), "[Dan] " + of(SUICIDE__SUICIDE, "Dan"), "[Bob] " + of(SUICIDE__SUICIDE_BROADCAST, "Dan"));
        assertEquals("0.0", state("Dan", "health"));
    }
}
