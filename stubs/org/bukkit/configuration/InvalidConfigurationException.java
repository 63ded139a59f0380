// Stand-in for the Bukkit API's InvalidConfigurationException: a file that isn't a valid configuration.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidConfigurationException(String message) {
        super(message);
    }

    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
