/*
 * Checks the player cheat commands on one shared test server: each test runs commands through act,
 * compares the messages with Values texts, then reads the resulting player or world values through
 * state and world. Alex is op, Bob has no permissions, and each test joins its own extra player
 * with only the permissions it needs, so permission refusals can be checked against Alex.
 */
package eu.garrovex;

import static eu.garrovex.api.Values.*;
import static org.junit.jupiter.api.Assertions.*;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import eu.garrovex.api.Values;

class CheatTest extends PluginServer {

    @BeforeAll
    static void up() throws Exception {
        start(false, null, null);
        act("@join Alex op", "@join Bob");
    }

    @Test
    void burn() {
        // Fire duration is taken as ticks: "40" sets the fire value to exactly 40.
        has(act("Alex /burn Bob 40"), "[Alex] " + of(BURN__MESSAGE, "Bob").replace("%duration%", "40"));
        assertEquals("40", state("Bob", "fire"));
        act("Alex /burn Bob");
        // Without a duration the fire value is 100.
        assertEquals("100", state("Bob", "fire"));
        // A non-numeric duration is echoed back in the invalid-number message.
        has(act("Alex /burn Bob x"), "[Alex] " + BURN__MESSAGE_INVALIDNUMBER.buildString().replace("%number%", "x"));
    }

    @Test
    void healAndFeed() {
        // Cid starts hurt and burning, so the heal below must restore health and also put the fire
        // out.
        act("@join Cid", "@perm Cid bsb.heal", "@perm Cid bsb.feed", "@damage Cid", "Alex /burn Cid");
        has(act("Alex /heal Cid"), "[Alex] " + of(HEAL__HEALED_OTHER, "Cid"), "[Cid] " + of(HEAL__GOT_HEALED_OTHER, "Alex"));
        // 20.0 is full health, and the fire value drops to 0.
        assertEquals("20.0", state("Cid", "health"));
        assertEquals("0", state("Cid", "fire"));
        act("@damage Cid");
        has(act("Cid /heal"), "[Cid] " + HEAL__HEALED_YOURSELF.buildString());
        assertEquals("20.0", state("Cid", "health"));
        has(act("Cid /feed"), "[Cid] " + FEED__FEEDED_YOURSELF.buildString());
        has(act("Alex /feed Cid"), "[Alex] " + of(FEED__FEEDED_OTHER, "Cid"), "[Cid] " + of(FEED__GOT_FEEDED_OTHER, "Alex"));
        // bsb.heal and bsb.feed are enough for oneself but not for targeting another player.
        has(act("Cid /heal Alex"), "[Cid] " + NO_PERM.buildString());
        has(act("Cid /feed Alex"), "[Cid] " + NO_PERM.buildString());
        // The console has no body of its own, so both commands need a player name.
        has(act("console heal", "console feed"), "[console] " + SYNTAX.buildString() + "/heal <Player>",
                "[console] " + SYNTAX.buildString() + "/feed <Player>");
        // From the console, the healed player is told the configured console name.
        has(act("console heal Cid"), "[Cid] " + of(HEAL__GOT_HEALED_OTHER, CONSOLE_NAME.buildString()));
    }

    @Test
    void fly() {
        act("@join Dan", "@perm Dan bsb.fly");
        has(act("Dan /fly"), "[Dan] " + FLY__MESSAGE_CAN_NOW_FLY.buildString());
        // The first /fly makes Dan fly at once, not only allow flight.
        assertEquals("true", state("Dan", "flying"));
        has(act("Dan /fly"), "[Dan] " + FLY__MESSAGE_STOP_FLY.buildString());
        // The second /fly turns allowFlight off as well.
        assertEquals("false", state("Dan", "allowFlight"));
        has(act("Alex /fly Dan"), "[Alex] " + of(FLY__MESSAGE_OTHER_CAN_NOW_FLY, "Dan"));
        assertEquals("true", state("Dan", "allowFlight"));
        has(act("Dan /fly Alex"), "[Dan] " + NO_PERM.buildString());
        // The console gets the usage line because it has nothing to fly.
        has(act("console fly"), "[console] " + SYNTAX.buildString() + "/fly <Player>");
    }

