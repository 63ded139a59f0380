/*
 * Toggles damage immunity for the sender or for one named online player. Immune players are
 * tracked by UUID string in a static list. The command adds to and removes from that list, and the
 * damage listener cancels any damage event whose entity is a player in it. The list lives only in
 * memory, so it starts empty each time the class is loaded. Player senders need the others
 * permission to toggle someone else, while non-player senders do not.
 */
package eu.garrovex.commands.cheat;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

// Make player invincible
public class god implements CommandExecutor, Listener {

	// Command
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			

		
		// Disabled
		if (!Api.isCommandEnabled(Values.GOD__ENABLED.buildBoolean(), sender)) return false;
		
		

		
		// Checks Arguments
		if (args.length == 0) {

			if (!Api.isSenderAPlayer(sender)) {
				
				Api.sendMessage(sender, Values.SYNTAX.buildString() + "/god <Player>");
				
				return false;
				
			}
			
			Player p = (Player) sender;
			
			// Entries are keyed by UUID string, which stays the same for a player across sessions,
			// unlike the Player object.
			String uid = p.getUniqueId().toString();

			if (gods.contains(uid)) {

				gods.remove(uid);

				Api.sendMessage(p, Values.GOD__MESSAGE_STOP_GOD.buildString());

			} else {

				gods.add(uid);

				Api.sendMessage(p, Values.GOD__MESSAGE_CAN_NOW_GOD.buildString());

			}

		} else {

			if (args.length != 1) {

				sender.sendMessage(Values.SYNTAX.buildString() + "/god (Player)");

				return false;
			}

			Player target = Bukkit.getPlayer(args[0]);

			if (target == null) {
				
				Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
				
				return false;
				
			}


			if (sender instanceof Player) {

				if (!Api.playerHasPermission(sender, Values.GOD__PERMISSION_OTHERS.buildString())) {

					Api.sendMessage(sender, Values.NO_PERM.buildString());

					return false;

				}

			}

			String uid = target.getUniqueId().toString();

			// This is the same toggle as the self case. Both the target and the sender are told,
			// with the target's name filled into the sender's message.
			if (gods.contains(uid)) {
				
				gods.remove(uid);
				
				Api.sendMessage(target, Values.GOD__MESSAGE_STOP_GOD.buildString());
				
				Api.sendMessage(sender, Api.filterPlayerNames(Values.GOD__MESSAGE_OTHER_STOP_GOD.buildString(), target));
				
				return false;
				
			}
			
			gods.add(uid);
			
			Api.sendMessage(target, Values.GOD__MESSAGE_CAN_NOW_GOD.buildString());
			
			Api.sendMessage(sender, Api.filterPlayerNames(Values.GOD__MESSAGE_OTHER_CAN_NOW_GOD.buildString(), target));

		}


		return false;

	}

	// List with every god
	private static List<String> gods = new ArrayList<>();

	// Damage event
	@EventHandler
	public void onDamage(EntityDamageEvent e) {

		// Damage to entities that are not players is never cancelled here.
		if (!(e.getEntity() instanceof Player)) return;

		Player p = (Player)e.getEntity();

		String uid = p.getUniqueId().toString();

		// Cancelling removes the whole hit, whatever the damage cause, because Bukkit also
		// delivers subclasses such as entity-on-entity damage to this handler.
		if (gods.contains(uid)) e.setCancelled(true);

	}

}
