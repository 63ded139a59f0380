// Stand-in for the Bukkit API's (Paper's) CommandMap: labels and "plugin:label" mapped to their commands.
package org.bukkit.command;

import java.util.HashMap;
import java.util.Map;

public class CommandMap {

    private final Map<String, Command> knownCommands = new HashMap<>();

    /** Registers the label (unless taken) and fallbackPrefix:label; returns whether the plain label was free. */
    public boolean register(String fallbackPrefix, Command command) {
        String label = command.getName().toLowerCase();
        knownCommands.put(fallbackPrefix.toLowerCase() + ":" + label, command);
        return knownCommands.putIfAbsent(label, command) == null;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase());
    }

    /** The live map: removing an entry takes that label out of the server. */
    public Map<String, Command> getKnownCommands() {
        return knownCommands;
    }

    public void clearCommands() {
        // Leaves no commands, while Bukkit adds its built-in ones back.
        knownCommands.clear();
    }
}
