/*
 * Stores per-player balances in a shared YAML file under money.<player UUID> and returns them as
 * BigInteger. The static initialize must run once with that file before any instance method, since
 * every instance uses the one static file. Reading a balance falls back to the configured start
 * money, and adding and subtracting both begin from that read.
 */
package eu.garrovex.api_public;

import eu.garrovex.api.Values;

import java.math.BigInteger;

import org.bukkit.entity.Player;

public class Economy {

	protected static YamlFile yamlFile;
	private static boolean initialized = false;
	
	public static void initialize(YamlFile file) {
		checkIfInitialized(false);
		yamlFile = file;
		initialized = true;
	}
	
	/**
	 * Returns false for anything the BigInteger string constructor rejects, such as "1.5" or "". A
	 * null string's NullPointerException is caught too; "-42" passes.
	 */
	public boolean canBuildBigInt(String val) {
		try {
			new BigInteger(val);
			return true;
		} catch(Exception ex) {
			return false;
		}
	}
	
	/**
	 * True means the caller needs initialization done; false means it must not be done yet. The
	 * exception is caught at once, so a mismatch only prints a stack trace and the caller carries
	 * on.
	 */
	private static void checkIfInitialized(boolean state) {
		if(initialized && !state) {
			try {
				throw new EconomyInitializeException("Economy was already initialized");
			} catch (EconomyInitializeException e) {
				e.printStackTrace();
			}
		} else if(!initialized && state) {
			try {
				throw new EconomyInitializeException("Economy wasn't initialized yet. Try \"depend: [BestServerBasics]\" in your plugin.yml");
			} catch (EconomyInitializeException e) {
				e.printStackTrace();
			}
		}
	}
	
	public BigInteger getMoney(Player p)  {
		checkIfInitialized(true);
		String path = "money." + p.getUniqueId();
		// A missing or unparsable entry is first overwritten with the start money, so the read
		// below parses that value.
		if(yamlFile.getFile().get(path) == null || !(canBuildBigInt(yamlFile.getFile().getString(path)))) {
			setMoney(p, Values.MONEY__START_MONEY.buildBigInteger());
		}
        return new BigInteger(yamlFile.getFile().getString(path));
    }
    
	public BigInteger getDefaultMoney() {
		checkIfInitialized(true);
		return Values.MONEY__START_MONEY.buildBigInteger();
	}
	
	public Economy setMoney(Player p, BigInteger money) {
		checkIfInitialized(true);
		String path = "money." + p.getUniqueId();
		yamlFile.getFile().set(path, money.toString());
        return this;
    }
    
    public Economy addMoney(Player p, BigInteger money) {
    	checkIfInitialized(true);
    	String path = "money." + p.getUniqueId();
		yamlFile.getFile().set(path, getMoney(p).add(money));
        return this;
    }
	
	public Economy subMoney(Player p, BigInteger money) {
		checkIfInitialized(true);
		String path = "money." + p.getUniqueId();
		yamlFile.getFile().set(path, getMoney(p).subtract(money));
        return this;
    }
	
}
