/*
 * Fronts one of two economy back ends, chosen once in the constructor: when the Vault plugin is
 * enabled at that moment, a VaultEconomy is built and registered as Vault's Economy service;
 * otherwise a FallbackEconomy keeps balances in the given YamlFile. Every public method checks
 * useVault and forwards to whichever back end was built, so callers never touch either one
 * directly. Only one of the two fields is ever set, and the other stays null for the life of the
 * object.
 */
package eu.garrovex.api_public;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;

public class EconomyManager {

	private VaultEconomy vaultEconomy = null;
	private FallbackEconomy fallbackEconomy = null;

	/**
	 * Set in the constructor and never changed afterwards. It decides which of the two fields
	 * every forwarding method dereferences, so it must stay in step with whichever field is
	 * non-null.
	 */
	private boolean useVault = false;

	public EconomyManager(Plugin p, YamlFile yamlFile) {
		// Vault is checked only here, so a Vault that becomes enabled after this object is built
		// is not picked up.
		if(p.getServer().getPluginManager().isPluginEnabled("Vault")) {
			vaultEconomy = new VaultEconomy(yamlFile);
			useVault = true;

			// Registers at Highest priority and then reads back whichever Economy provider the
			// services manager reports. If no registration comes back, or another plugin's provider
			// does, the instance built above is kept.
			p.getServer().getServicesManager().register(Economy.class, vaultEconomy, p, ServicePriority.Highest);
			RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServicesManager().getRegistration(Economy.class);
			if (economyProvider != null && economyProvider.getProvider() instanceof VaultEconomy) {
				vaultEconomy = (VaultEconomy) economyProvider.getProvider();
			}

			p.getLogger().info("Linked economy with Vault.");
		} else {
			fallbackEconomy = new FallbackEconomy(yamlFile);
			useVault = false;

			p.getLogger().info("Vault not found. Using fallback economy.");
		}
	}

	/**
	 * Reports whether the text parses as a Java double. "12.5" and "1e3" give true and "abc" gives
	 * false. Null also gives false, because the NullPointerException from Double.valueOf is caught
	 * along with the format error.
	 */
	public boolean canBuildDouble(String value ) {
		try {
			Double.valueOf(value);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	public boolean setBalance(OfflinePlayer player, double amount) {
		return useVault ? vaultEconomy.setBalance(player, amount) : fallbackEconomy.setBalance(player, amount);
	}

	public boolean isEnabled() {
		return useVault ? vaultEconomy.isEnabled() : fallbackEconomy.isEnabled();
	}

	public String getName() {
		return useVault ? vaultEconomy.getName() : fallbackEconomy.getName();
	}

	public boolean hasBankSupport() {
		return useVault ? vaultEconomy.hasBankSupport() : fallbackEconomy.hasBankSupport();
	}

	public int fractionalDigits() {
		return useVault ? vaultEconomy.fractionalDigits() : fallbackEconomy.fractionalDigits();
	}

	public String format( double v ) {
		return useVault ? vaultEconomy.format(v) : fallbackEconomy.format(v);
	}

	public String currencyNamePlural() {
		return useVault ? vaultEconomy.currencyNamePlural() : fallbackEconomy.currencyNamePlural();
	}

	public String currencyNameSingular() {
		return useVault ? vaultEconomy.currencyNameSingular() : fallbackEconomy.currencyNameSingular();
	}

	public boolean hasAccount( OfflinePlayer offlinePlayer ) {
		return useVault ? vaultEconomy.hasAccount(offlinePlayer) : fallbackEconomy.hasAccount(offlinePlayer);
	}

	public double getBalance( OfflinePlayer offlinePlayer ) {
		return useVault ? vaultEconomy.getBalance(offlinePlayer) : fallbackEconomy.getBalance(offlinePlayer);
	}

	public boolean has( OfflinePlayer offlinePlayer, double v ) {
		return useVault ? vaultEconomy.has(offlinePlayer, v) : fallbackEconomy.has(offlinePlayer, v);
	}

	public boolean withdrawPlayer( OfflinePlayer offlinePlayer, double v ) {
		// Vault's withdrawPlayer and depositPlayer return a response object, and only its success
		// flag is passed on, so both back ends yield the same boolean result.
		return useVault ? vaultEconomy.withdrawPlayer(offlinePlayer, v).transactionSuccess() : fallbackEconomy.withdrawPlayer(offlinePlayer, v);
	}

	public boolean depositPlayer( OfflinePlayer offlinePlayer, double v ) {
		return useVault ? vaultEconomy.depositPlayer(offlinePlayer, v).transactionSuccess() : fallbackEconomy.depositPlayer(offlinePlayer, v);

	}

	public boolean createPlayerAccount( OfflinePlayer offlinePlayer ) {
		return useVault ? vaultEconomy.createPlayerAccount(offlinePlayer) : fallbackEconomy.createPlayerAccount(offlinePlayer);
	}

}
