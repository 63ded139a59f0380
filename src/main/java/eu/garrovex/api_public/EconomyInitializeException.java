/*
 * Checked exception signalling that Economy was initialized twice or not at all.
 */
package eu.garrovex.api_public;

public class EconomyInitializeException extends Exception {

	private static final long serialVersionUID = 5191559102113703031L;

	public EconomyInitializeException(String string) {
		super(string);
	}
	
}
