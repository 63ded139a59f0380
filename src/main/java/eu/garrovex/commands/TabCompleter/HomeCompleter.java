/*
 * Suggests the calling player's own home names, read from "home.<uuid>" in the plugin data file,
 * while the first command argument is being typed.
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
import org.bukkit.entity.Player;

public class HomeCompleter implements TabCompleter {

	@Override
	public List<String> onTabComplete( CommandSender sender, Command cmd, String label, String[] args ) {

		List<String> completions = new ArrayList<>();

		if(!Api.isSenderAPlayer(sender))
			return completions;

		if(args.length == 1) {
			try {
				YamlConfiguration data = PluginMain.data.getFile();
				Player p = (Player) sender;

				String path = "home." + p.getUniqueId().toString();
				// Matching ignores case but names keep their stored case, so "ba" offers "Base". A
				// player with no homes section makes getKeys throw, and the catch returns the
				// empty list.
				for(String home : data.getConfigurationSection(path).getKeys(false)) {
					if(home.toLowerCase().startsWith(args[0].toLowerCase()))
						completions.add(home);
				}
				return completions;
			} catch (Exception e) {
				return completions;
			}
		}
		return completions;
	}

}
