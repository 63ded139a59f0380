/*
 * Gives players a colored glowing outline through a shared scoreboard that holds one team per
 * color, each named GC_ plus the upper-cased color name. setup has to register those teams before
 * the command can place anyone in one. Choosing a color switches every online player to that
 * scoreboard, moves the sender into the matching team and turns glowing on. No argument turns
 * glowing off and takes the sender out of every GC_ team. Glowing is also cleared whenever a
 * player joins, and tab completion offers the color names.
 */
package eu.garrovex.commands.cheat;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

// Glow control command
public class glow implements CommandExecutor, Listener, TabCompleter {

	// Scoreboard holding the glow color teams
	public static final Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
	
	// Unglows player
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		// Glowing is reset on join so nobody starts out glowing. Team membership on the scoreboard
		// is left as it was.
		e.getPlayer().setGlowing(false);
		
	}

	// Command
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			

		
		// Disabled
		if (!Api.isCommandEnabled(Values.GLOW__ENABLED.buildBoolean(), sender)) return false;
		
		

		// Checks Player
		if (!Api.isSenderAPlayer(sender)) {
		
			Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
			
			return false;
		}

		Player p = (Player) sender;
		
		// Checks Arguments
		if (args.length == 0) {

			p.setGlowing(false);

			Api.sendMessage(p, Values.GLOW__MESSAGE_NO_LONGER.buildString());
			
			// Only teams with the GC_ prefix are touched, so the player keeps any other team on
			// this scoreboard.
			for (Team t : scoreboard.getTeams()) {
				
				if (t.getName().startsWith("GC_")) {
					
					t.removePlayer(p);
					
				}
				
			}

			return false;
			
		} else {
			
			boolean match = false;

			// The match is case-insensitive, so "Red" and "RED" both pass. The loop keeps going
			// after a hit, but the result is the same.
			for (final color s : colors) {

				if (args[0].equalsIgnoreCase(s.getName())) match = true;

			}

			if (!match) {

				Api.sendMessage(p, Values.GLOW__MESSAGE_NO_VALID_COLOR.buildString());
				
				return false;
			}
			
			// Set scoreboard for all players
			for (final Player all : Bukkit.getOnlinePlayers()) {
				
				// Each online player has to view this scoreboard to see the team color on glowing
				// players.
				all.setScoreboard(scoreboard);
				
			}
			
			// Removes the player from all glow color teams
			for (Team t : scoreboard.getTeams()) {

				// The player is cleared from every color team first, so a new color replaces the
				// old one. The lookup below upper-cases the argument, so "dark_aqua" selects team
				// GC_DARK_AQUA.
				if (!t.getName().startsWith("GC_")) continue;

				t.removePlayer(p);

			}
			
			// Gets the color that the player wants
			Team t = scoreboard.getTeam("GC_" + args[0].toUpperCase());

			// Adds player to team
			t.addPlayer(p);

			// Glows him
			p.setGlowing(true);

			// Message
			Api.sendMessage(p, Values.GLOW__MESSAGE.buildString().replaceAll("%color%", args[0].toUpperCase()));


		}


		return false;

	}

	// Scoreboard stuff
	public static void setup() {
			
		for (final color s : colors) {
			
			// ChatColor.valueOf needs the upper-cased constant name, so for example "light_purple"
			// becomes LIGHT_PURPLE.
			ChatColor chatColor = ChatColor.valueOf(s.getName().toUpperCase());

			if (scoreboard.getTeam(s.getName()) == null) {

				// Teams are registered as GC_ plus the upper-cased name, the same form the command
				// builds from its argument. The team color is what the glow outline shows.
				scoreboard.registerNewTeam("GC_" + s.getName().toUpperCase()).setColor(chatColor);
				
			}
					
		}
			
	}
		
	// Important list with colors
	private static class color{
		
		/**
		 * This lower-case name is used for argument matching, team names and tab completion.
		 */
		private String name;
		    
		@SuppressWarnings("all")
		private String colorCode;
		
		public color(String name, String colorCode) {
			
			setName(name);			
			setColorCode(colorCode);
			
		}

		public String getName() {
			
			return name;
			
		}

		
		public void setName(String name) {
			
			this.name = name;
			
		}
		
		
		public void setColorCode(String colorCode) {
			
			this.colorCode = colorCode;
					
		}

	}

	// Every color of things
	static final color[] colors = { new color("dark_red", "&4"), // 0
									new color("red", "&c"), // 1
									new color("gold", "&6"), // 2
									new color("yellow", "&e"), // 3
									new color("dark_green", "&2"), // 4
									new color("green", "&a"), // 5
									new color("aqua", "&b"), // 6
									new color("dark_aqua", "&3"), // 7
									new color("dark_blue", "&1"), // 8
									new color("blue", "&9"), // 9
									new color("light_purple", "&d"), // 10
									new color("dark_purple", "&5"), // 11
									new color("white", "&f"), // 12
									new color("gray", "&7"), // 13
									new color("dark_gray", "&8"), // 14
									new color("black", "&0") // 15
								};

	// Tab completer
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {

		List<String> s = new ArrayList<>();
									
		// Completion filters on the first argument only, by prefix and ignoring case. For example,
		// "da" returns dark_red, dark_green, dark_aqua, dark_blue, dark_purple and dark_gray, in
		// list order.
		for (color toAdd : colors) {

			if (toAdd.name.toLowerCase().startsWith(args[0].toLowerCase())) s.add(toAdd.getName());

		}

		return s;
		
	}

}
