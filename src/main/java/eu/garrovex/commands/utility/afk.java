/*
 * Tracks AFK state: /afk toggles it for the sender or for a named online player, any movement
 * clears it, and a repeating task started by setup marks idle players AFK and kicks AFK players
 * who stay idle too long. The state is two static collections keyed by UUID string: the AFK list
 * and the last-move time in seconds. Both are shared by the command, the listeners and the task.
 */
package eu.garrovex.commands.utility;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;
import eu.garrovex.main.PluginMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class afk implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(Values.AFK__ENABLED.buildBoolean(), sender)) return false;
		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		
		Player p = (Player) sender;
		
		if(args.length > 1) {
			sender.sendMessage(Values.SYNTAX.buildString() + "/afk (Player)");
			return false;
		}
		if(args.length == 0) {
			doAfk(p);
		}else if(args.length == 1) {
			Player target = Bukkit.getPlayer(args[0]);
			if(target == null) {
				Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
				return false;
			}
			doAfk(target);
		}
		
		return false;
	}
	
	private static List<String> afks = new ArrayList<String>();
	private static void doAfk(Player p) {
		String uid = p.getUniqueId().toString();
		
		if(afks.contains(uid)) {
			Api.broadCastMessage(Api.filterPlayerNames(Values.AFK__BROADCAST_YOU_ARE_NO_LONGER_AFK.buildString(), p));
			afks.remove(uid);
			// Resetting the time on leaving AFK keeps the timer task from marking the player AFK
			// again at once.
			updateTime(uid);
		}else {
			Api.broadCastMessage(Api.filterPlayerNames(Values.AFK__BROADCAST_YOU_ARE_NOW_AFK.buildString(), p));
			afks.add(uid);
		}
	}
	
	
	private static HashMap<String, Long> lastMoved = new HashMap<String, Long>();
	
	private static long getCurrentTime() {
		// This returns whole seconds, the unit the delay settings are compared against in the
		// task.
		return System.currentTimeMillis() / 1000;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// The task skips players who have no entry, so joining is what starts a player's idle
		// clock.
		updateTime(e.getPlayer().getUniqueId().toString());
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		lastMoved.remove(e.getPlayer().getUniqueId().toString());
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		String uid = p.getUniqueId().toString();
		if(afks.contains(uid)) {
			Api.broadCastMessage(Api.filterPlayerNames(Values.AFK__BROADCAST_YOU_ARE_NO_LONGER_AFK.buildString(), p));
			afks.remove(uid);
		}
		// This runs on every move event, so any movement restarts the idle clock.
		updateTime(uid);
	}
	
	private static void updateTime(String uid) {
		lastMoved.remove(uid);
		lastMoved.put(uid, getCurrentTime());
	}
	
	public static void setup() {
		// The task runs every 20 ticks, about once a second, starting at once.
		Bukkit.getScheduler().runTaskTimer(PluginMain.instance, new Runnable() {
			
			@Override
			public void run() {
				for(Player all : Bukkit.getOnlinePlayers()) {
					String uid = all.getUniqueId().toString();
					if(!lastMoved.containsKey(uid))continue;
					// A setting of 0 or less turns the auto-AFK check off; the kick check below
					// works the same way.
					if(Values.AFK__AUTO_AFK_DELAY.buildInteger() > 0) {
						if(getCurrentTime() - lastMoved.get(uid) >= Values.AFK__AUTO_AFK_DELAY.buildInteger()) {
							if(!afks.contains(uid)) {
								Api.broadCastMessage(Api.filterPlayerNames(Values.AFK__BROADCAST_YOU_ARE_NOW_AFK.buildString(), all));
								afks.add(uid);
							}
						}
					}
					if(Values.AFK__KICK_AFK_AFTER.buildInteger() > 0) {
						// Only AFK players are kicked, and auto-AFK is checked first in the same
						// pass. With a delay of 300 and a kick time of 120, a player idle for 300
						// seconds is marked AFK and kicked in that one run.
						if(getCurrentTime() - lastMoved.get(uid) >= Values.AFK__KICK_AFK_AFTER.buildInteger()) {
							if(afks.contains(uid)) {
								all.kickPlayer(Values.AFK__KICK_MESSAGE.buildString());
							}
						}
					}
					
				}
			}
		}, 0L, 20L);
	}

}
