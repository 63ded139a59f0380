package eu.garrovex.api;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update site for the newest version of a Spigot resource once, when it is built. The
 * system property updateChecker.url points it at another site, with the resource id appended.
 */
public class UpdateChecker {

    /**
     * This stays false unless the lookup succeeds and the two versions differ.
     */
    public boolean hasUpdate = false;
    public String currentVersion;
    public String newVersion;

    public UpdateChecker(final JavaPlugin plugin, final int resourceId) {
        currentVersion = plugin.getDescription().getVersion();
        try {
            // The request blocks inside the constructor. With both timeouts it can take about six
            // seconds before giving up.
            final HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("updateChecker.url",
                    "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                // Only the first line is read. An empty reply makes readLine return null, and the
                // lookup then counts as failed.
                newVersion = reader.readLine().trim();
            }
            // Any difference counts as an update, even when the remote version is the older one.
            hasUpdate = !newVersion.equals(currentVersion);
        } catch (final Exception ignored) {
            // a failed lookup leaves hasUpdate false
        }
    }

    public boolean hasUpdate() {
        return hasUpdate;
    }
}
