/*
 * Checks teleport commands on one shared test server with a 2-second teleport delay. Ops Alex, Bo,
 * Max and Ned, as well as Eve and Hal who hold bsb.teleport.skipdelay, teleport at once, while Dan
 * waits out the delay. act runs commands and world changes and returns the messages; x reads a
 * player's x coordinate, which is how each teleport is checked.
 */
package eu.garrovex;

import static eu.garrovex.api.Values.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

class LocationTest extends PluginServer {

    @BeforeAll
    static void setUp() throws Exception {
        start(false, "teleportationDelay: 2\n", null);
        act("@join Alex op", "@join Bo op", "@join Max op", "@join Ned op", "@join Dan", "@join Eve", "@join Hal",
                "@perm Dan bsb.home", "@perm Dan bsb.sethome", "@perm Dan bsb.tpall",
                "@perm Eve bsb.home", "@perm Eve bsb.sethome", "@perm Eve bsb.teleport.skipdelay",
                "@perm Hal bsb.home", "@perm Hal bsb.sethome", "@perm Hal bsb.delhome", "@perm Hal bsb.teleport.skipdelay");
    }

    /**
     * placeholderValues is read in pairs, placeholder then value; an odd count would index past
     * the end.
     */
    static String m(String who, Values v, String... placeholderValues) {
        String s = v.buildString();
        for (int i = 0; i < placeholderValues.length; i += 2)
            s = s.replace(placeholderValues[i], placeholderValues[i + 1]);
        return "[" + who + "] " + s;
    }

    /**
     * Fills the player placeholders of the message from the named player.
     */
    static String named(String who, Values v, String name) {
        return "[" + who + "] " + Api.filterPlayerNames(v.buildString(), Bukkit.getPlayer(name));
    }

    static String x(String who) {
        return state(who, "x");
    }

    @Test
    void teleportDelayCountsDownThenTeleportsOneAtATime() {
        act("@move Dan 0 65 0", "Dan /sethome base", "@move Dan 10 65 10");
        String countdown = TELEPORTATION__TELEPORTS_STARTS_IN_SECONDS.buildString().replace("%time%", "2");
        // The first /home starts the countdown in chat and on the action bar; the second, while it
        // runs, only reports that a sequence is running.
        List<String> out = act("Dan /home base", "Dan /home base", "@wait 0.1");
        assertTrue(out.contains("[Dan] " + countdown));
        // The action bar text has "§7§7" collapsed to a single "§7".
        assertTrue(out.contains("[Dan actionbar] " + countdown.replace("§7§7", "§7")));
        assertTrue(out.contains(m("Dan", TELEPORTATION__TELEPORTATION_SEQUENCE_RUNNING)));
        act("@move Dan 10.5 65 10.5", "@wait 1");
        // A move from 10 to 10.5 stays in the same block and does not cancel the teleport.
        assertEquals("10.5", x("Dan"));
        assertTrue(act("@wait 1.2").contains(m("Dan", HOME__TELEPORTET_TO_HOME, "%home%", "base")));
        // After a little over 2 seconds in total Dan is at his home at x 0.
        assertEquals("0.0", x("Dan"));
    }

    @Test
    void movingOrChangingWorldCancelsTheTeleport() {
        act("@move Dan 0 65 0", "Dan /sethome base");
        String cancelled = m("Dan", TELEPORTATION__TELEPORT_CANCELED_DUO_MOVEMENT);
        // Changing world cancels the pending teleport.
        assertTrue(act("Dan /home base", "@move Dan 0 65 0 world_nether", "@wait 0.2").contains(cancelled));
        assertTrue(act("@move Dan 10 65 10", "Dan /home base", "@move Dan 11.5 65 10", "@wait 2.2").contains(cancelled));
        // Moving from 10 to 11.5 enters another block and cancels, so Dan stays at 11.5.
        assertEquals("11.5", x("Dan"));
    }