    @Test
    void god() {
        act("@join Eve", "@perm Eve bsb.god");
        has(act("Eve /god"), "[Eve] " + GOD__MESSAGE_CAN_NOW_GOD.buildString());
        act("@damage Eve");
        // In god mode the damage leaves health at 20.0.
        assertEquals("20.0", state("Eve", "health"));
        has(act("Alex /god Eve"), "[Alex] " + of(GOD__MESSAGE_OTHER_STOP_GOD, "Eve"), "[Eve] " + GOD__MESSAGE_STOP_GOD.buildString());
        act("@damage Eve");
        // With god mode off the same damage costs one point, 20.0 to 19.0.
        assertEquals("19.0", state("Eve", "health"));
        has(act("Eve /god Alex"), "[Eve] " + NO_PERM.buildString());
    }

    @Test
    void gamemode() {
        // Each row pairs a command with a GameMode name, and that name also starts the message
        // constant: gmc gives CREATIVE and CREATIVE__MESSAGE.
        String[][] modes = { { "gms", "SURVIVAL" }, { "gma", "ADVENTURE" }, { "gmc", "CREATIVE" }, { "gmsp", "SPECTATOR" } };
        for (String[] m : modes) {
            has(act("Alex /" + m[0]), "[Alex] " + Values.valueOf(m[1] + "__MESSAGE").buildString());
            assertEquals(m[1], state("Alex", "gamemode"));
        }
        act("@join Fay", "@perm Fay bsb.gamemode.creative");
        has(act("Alex /gmc Fay"), "[Alex] " + of(CREATIVE__MESSAGE_OTHERS, "Fay"), "[Fay] " + CREATIVE__MESSAGE.buildString());
        assertEquals("CREATIVE", state("Fay", "gamemode"));
        // bsb.gamemode.creative allows creative for oneself only.
        has(act("Fay /gmc Alex"), "[Fay] " + NO_PERM.buildString());
        // Without a target the console is told the command is for players only.
        has(act("console gmc"), "[console] " + ONLY_FOR_PLAYERS.buildString());
    }

    @Test
    void glow() {
        // The colour is matched without regard to case and shown in upper case, and glowing puts
        // Alex on the team GC_RED.
        has(act("Alex /glow red"), "[Alex] " + GLOW__MESSAGE.buildString().replace("%color%", "RED"));
        assertEquals("true", state("Alex", "glowing"));
        assertEquals("GC_RED", state("Alex", "team"));
        has(act("Alex /glow pink"), "[Alex] " + GLOW__MESSAGE_NO_VALID_COLOR.buildString());
        // With no argument glowing stops and the team is removed.
        has(act("Alex /glow"), "[Alex] " + GLOW__MESSAGE_NO_LONGER.buildString());
        assertEquals("false", state("Alex", "glowing"));
        assertEquals("none", state("Alex", "team"));
        // Completion offers lower-case colour names starting with the prefix, in the order shown.
        has(act("@tab Alex /glow dark_"), "[tab Alex] dark_red, dark_green, dark_aqua, dark_blue, dark_purple, dark_gray");
        act("@join Gus op", "Gus /glow blue", "@quit Gus", "@join Gus");
        // Glowing does not survive leaving and joining again.
        assertEquals("false", state("Gus", "glowing"));
    }

    @Test
    void spawnmobs() {
        // Without a count one mob is spawned.
        has(act("Alex /spawnmobs zombie 3", "Alex /spawnmobs creeper"),
                "[Alex] " + SPAWNMOBS__MESSAGE.buildString().replace("%type%", "zombie").replace("%count%", "3"),
                "[Alex] " + SPAWNMOBS__MESSAGE.buildString().replace("%type%", "creeper").replace("%count%", "1"));
        // "dragon" is not a type name, PLAYER is refused as a mob, and a non-numeric count is
        // echoed back.
        has(act("Alex /spawnmobs dragon", "Alex /spawnmobs player 2", "Alex /spawnmobs zombie x"),
                "[Alex] " + SPAWNMOBS__MESSAGE_INVALID_TYPE.buildString().replace("%type%", "dragon"),
                "[Alex] " + SPAWNMOBS__MESSAGE_INVALID_TYPE.buildString().replace("%type%", "player"),
                "[Alex] " + SPAWNMOBS__MESSAGE_INVALIDNUMBER.buildString().replace("%number%", "x"));
        String w = world();
        // The leading space keeps each match to the whole type name.
        assertTrue(w.contains(" ZOMBIE=3") && w.contains(" CREEPER=1"), w);
        has(act("@tab Alex /spawnmobs p"), "[tab Alex] PHANTOM, PIG");
    }

