/*
 * Adapts the plugin's own economy to Vault's Economy interface so other plugins can reach it
 * through Vault. The constructor builds one FallbackEconomy over the given YamlFile, and every
 * later call reads or changes balances through that single instance. Most methods return its
 * answer unchanged; only withdrawPlayer and depositPlayer turn its boolean result into an
 * EconomyResponse.
 */
package eu.garrovex.api_public;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;

/**
 * The economy as Vault's Economy service. It keeps the same data as FallbackEconomy and hands
 * every call on to one.
 */
public class VaultEconomy implements Economy {

	/**
	 * The only state; balances live in the FallbackEconomy and the YamlFile it was built from, not
	 * here.
	 */
	private FallbackEconomy fallbackEconomy;

	public VaultEconomy(YamlFile yamlFile) {
		fallbackEconomy = new FallbackEconomy(yamlFile);
	}

	public boolean setBalance(OfflinePlayer player, double amount) {
		return fallbackEconomy.setBalance(player, amount);
	}

	@Override
	public boolean isEnabled() {
		return fallbackEconomy.isEnabled();
	}

	@Override
	public String getName() {
		return fallbackEconomy.getName();
	}

	@Override
	public boolean hasBankSupport() {
		return fallbackEconomy.hasBankSupport();
	}

	@Override
	public int fractionalDigits() {
		return fallbackEconomy.fractionalDigits();
	}

	@Override
	public String format( double v ) {
		return fallbackEconomy.format(v);
	}

	@Override
	public String currencyNamePlural() {
		return fallbackEconomy.currencyNamePlural();
	}

	@Override
	public String currencyNameSingular() {
		return fallbackEconomy.currencyNameSingular();
	}

	@Override
	public boolean hasAccount( OfflinePlayer offlinePlayer ) {
		return fallbackEconomy.hasAccount(offlinePlayer);
	}

	@Override
	public double getBalance( OfflinePlayer offlinePlayer ) {
		return fallbackEconomy.getBalance(offlinePlayer);
	}

	@Override
	public boolean has( OfflinePlayer offlinePlayer, double v ) {
		return fallbackEconomy.has(offlinePlayer, v);
	}

	/**
	 * Fails, leaving the balance as it is, when the player has less than v.
	 */
	@Override
	public EconomyResponse withdrawPlayer( OfflinePlayer offlinePlayer, double v ) {
		// getBalance runs after the withdrawal, so on success the response carries v as the amount
		// and the balance as it stands after the call.
		if(fallbackEconomy.withdrawPlayer(offlinePlayer, v))
			return new EconomyResponse(v, getBalance(offlinePlayer), ResponseType.SUCCESS, null);
		// The balance is read again so the response shows the unchanged balance, with 0 as the
		// amount moved.
		return new EconomyResponse(0, getBalance(offlinePlayer), ResponseType.FAILURE, "Insufficient funds");
	}

	@Override
	public EconomyResponse depositPlayer( OfflinePlayer offlinePlayer, double v ) {
		// Same shape as withdrawPlayer: the balance in the response is read after the deposit
		// attempt, whether it worked or not.
		if(fallbackEconomy.depositPlayer(offlinePlayer, v))
			return new EconomyResponse(v, getBalance(offlinePlayer), ResponseType.SUCCESS, null);
		return new EconomyResponse(0, getBalance(offlinePlayer), ResponseType.FAILURE, "Deposit failed");
	}

	@Override
	public boolean createPlayerAccount( OfflinePlayer offlinePlayer ) {
		return fallbackEconomy.createPlayerAccount(offlinePlayer);
	}

}
