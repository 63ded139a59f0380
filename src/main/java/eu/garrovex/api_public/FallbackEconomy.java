/*
 * Keeps each player's balance as a number under "money.<uuid>" in the given YamlFile, reading the
 * currency names, format, decimals, start money and on/off switch from the Values settings. Every
 * balance operation first goes through hasAccount, which writes the start money for a player whose
 * entry is missing or not numeric, so the reads and writes that follow can parse the stored value.
 */
package eu.garrovex.api_public;

import eu.garrovex.api.Values;

import org.bukkit.OfflinePlayer;

public class FallbackEconomy {

	private YamlFile yamlFile = null;

	public FallbackEconomy(YamlFile yamlFile ) {
		this.yamlFile = yamlFile;
	}

	public boolean canBuildDouble(String value ) {
		try {
			Double.valueOf(value);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	public boolean isEnabled() {
		return Values.MONEY__ENABLED.buildBoolean();
	}

	public String getName() {
		return Values.MONEY__ECONOMY_NAME.buildString();
	}

	public boolean hasBankSupport() {
		return false;
	}

	public int fractionalDigits() {
		return Values.MONEY__CURRENCY_DECIMALS.buildInteger();
	}

	public String format( double v ) {
		// Replaces every "%money%" in the configured pattern with plain String.valueOf text, not
		// rounded to fractionalDigits. For example, the pattern "%money% coins" with 12.5 gives
		// "12.5 coins".
		return Values.MONEY__FORMAT.buildString().replaceAll("%money%", String.valueOf(v));
	}

	public String currencyNamePlural() {
		return Values.MONEY__CURRENCY_NAME_PLURAL.buildString();
	}

	public String currencyNameSingular() {
		return Values.MONEY__CURRENCY_NAME.buildString();
	}

	public boolean hasAccount( OfflinePlayer offlinePlayer ) {
		String path = "money." + offlinePlayer.getUniqueId();

		// Returns true in every case. Its real work is this repair step, which hands off to
		// createPlayerAccount under the same test.
		if(yamlFile.getFile().get(path) == null || !canBuildDouble(yamlFile.getFile().getString(path)))
			createPlayerAccount(offlinePlayer);

		return true;
	}

	public double getBalance( OfflinePlayer offlinePlayer ) {
		if(hasAccount(offlinePlayer)) {

			String path = "money." + offlinePlayer.getUniqueId();
			return Double.valueOf(yamlFile.getFile().getString(path));

		} else
			return 0;
	}

	public boolean has( OfflinePlayer offlinePlayer, double v ) {
		if(hasAccount(offlinePlayer)) {
			if(getBalance(offlinePlayer) >= v)
				return true;
			else
				return false;

		} else
			return false;
	}

	public boolean withdrawPlayer( OfflinePlayer offlinePlayer, double v ) {
		if(hasAccount(offlinePlayer)) {
			// has reads the balance again, so a withdrawal succeeds only when the balance is at
			// least v. A balance of 10 with v of 15 returns false and writes nothing.
			if(has(offlinePlayer, v)) {
				double bal = getBalance(offlinePlayer);
				bal = bal - v;

				String path = "money." + offlinePlayer.getUniqueId();

				yamlFile.getFile().set(path, bal);

				return true;
			} else
				return false;
		} else
			return false;
	}

	public boolean depositPlayer( OfflinePlayer offlinePlayer, double v ) {
		if(hasAccount(offlinePlayer)) {
			double bal = getBalance(offlinePlayer);
			bal = bal + v;

			String path = "money." + offlinePlayer.getUniqueId();
			yamlFile.getFile().set(path, bal);

			return true;

		} else
			return false;
	}

	public boolean createPlayerAccount( OfflinePlayer offlinePlayer ) {
		String path = "money." + offlinePlayer.getUniqueId();

		// An existing numeric entry is left alone and false is returned, so calling this twice
		// does not reset a balance.
		if(yamlFile.getFile().get(path) == null || !canBuildDouble(yamlFile.getFile().getString(path))) {

			yamlFile.getFile().set(path, Values.MONEY__START_MONEY.buildDouble());

			return true;
		} else
			return false;
	}

	public boolean setBalance( OfflinePlayer player, double amount ) {
		if(hasAccount(player)) {
			String path = "money." + player.getUniqueId();

			yamlFile.getFile().set(path, amount);
			return true;
		}

		return false;
	}
}
