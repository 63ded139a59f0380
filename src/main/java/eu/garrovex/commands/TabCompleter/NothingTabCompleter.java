/*
 * Answers every completion request with a new empty list, whatever the sender, command or
 * arguments.
 */
package eu.garrovex.commands.TabCompleter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Suggests nothing, not even player names.
 */
public class NothingTabCompleter implements TabCompleter {

	@Override
	public List<String> onTabComplete( CommandSender sender, Command cmd, String label, String[] args ) {
		// An empty list rather than null is what keeps Bukkit from offering its default
		// completions.
		return new ArrayList<>();
	}

}
