/*
 * Completes the first argument of a command with names of online players, comparing lower-cased
 * prefixes.
 */
package eu.garrovex.commands.TabCompleter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Suggests online player names for the first argument by case-insensitive prefix, and nothing
 * after it.
 */
public class PlayerFirstArgument implements TabCompleter {

	@Override
	public List<String> onTabComplete( CommandSender sender, Command cmd, String label, String[] args ) {

		List<String> completions = new ArrayList<>();

		// args has one element only while the first word is being typed, so later words always get
		// an empty list.
		if(args.length == 1) {
			for(Player player : Bukkit.getOnlinePlayers()) {
				// Typing "al" matches "Alex", and the name is added in its own casing.
				if(player.getName().toLowerCase().startsWith(args[0].toLowerCase()))
					completions.add(player.getName());
			}
		}
		return completions;
	}

}
