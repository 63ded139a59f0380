/*
 * Checks the event listeners on a test server with the rank prefix above heads switched on: join,
 * quit and chat messages, tab list name, header and footer, rank teams, coloured anvil and sign
 * text, and the server list answer. Coloured text needs the matching permission; without it "&"
 * codes stay as typed.
 */
package eu.garrovex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import eu.garrovex.api.Values;

class ListenerTest extends PluginServer {

    /**
     * The tab list and chat name expected for a player holding bsb.rank.admin.
     */
    static final String ADMIN = "§c[Admin] §fAlex§r";

    @BeforeAll
    static void setUp() throws Exception {
        // The second argument becomes config.yml, here only switching on the prefix above heads.
        start(false, "playerPrefixAboveHead: true\n", null);
        // The rank permission is granted before Alex joins, so the join already sees it.
        act("@perm Alex bsb.rank.admin", "@join Bob");
    }

    @Test
    void joinQuitChatAndTabList() {
        assertEquals(List.of("[Alex] " + Values.JOIN_MESSAGE.buildString().replace("%playerName%", "Alex"),
                "[Bob] " + Values.FORMATTER_JOIN.buildString().replace("%playerDisplayName%", "Alex")),
                act("@join Alex").subList(0, 2));
        // The header takes the rank name and the footer the world name "world".
        assertTrue(act("@state Alex").get(0).contains(" listName=" + ADMIN + " header="
                + Values.TABLIST_HEADER.buildString().replace("%playerRankName%", ADMIN) + " footer="
                + Values.TABLIST_FOOTER.buildString().replace("%world%", "world") + " team="));
        // Without a rank permission the list name stays the plain name.
        assertEquals("Bob", state("Bob", "listName"));
        String chat = Values.FORMATTER_CHAT.buildString().replace("%playerRankName%", ADMIN);
        // Without bsb.chat.colorcodes "&a" stays as typed, and "$1" is kept literally.
        assertTrue(act("Alex hi &aall $1").contains("[Bob] " + chat.replace("%message%", "hi &aall $1")));
        assertTrue(act("@perm Alex bsb.chat.colorcodes", "Alex hi &aall $1").contains("[Bob] " + chat.replace("%message%", "hi §aall $1")));
        // Bob rejoins so later tests still have him online.
        assertEquals(List.of("[Alex] " + Values.FORMATTER_LEAVE.buildString().replace("%playerDisplayName%", "Bob"), "[console] "
                + Values.FORMATTER_LEAVE.buildString().replace("%playerDisplayName%", "Bob")), act("@quit Bob", "@join Bob").subList(0, 2));
    }

    @Test
    void rankTeamAboveHead() {
        act("@perm Cara bsb.rank.admin", "@join Cara");
        // A player with the admin rank goes on the team "1admin"; Bob has no rank and no team.
        assertEquals("1admin", state("Cara", "team"));
        assertEquals("none", state("Bob", "team"));
    }

    @Test
    void anvilsAndSignsColouredOnlyWithPermission() {
        act("@join Dora", "@hold Dora DIAMOND_SWORD");
        // Sign lines are joined with "|"; each text is translated only after the matching
        // permission is granted.
        assertEquals(List.of("[anvil Dora] &aSword", "[sign Dora] &a1|&b2|3|", "[anvil Dora] §aSword", "[sign Dora] §a1|§b2|3|"),
                act("@anvil Dora &aSword", "@sign Dora &a1|&b2|3|", "@perm Dora bsb.coloredanvils", "@perm Dora bsb.coloredsigns",
                        "@anvil Dora &aSword", "@sign Dora &a1|&b2|3|"));
    }

    @Test
    void pingShowsMotdAndOneMoreSlot() throws Exception {
        // The online count varies with earlier tests, so it is read from the first ping rather
        // than fixed.
        String online = act("@ping").get(0).replaceAll(".*\\| (\\d+)/20", "$1");
        assertEquals(List.of("[ping] " + Values.MOTD_TEXT.buildString() + " | " + online + "/20"), act("@ping"));
        write("config.yml", read("config.yml").replace("motdMaxPlayersCount: false", "motdMaxPlayersCount: true"));
        act("console bsbreload");
        // With motdMaxPlayersCount on, the shown limit is online + 1: 3 online gives "3/4".
        assertEquals(List.of("[ping] " + Values.MOTD_TEXT.buildString() + " | " + online + "/" + (Integer.parseInt(online) + 1)), act("@ping"));
    }
}
