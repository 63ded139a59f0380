/*
 * Attaches a display item to an existing warp. It first checks the warp by rebuilding its location
 * from the data file, then records the held item's material and whether it carries enchantments
 * under that warp's path.
 */
package eu.garrovex.commands.location;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;
import eu.garrovex.main.PluginMain;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class setwarpitem implements CommandExecutor, Listener {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Shares the enabled switch with setwarp, so turning setwarp off turns this command off
		// too.
		if(!Api.isCommandEnabled(Values.SETWARP__ENABLED.buildBoolean(), sender)) return false;
		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		if(args.length == 0) {
			sender.sendMessage(Values.SYNTAX.buildString() + "/setwarpitem <name>");
			return false;
		}
		Player p = (Player) sender;
		YamlConfiguration data = PluginMain.data.getFile();
		String warp = args[0].toLowerCase();
		String path = "warp." + warp;
		// building the location checks that the warp exists
		try {
			// The built Location is discarded; only whether building it throws matters.
			new Location(Bukkit.getWorld(data.getString(path + ".world")), data.getDouble(path + ".x"), data.getDouble(path + ".y"), data.getDouble(path +".z"));
		}catch(Exception e) {
			Api.sendMessage(p, Values.WARP__DOESNT_EXIST.buildString().replace("%warp%", warp));
			return false;
		}
		boolean isItemEnchantet = true;
		if(p.getItemInHand().getEnchantments().size() == 0 || p.getItemInHand().getEnchantments() == null || p.getItemInHand().getEnchantments().isEmpty()) isItemEnchantet = false;
		// Only the material name and an enchanted flag are kept, not the item itself, so names,
		// lore and the specific enchantments are not saved.
		PluginMain.data.getFile().set(path + ".itemIsEnchantet", isItemEnchantet);
		PluginMain.data.getFile().set(path + ".itemMaterial", p.getItemInHand().getType().toString());
		PluginMain.data.save();
		// The material text, for example DIAMOND_SWORD, fills %item% in the confirmation message.
		Api.sendMessage(p, Values.SETWARPITEM__WARP_SET.buildString().replace("%warp%", warp).replaceAll("%item%", p.getItemInHand().getType().toString()));
		return false;
	}
	
}