    @Test
    void speed() {
        has(act("Alex /speed 5 walk", "Alex /speed 4 fly"), "[Alex] " + SPEED__MESSAGE_WALK.buildString().replace("%speed%", "5"),
                "[Alex] " + SPEED__MESSAGE_FLY.buildString().replace("%speed%", "4"));
        // Walk speed is the number divided by 10: 5 gives 0.5.
        assertEquals("0.5", state("Alex", "walkSpeed"));
        // Fly speed is the number divided by 20: 4 gives 0.2.
        assertEquals("0.2", state("Alex", "flySpeed"));
        has(act("Alex /speed 3 walk Bob"), "[Alex] " + of(SPEED__MESSAGE_WALK_OTHER, "Bob").replace("%speed%", "3"));
        // Compared with a tolerance so float rounding of 3 / 10 cannot fail the check.
        assertEquals(0.3f, Float.parseFloat(state("Bob", "walkSpeed")), 1e-6);
        // %speed% holds the upper limit, 10, which shows the accepted range is 1 to 10.
        String bad = "[Alex] " + SPEED__MESSAGE_INVALID_NUMBER.buildString().replace("%speed%", "10");
        has(act("Alex /speed 11 walk"), bad);
        // 0 is below the range and gets the same message as 11.
        has(act("Alex /speed 0 walk Bob"), bad);
        act("@perm Bob bsb.speed");
        has(act("Bob /speed 2 walk Alex"), "[Bob] " + NO_PERM.buildString());
        // The first argument completes to 1 to 10, the second to walk or fly, and the third to
        // player names by prefix.
        has(act("@tab Alex /speed ", "@tab Alex /speed 2 ", "@tab Alex /speed 2 fly B"),
                "[tab Alex] 1, 2, 3, 4, 5, 6, 7, 8, 9, 10", "[tab Alex] walk, fly", "[tab Alex] Bob");
    }

    @Test
    void top() {
        act("@move Alex 10 90 -4");
        has(act("Alex /top"), "[Alex] " + TOP__TELEPORTET_TO_TOP.buildString());
        // Starting at y 90, /top still moves Alex to y 64, keeping x at 10.
        assertEquals("64.0", state("Alex", "y"));
        assertEquals("10.0", state("Alex", "x"));
    }

    @Test
    void timeAndWeather() {
        // Each row pairs a command with the world time it sets; the message constant name is built
        // from the command name.
        String[][] times = { { "day", "1000" }, { "night", "13000" }, { "midnight", "18000" }, { "noon", "6000" } };
        for (String[] t : times) {
            has(act("Alex /" + t[0]), "[Alex] " + Values.valueOf("WEATHER_" + t[0].toUpperCase() + "__MESSAGE").buildString());
            assertTrue(world().contains(" time=" + t[1] + " "));
        }
        String already = "[Alex] " + WEATHER_ALREADY_IN_THIS_STATE.buildString();
        has(act("Alex /rain"), "[Alex] " + WEATHER_RAIN__MESSAGE.buildString());
        // /rain sets a storm without thunder; /thunder then sets both.
        assertTrue(world().contains(" storm=true thunder=false"));
        // Repeating a weather command that is already in effect gets only the "already" message.
        has(act("Alex /rain"), already);
        has(act("Alex /thunder"), "[Alex] " + WEATHER_THUNDER__MESSAGE.buildString());
        assertTrue(world().contains(" storm=true thunder=true"));
        has(act("Alex /thunder"), already);
        act("Alex /night", "Alex /sun");
        // /sun clears storm and thunder and also sets the time to 6000, undoing the /night before
        // it.
        assertTrue(world().contains(" time=6000 storm=false thunder=false"));
    }
}
