/*
 * Lets players opt out of phantom attacks. The command toggles a player's UUID in a shared static
 * list: with no argument for the sending player, or with one argument for a named online player.
 * Naming a player requires the others permission when the sender is a player. setup must be called
 * to start a repeating task that, once a second, kills phantoms whose target is in the list. The
 * list is held only in memory and starts empty.
 */
package eu.garrovex.commands.admin;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;
import eu.garrovex.main.PluginMain;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class phantomspawning implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!Api.isCommandEnabled(Values.PHANTOMSPAWNING__ENABLED.buildBoolean(), sender)) {
            return false;
        }

		if(args.length == 0) {

		    // A console sender has no UUID to toggle, so it is shown the syntax for naming a
		    // player instead.
		    if(!Api.isSenderAPlayer(sender)) {
                Api.sendMessage(sender, Values.SYNTAX.buildString() + "/phantomspawning <Player>");
                return false;
            }

            Player p = (Player) sender;
			String uid = p.getUniqueId().toString();
			
			if(protecteds.contains(uid)) {
				protecteds.remove(uid);
				Api.sendMessage(p, Values.PHANTOMSPAWNING__MESSAGE_CAN_NOW_SPAWN.buildString());
			} else {
				protecteds.add(uid);
				Api.sendMessage(p, Values.PHANTOMSPAWNING__MESSAGE_STOP_SPAWN.buildString());
			}

            return false;
		}
		
		if(args.length == 1) {
		    Player target = Bukkit.getPlayer(args[0]);

			if(target == null) {
			    Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
				return false;
			}

			// Console and other non-player senders skip this permission check.
			if(sender instanceof Player) {
				if(!Api.playerHasPermission((Player) sender, Values.PHANTOMSPAWNING__PERMISSION_OTHERS.buildString())) {
					Api.sendMessage(sender, Values.NO_PERM.buildString());
					return false;
				}
			}

			// The toggle works as for self, but both the target and the sender get a message.
			String uid = target.getUniqueId().toString();

			if(protecteds.contains(uid)) {
				protecteds.remove(uid);
				Api.sendMessage(target, Values.PHANTOMSPAWNING__MESSAGE_CAN_NOW_SPAWN.buildString());
				Api.sendMessage(sender,
                        Api.filterPlayerNames(Values.PHANTOMSPAWNING__MESSAGE_OTHER_CAN_NOW_SPAWN.buildString(), target));
			} else {
				protecteds.add(uid);
				Api.sendMessage(target, Values.PHANTOMSPAWNING__MESSAGE_STOP_SPAWN.buildString());
				Api.sendMessage(sender,
                        Api.filterPlayerNames(Values.PHANTOMSPAWNING__MESSAGE_OTHER_STOP_SPAWN.buildString(), target));
			}

            return false;
		}

        sender.sendMessage(Values.SYNTAX.buildString() + "/phantomspawning (Player)");

		return false;
	}
	
	/**
	 * UUID strings of players who opted out. Toggling keeps at most one entry per UUID, and
	 * contains is a linear scan.
	 */
	private static List<String> protecteds = new ArrayList<String>();
	
	public static void setup() {
		// A delay of 0 and a period of 20 ticks means the task runs at once, then about once per
		// second at 20 ticks per second.
		Bukkit.getScheduler().runTaskTimer(PluginMain.instance, new Runnable() {

			@Override
			public void run() {

				for(Player all : Bukkit.getOnlinePlayers()) {
					String uid = all.getUniqueId().toString();

					// Only worlds holding a protected player are scanned, and a world is scanned
					// once for each protected player in it.
					if(protecteds.contains(uid)) {

						for(Entity e : all.getWorld().getEntities()) {
							try {
								if(e.getType().equals(EntityType.PHANTOM)) {
									Phantom p = (Phantom) e;

									// A phantom without a target throws NullPointerException on
									// the next line, which is ignored so the scan goes on. Any
									// other exception, such as a failed cast, ends this run until
									// the next one.
									Player target = (Player) p.getTarget();

									if(protecteds.contains(target.getUniqueId().toString())) {

                                        // move the phantom out of the world before killing it
                                        Location loc = p.getLocation();
                                        loc.setY(-1000.0);
										p.teleport(loc);
                                        p.setHealth(0);
									}

								}
							} catch(NullPointerException ex) {

							} catch(Exception ex) {
								return;
							}
						}

					}

				}
			}
		}, 0L, 20L);
	}
	
}
