/*
 * Lists the names of all homes saved for the sending player, in the order the section returns
 * them. The names are the keys directly under home.<uuid> in the plugin's data file. It uses the
 * home command's enabled flag.
 */
package eu.garrovex.commands.location;

import eu.garrovex.api.Api;
import eu.garrovex.main.PluginMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import static eu.garrovex.api.Values.*;

public class homes implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(HOME__ENABLED.buildBoolean(), sender)) return false;

		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, ONLY_FOR_PLAYERS.buildString());
			return false;
		}

		YamlConfiguration data = PluginMain.data.getFile();
		Player p = (Player) sender;
		String path = "home." + p.getUniqueId().toString();
		ConfigurationSection yamlSection = data.getConfigurationSection(path);
		if(yamlSection == null) {
			Api.sendMessage(p, HOME__NO_HOMES_SET.buildString());
			return true;
		}

		String homeList = "";
		// getKeys(false) gives only the home names, not their nested world or coordinate keys.
		for(String home : yamlSection.getKeys(false)) {
			homeList += home + ", ";
		}
		// Keys base and mine build "base, mine, ", and cutting the last two characters leaves
		// "base, mine". An empty section leaves an empty string, which falls to the no-homes
		// message.
		if(homeList.length() > 2) {
			homeList = homeList.substring(0, homeList.length() - 2);
			Api.sendMessage(sender, HOME__HOME_LIST.buildString()
					.replace("%homes%", homeList));
			return true;
		}else Api.sendMessage(p, HOME__NO_HOMES_SET.buildString());
		return true;
	}
}
