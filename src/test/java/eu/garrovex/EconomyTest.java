/*
 * Checks the money commands and the public economy classes on one shared test server. Players
 * start with 100.00 and amounts are shown with two decimals; msg fills %money% only, while other
 * also fills the player placeholders of the named player through filterPlayerNames. Since the
 * tests share balances, most of them first reset the balances with setmoney from the console.
 */
package eu.garrovex;

import static eu.garrovex.api.Values.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;
import eu.garrovex.api_public.Economy;
import eu.garrovex.api_public.EconomyPlayer;

class EconomyTest extends PluginServer {

    @BeforeAll
    static void setUp() throws Exception {
        start(false, null, null);
        // Bo may view his own money and pay, but has none of the other money permissions that Alex
        // has as op.
        act("@join Alex op", "@join Bo", "@perm Bo bsb.money", "@perm Bo bsb.pay");
    }

    static String msg(String who, Values v, String money) {
        return "[" + who + "] " + v.buildString().replace("%money%", money);
    }

    static String other(String who, Values v, String money, String of) {
        return "[" + who + "] " + Api.filterPlayerNames(v.buildString().replace("%money%", money), Bukkit.getPlayer(of));
    }

    static void balance(String who, String money) {
        // Looks for the /money line among all output lines, so other messages may come with it.
        assertTrue(act(who + " /money").contains(msg(who, MONEY__FORMAT, money)), who + " " + money);
    }

    @Test
    void moneyShowsStartMoneyAndOthersOnlyWithPermission() {
        act("@join Di", "@perm Di bsb.money");
        // A player who has never held money shows the starting 100.00.
        balance("Di", "100.00");
        assertTrue(act("Alex /money Di").contains(other("Alex", MONEY__FORMAT_OTHER, "100.00", "Di")));
        // bsb.money alone does not allow looking at another player's balance.
        assertEquals(List.of("[Di] " + NO_PERM.buildString()), act("Di /money Alex"));
    }

    @Test
    void givemoneyToSelfAndOthers() {
        // Balances carry over from other tests, so both are reset to 100 first.
        act("console setmoney 100 Alex", "console setmoney 100 Bo");
        // 100 + 12.5 = 112.5, shown as "112.50".
        assertTrue(act("Alex /givemoney 12.5").contains(msg("Alex", MONEY__FORMAT_YOURSELF, "112.50")));
        List<String> out = act("Alex /givemoney 5 Bo");
        assertTrue(out.contains(msg("Bo", MONEY__FORMAT_YOURSELF, "105.00")));
        // The receiver gets the "yourself" text and the giver the "others" text naming the
        // receiver.
        assertTrue(out.contains(other("Alex", MONEY__FORMAT_OTHERS, "105.00", "Bo")));
    }

    @Test
    void payMovesMoneyAndTellsBoth() {
        act("console setmoney 100 Alex", "console setmoney 100 Bo");
        List<String> out = act("Bo /pay 30 Alex");
        assertTrue(out.contains(other("Bo", PAY__FORMAT_YOU_PAID, "30.00", "Alex")));
        assertTrue(out.contains(other("Alex", PAY__FORMAT_YOU_GOT_PAID, "30.00", "Bo")));
        balance("Bo", "70.00");
        // 100 - 30 = 70 for the payer and 100 + 30 = 130 for the receiver.
        balance("Alex", "130.00");
    }

    @Test
    void setmoneyForSelfAndFromConsole() {
        assertTrue(act("Alex /setmoney 42").contains(msg("Alex", MONEY__FORMAT_YOURSELF, "42.00")));
        List<String> out = act("console setmoney 7.5 Bo");
        // 7.5 is shown as "7.50".
        assertTrue(out.contains(msg("Bo", MONEY__FORMAT_YOURSELF, "7.50")));
        assertTrue(out.contains(other("console", MONEY__FORMAT_OTHERS, "7.50", "Bo")));
        balance("Bo", "7.50");
    }

    @Test
    void refusalsLeaveBalancesUnchanged() {
        act("console setmoney 100 Alex", "console setmoney 100 Bo");
        // Each refusal yields exactly one message and, as the balances at the end show, moves no
        // money.
        assertEquals(List.of("[Bo] " + MONEY__NUMBER_ILLEGAL.buildString()), act("Bo /pay ten Alex"));
        assertEquals(List.of("[Alex] " + MONEY__NUMBER_ILLEGAL.buildString()), act("Alex /givemoney ten"));
        assertEquals(List.of("[Alex] " + MONEY__NUMBER_ILLEGAL.buildString()), act("Alex /setmoney ten"));
        // 100.01 is just over Bo's 100, so it is refused as more than he has.
        assertEquals(List.of("[Bo] " + PAY__YOU_DONT_HAVE_THAT_AMOUNT.buildString()), act("Bo /pay 100.01 Alex"));
        assertEquals(List.of("[Bo] " + TARGET_PLAYER_CANT_BE_YOU.buildString()), act("Bo /pay 5 Bo"));
        // 0 and -5 are refused as not greater than 0, apart from the non-number "ten".
        assertEquals(List.of("[Bo] " + PAY__MUST_BE_A_NUMBER_GREATER_THEN_0.buildString()), act("Bo /pay 0 Alex"));
        assertEquals(List.of("[Bo] " + PAY__MUST_BE_A_NUMBER_GREATER_THEN_0.buildString()), act("Bo /pay -5 Alex"));
        balance("Bo", "100.00");
        balance("Alex", "100.00");
    }

    @Test
    void publicEconomyForOtherPlugins() throws Exception {
        act("@join Cy");
        // The public Economy counts whole units in BigInteger and reads the same balances as the
        // commands.
        EconomyPlayer cy = new EconomyPlayer(Bukkit.getPlayer("Cy"), new Economy());
        assertEquals(BigInteger.valueOf(100), new Economy().getMoney(Bukkit.getPlayer("Cy")));
        // addMoney returns the EconomyPlayer, so the calls chain: 100 + 50 - 8 = 142.
        cy.addMoney(BigInteger.valueOf(50)).subMoney(BigInteger.valueOf(8));
        assertEquals(BigInteger.valueOf(142), cy.getMoney());
        act("Alex /sethome save");
        // The expectation shows that /sethome save writes balances to data/data.bsb, keyed by
        // UUID.
        assertTrue(read("data/data.bsb").contains(Bukkit.getPlayer("Cy").getUniqueId() + ": 142"));
    }
}