    @Test
    void skipPermissionTeleportsAtOnce() {
        act("@move Eve 0 65 0", "Eve /sethome base", "@move Eve 10 65 10");
        // With the skip permission the teleport happens at once and only the arrival message is
        // sent.
        assertEquals(List.of(m("Eve", HOME__TELEPORTET_TO_HOME, "%home%", "base")), act("Eve /home base"));
        assertEquals("0.0", x("Eve"));
    }

    @Test
    void backReturnsOnceToTheDeathPoint() {
        assertEquals(List.of(m("Bo", BACK__NO_DEATH_POINT_TO_RETURN)), act("Bo /back"));
        // Dying records the death point and tells the player.
        assertTrue(act("@move Bo 25 65 25", "@die Bo").contains(m("Bo", BACK__ON_DEATH)));
        act("@respawn Bo");
        assertTrue(act("Bo /back").contains(m("Bo", BACK__TELEPORTET_TO_DEATH_POINT)));
        assertEquals("25.0", x("Bo"));
        // The death point is used up by one /back.
        assertEquals(List.of(m("Bo", BACK__NO_DEATH_POINT_TO_RETURN)), act("Bo /back"));
    }

    @Test
    void bedTeleportsToTheBedSpawn() {
        act("@join Ivy op");
        assertEquals(List.of(m("Ivy", BED__MESSAGE_DOESNT_EXIST)), act("Ivy /bed"));
        // Once a bed spawn is set, /bed teleports there.
        assertEquals(List.of(m("Ivy", BED__MESSAGE)), act("@bed Ivy 3 65 3", "Ivy /bed"));
        assertEquals("3.0", x("Ivy"));
    }

    @Test
    void homesWithDefaultNameMaximumAndCompletion() {
        assertEquals(List.of(m("Hal", HOME__NO_HOMES_SET)), act("Hal /homes"));
        // A home set without a name is called "home".
        assertEquals(List.of(m("Hal", SETHOME__HOME_SET, "%home%", "home")), act("@move Hal 30 65 30", "Hal /sethome"));
        act("Hal /sethome Mine", "Hal /sethome b");
        // Hal is limited to 3 homes.
        assertEquals(List.of(m("Hal", HOME__YOU_CANT_HAVE_MORE_HOMES, "%homes%", "3")), act("Hal /sethome c"));
        // Names are stored in lower case ("Mine" becomes "mine") and listed in the order they were
        // set.
        assertEquals(List.of(m("Hal", HOME__HOME_LIST, "%homes%", "home, mine, b")), act("Hal /homes"));
        // Completion matches the typed prefix without regard to case.
        assertEquals(List.of("[tab Hal] mine"), act("@tab Hal /home M"));
        assertEquals(List.of(m("Hal", HOME__TELEPORTET_TO_HOME, "%home%", "home")), act("@move Hal 0 65 0", "Hal /home"));
        assertEquals("30.0", x("Hal"));
        // Deleting takes the name without regard to case and reports it in lower case.
        assertEquals(List.of(m("Hal", DELHOME__HOME_DEL, "%home%", "b")), act("Hal /delhome B"));
        assertEquals(List.of(m("Hal", HOME__DOESNT_EXIST, "%home%", "b")), act("Hal /home b"));
        // After deleting b, c is the third home; d is a fourth and needs bsb.home.skipmaxhomes.
        act("Hal /sethome c", "@perm Hal bsb.home.skipmaxhomes", "Hal /sethome d");
        assertEquals(List.of(m("Hal", HOME__HOME_LIST, "%homes%", "home, mine, c, d")), act("Hal /homes"));
    }

