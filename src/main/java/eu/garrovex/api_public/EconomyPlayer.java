/*
 * Binds one Player to an Economy so balance calls need no player argument. Each money method
 * forwards to the matching Economy method and returns this for chaining.
 */
package eu.garrovex.api_public;

import eu.garrovex.api.Values;

import java.math.BigInteger;

import org.bukkit.entity.Player;

public class EconomyPlayer {

	private Player player;
	private Economy economy;
	
	/**
	 * Neither argument is checked; a null player or economy fails only once a money method runs.
	 */
	public EconomyPlayer(Player p, Economy economy) {
		setPlayer(p);
		setEconomy(economy);
	}
	
	public BigInteger getMoney() {
		return getEconomy().getMoney(getPlayer());
	}
    
	/**
	 * Reads the start money straight from Values, skipping Economy's initialization check.
	 */
	public BigInteger getDefaultMoney() {
		return Values.MONEY__START_MONEY.buildBigInteger();
	} 
	
	public EconomyPlayer setMoney(BigInteger money) {
		getEconomy().setMoney(getPlayer(), money);
        return this;
    }
    
    public EconomyPlayer addMoney(BigInteger money) {
		getEconomy().addMoney(getPlayer(), money);
        return this;
    }
	
	public EconomyPlayer subMoney(BigInteger money) {
		getEconomy().subMoney(getPlayer(), money);
        return this;
    }

	public Economy getEconomy() {
		return economy;
	}

	public void setEconomy(Economy economy) {
		this.economy = economy;
	}

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

}
