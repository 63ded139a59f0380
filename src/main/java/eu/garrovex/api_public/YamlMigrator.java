/*
 * Brings the data file up to the layout the running plugin expects by replaying each one-off
 * change listed in migrations. checkMigrations compares each listed version with the "version"
 * stored in the file and with the plugin's own version, then runs the matching switch case,
 * records the plugin version and saves. The only current step lowercases warp names and per-player
 * home names by moving their sections through updateSection.
 */
package eu.garrovex.api_public;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;

public class YamlMigrator {

    /**
     * A version added here also needs a matching case in the switch, or it is selected but changes
     * nothing.
     */
    final String[] migrations = {"2.5.4"};

    private Plugin plugin;
    private YamlFile yamlFile;


    public YamlMigrator(Plugin plugin, YamlFile yamlFile) {
        this.plugin = plugin;
        this.yamlFile = yamlFile;
    }

    public void checkMigrations(){
        System.out.println("[BestServerBasics] Checking Migrations...");
        String currentversion = plugin.getDescription().getVersion();
        String lastUpdate = (String) yamlFile.getFile().get("version");

        if(lastUpdate == null) lastUpdate = "0.0.0";

        for(String migration : migrations){
            // compareVersions orders versions part by part as numbers, so "2.10.0" comes after "2.5.4".
            if(compareVersions(migration, lastUpdate) > 0){
                // A migration runs when it is newer than the stored version and not newer than the
                // running one. Stored "2.5.0" with plugin "2.6.0" applies 2.5.4, while stored
                // "2.5.4" or plugin "2.5.3" skips it.
                if(compareVersions(migration, currentversion) <= 0) {
                    System.out.println("[BestServerBasics] Applying migrations for v" + migration);

                    switch (migration){

                        case "2.5.4":

                            if(yamlFile.getFile().getConfigurationSection("warp") != null){
                                for(String key :  yamlFile.getFile().getConfigurationSection("warp").getKeys(false)){
                                    if(! key.equals(key.toLowerCase())){
                                        updateSection("warp." + key, "warp." + key.toLowerCase());
                                    }
                                }
                            }

                            if(yamlFile.getFile().getConfigurationSection("home") != null){
                                for(String playerId :  yamlFile.getFile().getConfigurationSection("home").getKeys(false)){
                                    for(String playerHome : yamlFile.getFile().getConfigurationSection("home." + playerId).getKeys(false)){
                                        if(! playerHome.equals(playerHome.toLowerCase())) {
                                            updateSection("home." + playerId + "." + playerHome, "home." + playerId + "." +  playerHome.toLowerCase());
                                        }
                                    }
                                }
                            }

                            // The version is written and saved only when this case runs, so a file
                            // with no applicable migration keeps its old stored version.
                            yamlFile.getFile().set("version", currentversion);
                            yamlFile.save();
                            break;
                    }
                }

            }
        }
    }

    /**
     * Compares dotted versions such as "2.5.4" part by part, a missing part counting as 0.
     */
    private static int compareVersions(String a, String b){
        String[] x = a.split("\\."), y = b.split("\\.");
        // Each dotted part must be a plain integer, or Integer.parseInt throws. Comparing "2.5"
        // with "2.5.4" reaches the third part, 0 against 4, and returns a negative value.
        for(int i = 0; i < Math.max(x.length, y.length); i++){
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if(c != 0) return c;
        }
        return 0;
    }

    private void updateSection(String originalPath, String newPath){
        ConfigurationSection section = yamlFile.getFile().getConfigurationSection(originalPath);
        // getValues(true) takes the whole subtree, so nothing under the old name is lost before
        // the old path is cleared. An entry already at the lowercase name is replaced.
        yamlFile.getFile().set(newPath, section.getValues(true));
        yamlFile.getFile().set(originalPath, null);
    }
}