    @Test
    void spawnOnCommandFirstJoinAndRespawn() {
        assertEquals(List.of(m("Alex", SPAWN__NO_SPAWN_YET)), act("Alex /spawn"));
        assertEquals(List.of(m("Alex", SETSPAWN__SPAWN_SET)), act("@move Alex 20 65 20", "Alex /setspawn"));
        assertTrue(act("@move Alex 0 65 0", "Alex /spawn").contains(m("Alex", SPAWN__TELEPORTET_TO_SPAWN)));
        assertEquals("20.0", x("Alex"));
        act("@join Kim op");
        // On first join Kim is placed at the spawn, x 20.
        assertEquals("20.0", x("Kim"));
        act("@move Kim 5 65 5", "@quit Kim", "@join Kim op");
        // On a later join Kim keeps where he left, x 5.
        assertEquals("5.0", x("Kim"));
        act("@die Kim", "@respawn Kim");
        assertEquals("20.0", x("Kim"));
        act("@bed Kim 7 65 7", "@die Kim", "@respawn Kim");
        // A bed spawn wins over the server spawn on respawn.
        assertEquals("7.0", x("Kim"));
        assertEquals(List.of(m("Alex", DELSPAWN__SPAWN_DEL)), act("Alex /delspawn"));
        assertEquals(List.of(m("Alex", SPAWN__NO_SPAWN_YET)), act("Alex /spawn"));
    }

    @Test
    void warpCommandsAndCompletion() {
        // Warp names are stored in lower case.
        assertEquals(List.of(m("Alex", SETWARP__WARP_SET, "%warp%", "market")), act("@move Alex 40 65 40", "Alex /setwarp Market"));
        assertEquals(List.of("[tab Alex] market"), act("@tab Alex /warp mar"));
        assertTrue(act("@move Alex 0 65 0", "Alex /warp MARKET").contains(m("Alex", WARP__TELEPORTET_TO_WARP, "%warp%", "market")));
        assertEquals("40.0", x("Alex"));
        // setwarpitem on an unknown warp answers with the warp-missing message.
        assertEquals(List.of(m("Alex", WARP__DOESNT_EXIST, "%warp%", "nowhere")), act("Alex /setwarpitem nowhere"));
        assertEquals(List.of(m("Alex", DELWARP__WARP_DEL, "%warp%", "market")), act("Alex /delwarp market"));
        assertEquals(List.of(m("Alex", WARP__DOESNT_EXIST, "%warp%", "market")), act("Alex /warp market"));
    }

    @Test
    void warpInventoryPagesAndClicks() {
        act("@move Alex 50 65 50");
        // 27 warps, p10 to p36, fill slots 0 to 26 of the first page; p37 makes a 28th and so a
        // second page.
        for (int i = 10; i < 37; i++)
            act("Alex /setwarp p" + i);
        act("@move Alex 55 65 50", "Alex /setwarp p37", "@hold Alex DIAMOND");
        assertEquals(List.of(m("Alex", SETWARPITEM__WARP_SET, "%warp%", "p37", "%item%", "DIAMOND")), act("Alex /setwarpitem p37"));
        // The forward arrow sits in slot 34 and the back arrow in slot 28; their lore names the
        // page they lead to.
        String next = "[slot 34] PAPER \"" + WARP__GUI_ARROW_RIGHT.buildString() + "\" " + WARP__GUI_PAGE.buildString() + "2";
        String back = "[slot 28] PAPER \"" + WARP__GUI_ARROW_LEFT.buildString() + "\" " + WARP__GUI_PAGE.buildString() + "1";
        List<String> page1 = act("Alex /warp", "@state Alex");
        // Warps without a set item show as GLASS with the name in gold.
        assertTrue(page1.containsAll(List.of("[slot 0] GLASS \"§6p10\"", "[slot 26] GLASS \"§6p36\"", next)), page1.toString());
        assertFalse(page1.contains(back));
        List<String> page2 = act("@click Alex 34", "@state Alex");
        assertTrue(page2.containsAll(List.of("[slot 0] DIAMOND \"§6p37\"", back)), page2.toString());
        // Page 2 has only p37 and no forward arrow.
        assertFalse(page2.contains(next) || page2.stream().anyMatch(l -> l.startsWith("[slot 1]")));
        assertTrue(act("@click Alex 28", "@state Alex").contains("[slot 0] GLASS \"§6p10\""));
        act("@move Alex 0 65 0", "@click Alex 34");
        // Clicking a warp teleports to it and closes the inventory.
        assertTrue(act("@click Alex 0").contains(m("Alex", WARP__TELEPORTET_TO_WARP, "%warp%", "p37")));
        assertEquals("55.0", x("Alex"));
        assertEquals("none", state("Alex", "inventory"));
    }

