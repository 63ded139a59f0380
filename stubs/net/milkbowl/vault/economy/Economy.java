// Stand-in for the Vault plugin's Economy service interface (Vault is another plugin, not served
// by any registry here): only the members this project calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

    boolean isEnabled();

    String getName();

    boolean hasBankSupport();

    int fractionalDigits();

    String format(double amount);

    String currencyNamePlural();

    String currencyNameSingular();

    boolean hasAccount(OfflinePlayer player);

    double getBalance(OfflinePlayer player);

    boolean has(OfflinePlayer player, double amount);

    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

    EconomyResponse depositPlayer(OfflinePlayer player, double amount);

    boolean createPlayerAccount(OfflinePlayer player);
}
