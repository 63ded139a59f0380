package eu.garrovex.commands.location;

import eu.garrovex.api.AfterTeleport;
import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class returN implements CommandExecutor, Listener {
	
	/**
	 * Holds one return point per player UUID, kept only in memory and shared by every instance; a
	 * point is stored by the teleport listener or the return callback.
	 */
	private static final HashMap<UUID, Location> points = new HashMap<>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(Values.RETURN__ENABLED.buildBoolean(), sender)) return false;
		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		Player p = (Player) sender;
		if(!points.containsKey(p.getUniqueId())) {
			Api.sendMessage(p, Values.RETURN__MESSAGE_DOESNT_EXIST.buildString());
			return false;
		}
		Location locToTeleport = points.get(p.getUniqueId());
		Api.teleport(p, locToTeleport, Values.RETURN__MESSAGE.buildString(), new AfterTeleport() {
			@Override
			public void run() {
				// Api.teleport runs this just before the teleport, so this reads the spot the
				// player leaves and makes it the next return point, so repeated use goes back and
				// forth between two places.
				Location beforeTeleport = p.getLocation();
				points.put(p.getUniqueId(), beforeTeleport);
			}
		});
		return false;
	}
	
	// teleport causes that store a return point
	private String[] allowed = new String[] {"PLUGIN","COMMAND"};
	
	@EventHandler
	public void onTeleport(PlayerTeleportEvent e) {
		if(!Values.RETURN__ENABLED.buildBoolean()) return;
		Player p = e.getPlayer();
		// The cause is compared by its enum name, so any cause not spelled exactly as listed
		// stores no point.
		if(Arrays.asList(allowed).contains(e.getCause().toString())) {
			points.put(p.getUniqueId(), e.getFrom());
		}
	}

}
