/*
 * Suggests warp names from the "warp" section of the plugin data file for a command's first
 * argument, and offers nothing to senders that are not players.
 */
package eu.garrovex.commands.TabCompleter;

import eu.garrovex.api.Api;
import eu.garrovex.main.PluginMain;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;

public class WarpCompleter implements TabCompleter {

	@Override
	public List<String> onTabComplete( CommandSender sender, Command cmd, String label, String[] args ) {

		List<String> completions = new ArrayList<>();

		if(!Api.isSenderAPlayer(sender))
			return completions;

		if(args.length == 1) {
			try {
				YamlConfiguration data = PluginMain.data.getFile();

				String path = "warp";
				// Uses the same case-insensitive prefix match as HomeCompleter. When no warp
				// section exists, the resulting exception is caught and an empty list is returned.
				for(String warp : data.getConfigurationSection(path).getKeys(false)) {
					if(warp.toLowerCase().startsWith(args[0].toLowerCase()))
						completions.add(warp);
				}
				return completions;
			} catch (Exception e) {
				return completions;
			}
		}
		return completions;
	}

}
