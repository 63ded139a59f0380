/*
 * Teleports players to the stored spawn on command and, depending on settings, on first join, on
 * every join and on respawn. Each use rebuilds the location from the spawn keys written by
 * setspawn. The command reports when spawn.world is unset, while the event handlers stop quietly
 * when getSpawnLocation returns null.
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
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class spawn implements CommandExecutor, Listener {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(Values.SPAWN__ENABLED.buildBoolean(), sender)) return false;
		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		YamlConfiguration data = PluginMain.data.getFile();
		Player p = (Player) sender;
		// Checks the key first, so an unset spawn gets a message instead of a teleport attempt.
		if(data.get("spawn.world") == null) {
			Api.sendMessage(p, Values.SPAWN__NO_SPAWN_YET.buildString());
			return false;
		}
		try {
			Location spawn = new Location(Bukkit.getWorld(data.getString("spawn.world")), data.getDouble("spawn.x"), data.getDouble("spawn.y"), data.getDouble("spawn.z"));
			spawn.setYaw((float) data.getDouble("spawn.yaw"));
			spawn.setPitch((float) data.getDouble("spawn.pitch"));
			Api.teleport(p, spawn, Values.SPAWN__TELEPORTET_TO_SPAWN.buildString());
		}catch(Exception e) {
			Api.sendMessage(p, Values.SPAWN__NO_SPAWN_YET.buildString());
			e.printStackTrace();
			return false;
		}
		return false;
	}
	
	/**
	 * Builds the location the same way as onCommand, but returns null on an exception instead of
	 * reporting it, for use by the event handlers.
	 */
	private Location getSpawnLocation() {
		YamlConfiguration data = PluginMain.data.getFile();
		try {
			Location spawn = new Location(Bukkit.getWorld(data.getString("spawn.world")), data.getDouble("spawn.x"), data.getDouble("spawn.y"), data.getDouble("spawn.z"));
			spawn.setYaw((float) data.getDouble("spawn.yaw"));
			spawn.setPitch((float) data.getDouble("spawn.pitch"));
			return spawn;
		}catch(Exception e) {
			return null;
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if(getSpawnLocation() == null) return;
		Player p = e.getPlayer();
		// Both options are checked in turn, so with both on, a new player is teleported twice to
		// the same spot.
		if(Values.SPAWN__SPAWNATSPAWNONFIRSTJOIN.buildBoolean()) {
			if(!p.hasPlayedBefore()) {
				p.teleport(getSpawnLocation());
			}
		}
		if(Values.SPAWN__SPAWNATSPAWNONJOIN.buildBoolean()) {
			p.teleport(getSpawnLocation());
		}
	}
	
	@EventHandler
	public void onDeath(PlayerRespawnEvent e) {
		if(getSpawnLocation() == null) return;
		Player p = e.getPlayer();
		// With this option on, a player who has a bed spawn keeps the default respawn point and
		// the stored spawn is not applied.
		if(Values.SPAWN__SPAWNNOTATSPAWNIFABEDSPAWNEXISTS.buildBoolean()) {
			if(p.getBedSpawnLocation() != null) return;
		}
		if(Values.SPAWN__SPAWNATSPAWNONDEATH.buildBoolean()) {
			// Setting the respawn location on the event changes where the player reappears, rather
			// than teleporting them after respawning.
			e.setRespawnLocation(getSpawnLocation());
		}
	}

}
