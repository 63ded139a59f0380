// Stand-in for the Bukkit API's Scoreboard: its teams; an entry (a player's name) is on at most one team.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scoreboard {

    private final Map<String, Team> teams = new LinkedHashMap<>();

    public Team registerNewTeam(String name) {
        if (name == null)
            throw new IllegalArgumentException("Team name cannot be null");
        if (teams.containsKey(name))
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        Team t = new Team(this, name);
        teams.put(name, t);
        return t;
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Set<Team> getTeams() {
        return new LinkedHashSet<>(teams.values());
    }

    /** The team the entry is on, or null. */
    public Team getEntryTeam(String entry) {
        for (Team t : teams.values())
            if (t.hasEntry(entry))
                return t;
        return null;
    }
}