    @Test
    void returnGoesBackToWhereTheLastTeleportStarted() {
        act("@join Lou op");
        assertEquals(List.of(m("Lou", RETURN__MESSAGE_DOESNT_EXIST)), act("Lou /return"));
        act("@move Lou 60 65 60", "@bed Lou 3 65 3", "Lou /bed");
        // /return goes back to where the /bed teleport started, x 60.
        assertTrue(act("Lou /return").contains(m("Lou", RETURN__MESSAGE)));
        assertEquals("60.0", x("Lou"));
        act("Lou /return");
        // /return is itself a teleport, so a second one goes back to the bed at x 3.
        assertEquals("3.0", x("Lou"));
    }

    @Test
    void tpaRequestsAcceptedDeniedOrFromAPlayerWhoLeft() {
        act("@move Max 70 65 70", "@move Ned 80 65 80");
        List<String> out = act("Max /tpa Ned");
        assertTrue(out.contains(named("Max", TPA__FORMAT_SENDER, "Ned")));
        assertTrue(out.contains(named("Ned", TPA__FORMAT_RECIEVER, "Max")));
        out = act("Ned /tpaaccept");
        assertTrue(out.contains(named("Ned", TPAACCEPT__FORMAT_YOU_ACCEPTET, "Max")));
        assertTrue(out.contains(named("Max", TPAACCEPT__FORMAT_OTHER_ACCEPTET, "Ned")));
        // /tpa moves the sender to the target, x 80.
        assertEquals(List.of("80.0", "80.0"), List.of(x("Max"), x("Ned")));
        act("@move Max 70 65 70", "Max /tpahere Ned", "Ned /tpaaccept");
        // /tpahere moves the target to the sender, x 70.
        assertEquals(List.of("70.0", "70.0"), List.of(x("Max"), x("Ned")));
        out = act("@move Ned 80 65 80", "Max /tpa Ned", "Ned /tpadeny");
        assertTrue(out.contains(named("Max", TPADENY__FORMAT_OTHER_ACCEPTET, "Ned")));
        assertEquals(List.of("70.0", "80.0"), List.of(x("Max"), x("Ned")));
        // The denied request is gone, so a later accept finds nothing.
        assertEquals(List.of(m("Ned", TPAACCEPT__NO_REQUEST_TO_ACCEPT)), act("Ned /tpaaccept"));
        act("@join Pia op", "Pia /tpa Ned", "@quit Pia");
        // A request from a player who has since left cannot be accepted.
        assertEquals(List.of(m("Ned", TARGET_PLAYER_OFFLINE, "%targetPlayer%", "Pia")), act("Ned /tpaaccept"));
    }

    @Test
    void tpallBringsEveryoneToOnePlayer() {
        act("@move Alex 90 65 90", "@move Bo 95 65 95");
        assertTrue(act("Alex /tpall").contains(named("Bo", TPALL__BROADCAST, "Alex")));
        // Every online player, including Dan, is brought to Alex at x 90.
        assertEquals(List.of("90.0", "90.0", "90.0"), List.of(x("Alex"), x("Bo"), x("Dan")));
        act("@move Bo 95 65 95", "Alex /tpall Bo");
        assertEquals(List.of("95.0", "95.0", "95.0"), List.of(x("Alex"), x("Bo"), x("Dan")));
        // bsb.tpall lets Dan use /tpall but not name another player as the target.
        assertEquals(List.of(m("Dan", NO_PERM)), act("Dan /tpall Alex"));
    }
}
