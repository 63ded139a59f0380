// Stand-in for the Bukkit API's Team: a named group of entries (player names) with prefix, suffix and colour.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;

public class Team {

    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();
    private String prefix = "", suffix = "";
    private ChatColor color = ChatColor.RESET;

    Team(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String getName() { return name; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public String getPrefix() { return prefix; }
    /**
     * Accepts null; Bukkit rejects a null prefix or suffix with IllegalArgumentException.
     */
    public void setPrefix(String prefix) { this.prefix = prefix; }
    public void setSuffix(String suffix) { this.suffix = suffix; }
    public void setColor(ChatColor color) { this.color = color; }

    /** Moves the entry here from any other team of the scoreboard. */
    public void addEntry(String entry) {
        for (Team t : scoreboard.getTeams())
            t.entries.remove(entry);
        entries.add(entry);
    }

    public boolean removeEntry(String entry) {
        return entries.remove(entry);
    }

    public boolean hasEntry(String entry) {
        return entries.contains(entry);
    }

    public void addPlayer(OfflinePlayer player) {
        addEntry(player.getName());
    }

    public boolean removePlayer(OfflinePlayer player) {
        return removeEntry(player.getName());
    }
}
