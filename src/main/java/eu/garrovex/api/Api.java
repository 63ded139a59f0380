/*
 * Collects static helpers for a Bukkit plugin. They register listeners, commands and tab
 * completers on the plugin instance, turn & colour codes into section-sign codes, send messages
 * that the text "none" (in any case) suppresses, run delayed teleports, and show rank prefixes in
 * the tab list and above heads. Teleport countdowns share the players list, which blocks a second
 * countdown for the same player. Rank display shares the scoreboard sb: updatePlayerHeadNames must
 * build it before update puts players into its teams, so updateAll calls it first. Rank data comes
 * from the rankPrefixAndSuffix config section, where each rank key needs prefix, suffix and
 * permission entries.
 */
package eu.garrovex.api;

import eu.garrovex.api_public.nms.ActionBar;
import eu.garrovex.main.PluginMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class Api implements Listener {

    /*
     *
     * Registration part
     *
     *
     */

    public static List<String> alreadyAddedListeners = new ArrayList<String>();

    /**
     * Deduplicates by the listener's class string, so a second instance of an already registered
     * listener class is never registered, even when it is a different object. The string is
     * appended on every call, so the list can hold repeats.
     */
    public static void registerEvent(final Listener eventClass) {
        String s = eventClass.getClass().toString();

        // this prevents every event from executing multiple times

        if (!alreadyAddedListeners.contains(s))
            PluginMain.instance.getServer().getPluginManager().registerEvents(eventClass, PluginMain.instance);

        alreadyAddedListeners.add(s);

    }

    /**
     * Does nothing when getCommand returns null, which Bukkit does for a name the plugin does not
     * declare.
     */
    public static void registerCommand(final CommandExecutor commandClass, final String commandName) {
        if (PluginMain.instance.getCommand(commandName) != null)
            PluginMain.instance.getCommand(commandName).setExecutor(commandClass);
    }

    /**
     * Works like the two-argument form, then sets the permission and the NO_PERM message unless
     * permission is "none" in any case; in that case the command gets no permission.
     */
    public static void registerCommand(final CommandExecutor commandClass, final String commandName, final String permission) {
        if (PluginMain.instance.getCommand(commandName) != null)
            PluginMain.instance.getCommand(commandName).setExecutor(commandClass);

        if (PluginMain.instance.getCommand(commandName) != null && !permission.equalsIgnoreCase("none")) {
            PluginMain.instance.getCommand(commandName).setPermission(permission);
            PluginMain.instance.getCommand(commandName).setPermissionMessage(Values.NO_PERM.buildString());

        }
    }

    /**
     * Skips both an unknown command and a "none" permission, as registerCommand does.
     */
    public static void setCommandPermission(final String commandName, final String permission) {
        if (PluginMain.instance.getCommand(commandName) != null && !permission.equalsIgnoreCase("none")) {
            PluginMain.instance.getCommand(commandName).setPermission(permission);
            PluginMain.instance.getCommand(commandName).setPermissionMessage(Values.NO_PERM.buildString());

        }
    }

    /**
     * Requires commandName to resolve to a command of this plugin, since the getCommand result is
     * used without a check.
     */
    public static void registerTabCompleter(final TabCompleter tabClass, final String commandName) {
        PluginMain.instance.getCommand(commandName).setTabCompleter(tabClass);
    }


    /*
     *
     * Tos part
     *
     *
     */

    public static String filterColorCodes(final String messageToFilter) {
        String string = messageToFilter;
        // The prefix is inserted first, so any & codes inside it are converted by the following
        // steps too.
        string = string.replaceAll("%prefix%", Values.PREFIX.buildString());
        // Only lowercase codes are handled: "&aHi" becomes "§aHi", while "&AHi" stays unchanged.
        string = string.replaceAll("&0", "§0");
        string = string.replaceAll("&1", "§1");
        string = string.replaceAll("&2", "§2");
        string = string.replaceAll("&3", "§3");
        string = string.replaceAll("&4", "§4");
        string = string.replaceAll("&5", "§5");
        string = string.replaceAll("&6", "§6");
        string = string.replaceAll("&7", "§7");
        string = string.replaceAll("&8", "§8");
        string = string.replaceAll("&9", "§9");
        string = string.replaceAll("&a", "§a");
        string = string.replaceAll("&b", "§b");
        string = string.replaceAll("&c", "§c");
        string = string.replaceAll("&d", "§d");
        string = string.replaceAll("&e", "§e");
        string = string.replaceAll("&f", "§f");
        string = string.replaceAll("&k", "§k");
        string = string.replaceAll("&l", "§l");
        string = string.replaceAll("&m", "§m");
        string = string.replaceAll("&n", "§n");
        string = string.replaceAll("&o", "§o");
        string = string.replaceAll("&r", "§r");


        return string;

    }


    /*
     *
     * Default part
     *
     *
     */

    public static boolean isSenderAPlayer(final CommandSender sender) {
        return sender instanceof Player;
    }

    /**
     * Returns enabled unchanged; only when it is false does it tell the sender the command is
     * disabled, so callers can return early on false.
     */
    public static boolean isCommandEnabled(final boolean enabled, final CommandSender sender) {
        if (enabled)
            return true;
        else {
            sender.sendMessage(Values.COMMAND_DISABLED.buildString());
            return false;
        }
    }


    /*
     *
     * Bukkit part
     *
     *
     */


    public static void sendMessage(final CommandSender p, final String s) {
        // The text "none", compared ignoring case, suppresses the message; the overloads below and
        // broadCastMessage apply the same rule.
        if (!s.equalsIgnoreCase("none")) p.sendMessage(s);
    }

    public static void sendMessage(final Player p, final String s) {
        if (!s.equalsIgnoreCase("none")) p.sendMessage(s);
    }

    public static void sendActionbar(final Player p, final String s) {
        if (!s.equalsIgnoreCase("none")) ActionBar.sendAction(p, s, true);
    }

    public static void broadCastMessage(final String s) {
        if (s.equalsIgnoreCase("none")) return;
        for (final Player p : Bukkit.getOnlinePlayers()) {
            p.sendMessage(s);
        }
        // The console receives the same text once, after all online players.
        Bukkit.getConsoleSender().sendMessage(s);
    }

    /**
     * UUID strings of players whose delayed teleport is counting down. teleport checks this list
     * to refuse a second countdown, and the entry is removed on arrival or cancellation.
     */
    private static List<String> players = new ArrayList<String>();
    /**
     * Shared board built by updatePlayerHeadNames and handed to players by update; it stays null
     * until updatePlayerHeadNames runs with heads enabled.
     */
    public static Scoreboard sb;

    /**
     * Delegates with a callback that does nothing.
     */
    public static void teleport(final Player p, final Location loc, final String message) {
        teleport(p, loc, message, new AfterTeleport() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Runs afterTeleport, then teleports, then sends message. While a countdown for the same
     * player is running, a new call only sends the running-sequence notice and returns without
     * queuing anything.
     */
    public static void teleport(final Player p, final Location loc, final String message, final AfterTeleport afterTeleport) {

        final Location playerLocation_beforeTele = p.getLocation();
        final String uid = p.getUniqueId().toString();

        if (players.contains(uid)) {
            sendMessage(p, Values.TELEPORTATION__TELEPORTATION_SEQUENCE_RUNNING.buildString());
            return;
        }

        // A delay of 0 or 1, or holding the skip permission, teleports at once; a skip permission
        // of "none" makes this true for every player, since playerHasPermission treats "none" as
        // granted.
        if (Values.TELEPORTATION_DELAY.buildInteger() <= 1 || playerHasPermission(p, Values.TELEPORTATION_SKIP_PERMISSION.buildString())) {
            afterTeleport.run();
            Api.teleportSave(p, loc);
            sendMessage(p, message);
            return;
        }

        // Added before the timer starts, so a repeated call during the countdown hits the check
        // above.
        players.add(uid);

        // Runs at once and then every 20 ticks. With a delay of 3, the runs see time 3, 2, 1 and
        // 0. The first run also sends the chat notice, each run shows the countdown in the action
        // bar, and the run with time 0, three seconds after the start, teleports.
        new BukkitRunnable() {
            int time = Values.TELEPORTATION_DELAY.buildInteger();

            @Override
            public void run() {
                // time equals the freshly read delay only on the first run while that value is
                // unchanged, so the chat notice goes out once.
                if (time == Values.TELEPORTATION_DELAY.buildInteger())
                    Api.sendMessage(p, Values.TELEPORTATION__TELEPORTS_STARTS_IN_SECONDS.buildString().replaceAll("%time%", time + ""));

                Api.sendActionbar(p, Values.TELEPORTATION__TELEPORTS_STARTS_IN_SECONDS.buildString().replaceAll("%time%", time + ""));

                // a world change counts as movement; distance() cannot compare locations of different worlds
                if (!playerLocation_beforeTele.getWorld().equals(p.getWorld())
                        || playerLocation_beforeTele.distance(p.getLocation()) > 1) {
                    // Moving more than one block from the starting spot, or changing world, aborts
                    // the teleport; the entry is removed so a new teleport can start, and the
                    // action bar is cleared.
                    Api.sendMessage(p, Values.TELEPORTATION__TELEPORT_CANCELED_DUO_MOVEMENT.buildString());
                    Api.sendActionbar(p, "");
                    players.remove(uid);
                    // cancel stops later runs but not this one, so the decrement below still runs
                    // once more without effect.
                    cancel();
                } else {
                    // Reached on the run whose time is 0, after the action bar has shown 0.
                    if (time < 1) {
                        cancel();
                        // Same order as the immediate path: callback first, then the teleport,
                        // then freeing the player's entry before the arrival message.
                        afterTeleport.run();
                        Api.teleportSave(p, loc);
                        players.remove(uid);
                        Api.sendMessage(p, message);
                        Api.sendActionbar(p, "");

                    }
                }

                time = time - 1;
            }
        }.runTaskTimer(PluginMain.instance, 0, 20);
    }

    /**
     * An IllegalArgumentException from Player.teleport becomes a location-missing message to the
     * player instead of propagating to the caller or the timer.
     */
    public static void teleportSave(final Player p, final Location loc) {
        try {
            p.teleport(loc);
        } catch (IllegalArgumentException e) {
            sendMessage(p, Values.TELEPORTATION__TELEPORTATION_LOCATION_DOESNT_EXIST.buildString()
            );
        }
    }

    /**
     * Fills %playerName%, %playerDisplayName%, %playerRankName% and %world% with literal replace,
     * unlike the regex replaceAll in filterColorCodes. A non-player sender gets the console name
     * for all three name placeholders and the console world name for %world%.
     */
    public static String filterPlayerNames(final String s, final CommandSender sender) {

        if (!isSenderAPlayer(sender))
            return s
                    .replace("%playerName%", Values.CONSOLE_NAME.buildString())
                    .replace("%playerDisplayName%", Values.CONSOLE_NAME.buildString())
                    .replace("%playerRankName%", Values.CONSOLE_NAME.buildString())
                    .replace("%world%", Values.CONSOLE_WORLD_NAME.buildString())
                    ;
        else
            return s
                    .replace("%playerName%", ((Player) sender).getName())
                    .replace("%playerDisplayName%", ((Player) sender).getDisplayName())
                    .replace("%playerRankName%", getPlayerRankName((Player) sender))
                    .replace("%world%", ((Player) sender).getWorld().getName());

    }

    /**
     * Non-player senders, such as the console, always pass.
     */
    public static boolean playerHasPermission(final CommandSender p, final String permission) {
        if (p instanceof Player)
            return playerHasPermission((Player) p, permission);
        return true;
    }

    public static boolean playerHasPermission(final Player p, final String permission) {
        // The permission text "none", in any case, is granted to every player.
        if (permission.equalsIgnoreCase("none"))
            return true;
        return p.hasPermission(permission);

    }


    /**
     * Rebuilds the board first, so that update hands each player the new sb with its freshly made
     * teams.
     */
    public static void updateAll() {
        updatePlayerHeadNames();
        for (final Player all : Bukkit.getOnlinePlayers())
            update(all);
    }

    /**
     * Sets tab list header and footer if enabled, then the tab list name to the rank name if
     * player prefixes are on, then the rank team above the head if that setting is on.
     */
    public static void update(final Player p) {
        // NoSuchMethodError is ignored, so servers whose API lacks setPlayerListHeaderFooter skip
        // only the header and footer.
        if (Values.TABLIST_ENABLED.buildBoolean()) {
            try {
                p.setPlayerListHeaderFooter(filterPlayerNames(Values.TABLIST_HEADER.buildString(), p),
                        filterPlayerNames(Values.TABLIST_FOOTER.buildString(), p));
            } catch (NoSuchMethodError ignored) {
            }
        }

        if (Values.PLAYER_PREFIX.buildBoolean())
            p.setPlayerListName(getPlayerRankName(p));

        if (Values.PLAYER_PREFIX_ABOVE_HEAD.buildBoolean()) {
            // The board must be set before setPlayerHeadName, which looks teams up on sb.
            p.setScoreboard(sb);
            setPlayerHeadName(p);
        }

    }


    /**
     * Replaces sb with a new board holding one team per complete rank, then gives it to every
     * online player. Players are in no team on it until setPlayerHeadName runs for them.
     */
    public static void updatePlayerHeadNames() {
        if (!Values.PLAYER_PREFIX_ABOVE_HEAD.buildBoolean())
            return;

        sb = Bukkit.getScoreboardManager().getNewScoreboard();

        final FileConfiguration config = PluginMain.instance.getConfig();

        try {

            final Set<String> section = config.getConfigurationSection("rankPrefixAndSuffix").getKeys(false);
            // i counts every key that is a section, including keys later skipped for a missing
            // field, so the numbering matches setPlayerHeadName, which must rebuild identical team
            // names.
            int i = -1;

            for (final String s : section) {

                if (config.getConfigurationSection("rankPrefixAndSuffix." + s) == null) continue;

                i++;


                if (config.get("rankPrefixAndSuffix." + s + ".prefix") == null ||
                        config.get("rankPrefixAndSuffix." + s + ".suffix") == null
                        || config.get("rankPrefixAndSuffix." + s + ".permission") == null) {
                    continue;
                }


                // The team name is the reverse position plus the key: for keys admin, mod and
                // user, it yields 3admin, 2mod and 1user.
                final String teamName = (section.size() - i) + s;

                sb.registerNewTeam(teamName);
                final Team t = sb.getTeam(teamName);

                // &l&1 is appended to the configured prefix before conversion, so every team
                // prefix ends with §l§1.
                t.setPrefix(Api.filterColorCodes(config.getString("rankPrefixAndSuffix." + s + ".prefix") + "&l&1"));
                t.setSuffix(Api.filterColorCodes(config.getString("rankPrefixAndSuffix." + s + ".suffix")));

            }

        } catch (final Exception ex) {
            // Any failure, such as a missing rankPrefixAndSuffix section, is printed, and the
            // board is still handed out below with the teams made so far.
            ex.printStackTrace();
        }

        for (final Player all : Bukkit.getOnlinePlayers())
            all.setScoreboard(sb);
    }

    /**
     * Puts p in the team of the last rank, in key order, whose permission p holds. Each match
     * first removes p from every team on sb, so only one membership remains.
     */
    private static void setPlayerHeadName(final Player p) {


        final FileConfiguration config = PluginMain.instance.getConfig();

        try {

            final Set<String> section = config.getConfigurationSection("rankPrefixAndSuffix").getKeys(false);
            int i = -1;

            for (final String s : section) {
                if (config.getConfigurationSection("rankPrefixAndSuffix." + s) == null) continue;

                i++;

                if (config.get("rankPrefixAndSuffix." + s + ".prefix") == null ||
                        config.get("rankPrefixAndSuffix." + s + ".suffix") == null
                        || config.get("rankPrefixAndSuffix." + s + ".permission") == null) {
                    continue;
                }


                // Must match the naming in updatePlayerHeadNames, since the team is looked up by
                // this name rather than created.
                final String teamName = (section.size() - i) + s;

                final Team t = sb.getTeam(teamName);

                if (playerHasPermission(p, config.getString("rankPrefixAndSuffix." + s + ".permission"))) {

                    for (final Team del : sb.getTeams())
                        del.removePlayer(p);

                    t.addPlayer(p);

                }

            }

        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns prefix, display name and suffix of the last rank in key order whose permission the
     * player holds, with & codes converted. It returns the plain display name if no rank matches
     * or prefixes are off.
     */
    public static String getPlayerRankName(final Player p) {

        if (!Values.PLAYER_PREFIX.buildBoolean())
            return p.getDisplayName();

        final FileConfiguration config = PluginMain.instance.getConfig();
        String output = p.getDisplayName();

        try {

            final Set<String> section = config.getConfigurationSection("rankPrefixAndSuffix")
                    .getKeys(false);


            for (final String s : section) {

                if (config.get("rankPrefixAndSuffix." + s + ".prefix") == null ||
                        config.get("rankPrefixAndSuffix." + s + ".suffix") == null
                        || config.get("rankPrefixAndSuffix." + s + ".permission") == null) {
                    continue;
                }

                // filterColorCodes also runs over the display name, so & codes in it are converted
                // too; a later matching rank overwrites an earlier one.
                if (playerHasPermission(p, config.getString("rankPrefixAndSuffix." + s + ".permission")))
                    output = Api.filterColorCodes(config.getString("rankPrefixAndSuffix." + s + ".prefix") + p.getDisplayName() +
                            config.getString("rankPrefixAndSuffix." + s + ".suffix"));


            }
        } catch (final Exception ex) {
            // On failure, the display name or the last rank built so far is returned.
            ex.printStackTrace();
        }

        return output;

    }

}
