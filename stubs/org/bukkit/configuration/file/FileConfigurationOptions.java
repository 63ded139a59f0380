// Stand-in for the Bukkit API's FileConfigurationOptions: only copyDefaults.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    private boolean copyDefaults;

    public boolean copyDefaults() {
        return copyDefaults;
    }

    /** With true, the defaults' keys count as the configuration's own, so saving writes every key. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
