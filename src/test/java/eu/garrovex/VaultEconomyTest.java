package eu.garrovex;

import static eu.garrovex.api.Values.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.ServicePriority;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import eu.garrovex.api.Api;
import eu.garrovex.api_public.EconomyManager;
import eu.garrovex.api_public.VaultEconomy;
import eu.garrovex.main.PluginMain;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

class VaultEconomyTest extends PluginServer {

    @BeforeAll
    static void setUp() throws Exception {
        start(true, null, null);
        act("@join Alex op", "@join Bo op");
    }

    @Test
    void commandsGoThroughTheVaultService() {
        Economy vault = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
        assertInstanceOf(VaultEconomy.class, vault);
        // Both start with 100: paying 150 fails, and after paying 40 Bo holds 60 and Alex 140.
        assertEquals(List.of("[Bo] " + PAY__YOU_DONT_HAVE_THAT_AMOUNT.buildString()), act("Bo /pay 150 Alex"));
        assertTrue(act("Bo /pay 40 Alex").contains("[Bo] " + Api.filterPlayerNames(
                PAY__FORMAT_YOU_PAID.buildString().replace("%money%", "40.00"), Bukkit.getPlayer("Alex"))));
        assertEquals(60, vault.getBalance(Bukkit.getPlayer("Bo")));
        assertEquals(140, vault.getBalance(Bukkit.getPlayer("Alex")));
        // Withdrawing 61 from 60 fails and leaves the balance unchanged.
        EconomyResponse r = vault.withdrawPlayer(Bukkit.getPlayer("Bo"), 61);
        assertFalse(r.transactionSuccess());
        assertEquals(60, vault.getBalance(Bukkit.getPlayer("Bo")));
        vault.depositPlayer(Bukkit.getPlayer("Bo"), 2.5);
        // The 2.5 deposit shows with two decimals as 62.50; /givemoney 5 then makes it 67.50.
        assertTrue(act("Bo /money").contains("[Bo] " + MONEY__FORMAT.buildString().replace("%money%", "62.50")));
        assertTrue(act("Alex /givemoney 5 Bo").contains("[Bo] " + MONEY__FORMAT_YOURSELF.buildString().replace("%money%", "67.50")));
        act("Alex /setmoney 9 Bo");
        assertEquals(9, vault.getBalance(Bukkit.getPlayer("Bo")));
        // Another economy plugin registers first at the same priority; the plugin still builds its economy.
        Economy other = (Economy) Proxy.newProxyInstance(Economy.class.getClassLoader(), new Class<?>[] {Economy.class}, (o, m, a) -> null);
        Bukkit.getServicesManager().register(Economy.class, other, Bukkit.getPluginManager().getPlugin("Vault"), ServicePriority.Highest);
        EconomyManager before = PluginMain.economy;
        Bukkit.getPluginManager().disablePlugin(PluginMain.instance);
        Bukkit.getPluginManager().enablePlugin(PluginMain.instance);
        // Re-enabling built a new EconomyManager despite the other provider, and Bo's 9 set before
        // still shows.
        assertNotSame(before, PluginMain.economy);
        assertTrue(act("Bo /money").contains("[Bo] " + MONEY__FORMAT.buildString().replace("%money%", "9.00")));
    }
}
