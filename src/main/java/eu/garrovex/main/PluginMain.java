/*
 * Bootstraps the plugin on a Bukkit server: on enable it opens the shared YAML data store, reloads
 * configuration and stored values, runs data migrations, starts a repeating asynchronous update
 * check and registers its listeners and commands, and on disable it saves the data store. Public
 * static fields give the rest of the program access to the plugin instance, the data file, the
 * economy manager and the latest update checker. load() dereferences both instance and data, so it
 * must run after onEnable has assigned them. It ends by calling registerCommands(), whose enabled
 * flags and permissions come from the Values that load() has just refreshed.
 */
package eu.garrovex.main;

import eu.garrovex.api.Api;
import eu.garrovex.api.Metrics;
import eu.garrovex.api.SimpleCommand;
import eu.garrovex.api.UpdateChecker;
import eu.garrovex.api.Values;
import eu.garrovex.api.Version;
import eu.garrovex.api_public.Economy;
import eu.garrovex.api_public.EconomyManager;
import eu.garrovex.api_public.YamlFile;
import eu.garrovex.api_public.YamlMigrator;
import eu.garrovex.commands.TabCompleter.HomeCompleter;
import eu.garrovex.commands.TabCompleter.NothingTabCompleter;
import eu.garrovex.commands.TabCompleter.PlayerFirstArgument;
import eu.garrovex.commands.TabCompleter.WarpCompleter;
import eu.garrovex.commands.admin.broadcast;
import eu.garrovex.commands.admin.bsbreload;
import eu.garrovex.commands.admin.clearchat;
import eu.garrovex.commands.admin.cleargrounditems;
import eu.garrovex.commands.admin.clearmobs;
import eu.garrovex.commands.admin.kick;
import eu.garrovex.commands.admin.phantomspawning;
import eu.garrovex.commands.admin.reload;
import eu.garrovex.commands.cheat.burn;
import eu.garrovex.commands.cheat.feed;
import eu.garrovex.commands.cheat.fly;
import eu.garrovex.commands.cheat.gamemode;
import eu.garrovex.commands.cheat.glow;
import eu.garrovex.commands.cheat.god;
import eu.garrovex.commands.cheat.heal;
import eu.garrovex.commands.cheat.spawnmobs;
import eu.garrovex.commands.cheat.speed;
import eu.garrovex.commands.cheat.top;
import eu.garrovex.commands.cheat.weather;
import eu.garrovex.commands.economy.givemoney;
import eu.garrovex.commands.economy.money;
import eu.garrovex.commands.economy.pay;
import eu.garrovex.commands.economy.setmoney;
import eu.garrovex.commands.location.back;
import eu.garrovex.commands.location.bed;
import eu.garrovex.commands.location.delhome;
import eu.garrovex.commands.location.delspawn;
import eu.garrovex.commands.location.delwarp;
import eu.garrovex.commands.location.home;
import eu.garrovex.commands.location.homes;
import eu.garrovex.commands.location.returN;
import eu.garrovex.commands.location.sethome;
import eu.garrovex.commands.location.setspawn;
import eu.garrovex.commands.location.setwarp;
import eu.garrovex.commands.location.setwarpitem;
import eu.garrovex.commands.location.spawn;
import eu.garrovex.commands.location.tpa;
import eu.garrovex.commands.location.tpall;
import eu.garrovex.commands.location.warp;
import eu.garrovex.commands.utility.afk;
import eu.garrovex.commands.utility.enderchest;
import eu.garrovex.commands.utility.msg;
import eu.garrovex.commands.utility.nick;
import eu.garrovex.commands.utility.suicide;
import eu.garrovex.commands.utility.usage;
import eu.garrovex.commands.utility.workbench;
import eu.garrovex.events.formatter;
import eu.garrovex.events.motd;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Main class that Bukkit instantiates and drives through onEnable and onDisable; every static
 * field below starts as null and is filled in during or after onEnable, so code that reads these
 * fields must not run before the plugin is enabled.
 */
public class PluginMain extends JavaPlugin {
    /**
     * Set first thing in onEnable, because load() and the anonymous tasks in checkForUpdates()
     * reach the plugin through this field rather than through a captured this.
     */
    public static PluginMain instance = null;
    /**
     * Single YAML store under the plugin's data folder; it is loaded in load(), shared with the
     * economy classes and migrator, and written back in onDisable.
     */
    public static YamlFile data;
    /**
     * Assigned only after load() has run, so nothing reached from load() or registerCommands() can
     * rely on it being non-null yet.
     */
    public static EconomyManager economy = null;
    /**
     * Replaced on every run of the update timer, so it holds the checker from the most recent
     * attempt, or null until the first run 20 ticks after enable.
     */
    public static UpdateChecker updater;


    /**
     * Startup order matters here: the instance and data file must exist before load() reads them,
     * and the economy is wired up last, on the data file load() has already read.
     */
    @Override
    public void onEnable() {
        // Must come before load(), because load() calls instance.reloadConfig() and would throw a
        // NullPointerException if this assignment were missing.
        instance = this;
        // Builds the data file handle at <dataFolder>/data/data.bsb without reading it; the actual
        // read happens in load() through data.load().
        data = new YamlFile().setFolder(getDataFolder().getAbsolutePath() + "/data").setFilename("data.bsb").build();
        // Metrics is given the plugin and is not kept in a field; the instance is created and
        // immediately dropped from this method.
        new Metrics(this);
        // Reads config and data, runs migrations, schedules the version checks and registers all
        // commands; see load() for the required order.
        load();
        // Starts the repeating asynchronous update timer; it is started only here, not from
        // load().
        checkForUpdates();
        // Static setup for the afk command, done after load() so that the Values it might read are
        // already populated.
        afk.setup();

        // Created after load(), so the manager receives a data file that has already been read and
        // migrated.
        economy = new EconomyManager(this, data);
        // The public economy for other plugins works on the same data file.
        Economy.initialize(data);

    }

    /**
     * Saves before closing inventories, so any data changes made up to shutdown are persisted even
     * if closing a view triggers further handling.
     */
    @Override
    public void onDisable() {
        // The only save in this class; changes held in data are not written to disk between enable
        // and disable unless other code saves them.
        data.save();

        // Closes the open inventory view of each player who is online at shutdown, so no view
        // stays open after the plugin is disabled.
        for (Player all : Bukkit.getOnlinePlayers()) {
            all.closeInventory();
        }

        // Hands control back to JavaPlugin's own disable handling after the plugin-specific
        // cleanup.
        super.onDisable();
    }


    /**
     * Static, so it depends on instance already being set; each call schedules another independent
     * timer, which is why it is called from onEnable and not from load().
     */
    public static void checkForUpdates() {
        // Scheduler times are in ticks at 20 per second: the first check runs after 20 ticks (1
        // second), then every 864000 ticks, which is 43200 seconds or 12 hours. The task runs off
        // the main thread, so it only sends console messages.
        Bukkit.getScheduler().runTaskTimerAsynchronously(instance, new Runnable() {
            @Override
            public void run() {
                // Built on each run from the plugin description, for example "[Name] " when the
                // description declares the prefix "Name".
                String prefix = "[" + instance.getDescription().getPrefix() + "] ";

                // Any exception from building or querying the checker is swallowed. A failed check
                // prints nothing, the timer is not cancelled, and the next attempt runs one period
                // later.
                try {
                    // A new checker is built on every run and stored in the static updater field,
                    // replacing the one from the previous run.
                    updater = new UpdateChecker(instance, 67227);
                    // The console is notified only when an update is reported; when the plugin is
                    // current, the run produces no output.
                    if (updater.hasUpdate()) {
                        Bukkit.getConsoleSender().sendMessage(prefix + "BestServerBasics has an update. The current version \"" + instance.getDescription().getVersion() + "\" is outdatet.");
                        Bukkit.getConsoleSender().sendMessage(prefix + "Get the newest version from the spigot forum, but read the update notes before");
                        Bukkit.getConsoleSender().sendMessage(prefix + "https://www.spigotmc.org/resources/bestserverbasics.67227");
                    }
                } catch (Exception e) {
                }
            }
        }, 20, 864000);
    }

    /**
     * Rebuilds plugin state from disk: configuration first, then the data file, then values and
     * migrations, then a deferred version check, and finally command registration. Every call also
     * registers the listeners and commands again.
     */
    public void load() {
        // Discards the cached configuration and reads the file again, so edits made on disk since
        // the last load take effect.
        instance.reloadConfig();

        // With copyDefaults set, saveConfig writes any keys from the bundled default configuration
        // that are missing in the file on disk, while keeping the values already there.
        instance.getConfig().options().copyDefaults(true);
        instance.saveConfig();

        // Reads data before migrations run, so the migrator works on the current on-disk contents
        // rather than on an empty store.
        data.load();
        // Must run before registerCommands(), because every SimpleCommand below reads its enabled
        // flag and permission from these Values.
        Values.load();
        // Runs the migrator on the freshly loaded data file, so older layouts are brought up to
        // date before commands use the data.
        new YamlMigrator(this, data).checkMigrations();

        // Work that is deferred by one tick, so it runs on a later server tick after load() has
        // finished rather than inside it.
        BukkitRunnable runnable = new BukkitRunnable() {
            @Override
            public void run() {
                // Looks the plugin up again by its registered name, then checks which
                // version-specific features the running game provides; the calls are chained, so
                // glow is checked before phantom.
                new Version((JavaPlugin) Bukkit.getPluginManager().getPlugin("BestServerBasics"))
                        .checkGlow()
                        .checkPhantom(); // this functions checks features which game version has

                // Runs after the version checks within the same task.
                Api.updateAll();
            }
        };
        // A delay of 1 tick means the task starts on the next server tick, on the main thread.
        runnable.runTaskLater(this, 1);

        // Registered last, after Values and migrations are in place, because each command's
        // enabled state and permission are read during registration.
        registerCommands();
    }

    /**
     * Registers two listeners and then one SimpleCommand chain per command name. Each chain sets a
     * name, an enabled flag and permission from Values, an executor and a tab completer; some also
     * pass a separate handler instance to addEvent.
     */
    public void registerCommands() {

        // Listeners are registered through Api.registerEvent, separately from any command.
        Api.registerEvent(new motd());
        Api.registerEvent(new formatter());

        // Like back, spawn, warp, glow, afk, god, phantomspawning and return, this command creates
        // one instance as the executor and a second instance for addEvent. The two objects do not
        // share instance fields; only static state is shared between them.
        new SimpleCommand("reload", Values.RELOAD__ENABLED.buildBoolean())
                .setCommandExecutor(new reload())
                .setPermission(Values.RELOAD__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter())
                .addEvent(new reload());

        // back is the executor and also gets its own event instance.
        new SimpleCommand("back", Values.BACK__ENABLED.buildBoolean())
                .setCommandExecutor(new back())
                .setPermission(Values.BACK__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter())
                .addEvent(new back());

        // The commands from here to kick use only an executor and a completer, with no addEvent
        // call.
        new SimpleCommand("broadcast", Values.BROADCAST__ENABLED.buildBoolean())
                .setCommandExecutor(new broadcast())
                .setPermission(Values.BROADCAST__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("clearchat", Values.CLEARCHAT__ENABLED.buildBoolean())
                .setCommandExecutor(new clearchat())
                .setPermission(Values.CLEARCHAT__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("kick", Values.KICK__ENABLED.buildBoolean())
                .setCommandExecutor(new kick())
                .setPermission(Values.KICK__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        // usage acts as its own tab completer, as do glow, speed, clearmobs and spawnmobs, rather
        // than using one of the shared completers.
        new SimpleCommand("usage", Values.USAGE__ENABLED.buildBoolean())
                .setCommandExecutor(new usage())
                .setPermission(Values.USAGE__PERMISSION.buildString())
                .setTabCompleter(new usage());

        new SimpleCommand("spawn", Values.SPAWN__ENABLED.buildBoolean())
                .setCommandExecutor(new spawn())
                .setPermission(Values.SPAWN__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter())
                .addEvent(new spawn());

        new SimpleCommand("setspawn", Values.SETSPAWN__ENABLED.buildBoolean())
                .setCommandExecutor(new setspawn())
                .setPermission(Values.SETSPAWN__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("delspawn", Values.DELSPAWN__ENABLED.buildBoolean())
                .setCommandExecutor(new delspawn())
                .setPermission(Values.DELSPAWN__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        // The home, sethome and delhome commands use HomeCompleter for arguments; homes takes none
        // and uses NothingTabCompleter.
        new SimpleCommand("home", Values.HOME__ENABLED.buildBoolean())
                .setCommandExecutor(new home())
                .setPermission(Values.HOME__PERMISSION.buildString())
                .setTabCompleter(new HomeCompleter());

        // homes reads the same enabled flag and permission as home, so enabling, disabling or
        // changing the permission for home applies to both commands.
        new SimpleCommand("homes", Values.HOME__ENABLED.buildBoolean())
                .setCommandExecutor(new homes())
                .setPermission(Values.HOME__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("sethome", Values.SETHOME__ENABLED.buildBoolean())
                .setCommandExecutor(new sethome())
                .setPermission(Values.SETHOME__PERMISSION.buildString())
                .setTabCompleter(new HomeCompleter());

        new SimpleCommand("delhome", Values.DELHOME__ENABLED.buildBoolean())
                .setCommandExecutor(new delhome())
                .setPermission(Values.DELHOME__PERMISSION.buildString())
                .setTabCompleter(new HomeCompleter());

        // The four warp commands all use WarpCompleter; only warp itself also registers an event
        // instance.
        new SimpleCommand("warp", Values.WARP__ENABLED.buildBoolean())
                .setCommandExecutor(new warp())
                .setPermission(Values.WARP__PERMISSION.buildString())
                .setTabCompleter(new WarpCompleter())
                .addEvent(new warp());

        new SimpleCommand("setwarpitem", Values.SETWARPITEM__ENABLED.buildBoolean())
                .setCommandExecutor(new setwarpitem())
                .setPermission(Values.SETWARPITEM__PERMISSION.buildString())
                .setTabCompleter(new WarpCompleter());

        new SimpleCommand("setwarp", Values.SETWARP__ENABLED.buildBoolean())
                .setCommandExecutor(new setwarp())
                .setPermission(Values.SETWARP__PERMISSION.buildString())
                .setTabCompleter(new WarpCompleter());

        new SimpleCommand("delwarp", Values.DELWARP__ENABLED.buildBoolean())
                .setCommandExecutor(new delwarp())
                .setPermission(Values.DELWARP__PERMISSION.buildString())
                .setTabCompleter(new WarpCompleter());

        new SimpleCommand("heal", Values.HEAL__ENABLED.buildBoolean())
                .setCommandExecutor(new heal())
                .setPermission(Values.HEAL__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        new SimpleCommand("feed", Values.FEED__ENABLED.buildBoolean())
                .setCommandExecutor(new feed())
                .setPermission(Values.FEED__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        new SimpleCommand("top", Values.TOP__ENABLED.buildBoolean())
                .setCommandExecutor(new top())
                .setPermission(Values.TOP__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("suicide", Values.SUICIDE__ENABLED.buildBoolean())
                .setCommandExecutor(new suicide())
                .setPermission(Values.SUICIDE__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        // glow is its executor, its tab completer and its event handler, using three separate
        // instances.
        new SimpleCommand("glow", Values.GLOW__ENABLED.buildBoolean())
                .setCommandExecutor(new glow())
                .setPermission(Values.GLOW__PERMISSION.buildString())
                .setTabCompleter(new glow())
                .addEvent(new glow());

        // The afk command here works alongside the static afk.setup() call that onEnable makes
        // after load().
        new SimpleCommand("afk", Values.AFK__ENABLED.buildBoolean())
                .setCommandExecutor(new afk())
                .setPermission(Values.AFK__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument())
                .addEvent(new afk());

        new SimpleCommand("tpall", Values.TPALL__ENABLED.buildBoolean())
                .setCommandExecutor(new tpall())
                .setPermission(Values.TPALL__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        new SimpleCommand("workbench", Values.WORKBENCH__ENABLED.buildBoolean())
                .setCommandExecutor(new workbench())
                .setPermission(Values.WORKBENCH__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        new SimpleCommand("enderchest", Values.ENDERCHEST__ENABLED.buildBoolean())
                .setCommandExecutor(new enderchest())
                .setPermission(Values.ENDERCHEST__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        // wb repeats the workbench registration under another name and reads the same enabled and
        // permission values, so both names are switched on, switched off and permitted together.
        new SimpleCommand("wb", Values.WORKBENCH__ENABLED.buildBoolean())
                .setCommandExecutor(new workbench())
                .setPermission(Values.WORKBENCH__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        // ec mirrors enderchest in the same way wb mirrors workbench, sharing its enabled flag and
        // permission.
        new SimpleCommand("ec", Values.ENDERCHEST__ENABLED.buildBoolean())
                .setCommandExecutor(new enderchest())
                .setPermission(Values.ENDERCHEST__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        new SimpleCommand("fly", Values.FLY__ENABLED.buildBoolean())
                .setCommandExecutor(new fly())
                .setPermission(Values.FLY__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        new SimpleCommand("god", Values.GOD__ENABLED.buildBoolean())
                .setCommandExecutor(new god())
                .setPermission(Values.GOD__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument())
                .addEvent(new god());

        new SimpleCommand("phantomspawning", Values.PHANTOMSPAWNING__ENABLED.buildBoolean())
                .setCommandExecutor(new phantomspawning())
                .setPermission(Values.PHANTOMSPAWNING__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument())
                .addEvent(new phantomspawning());

        new SimpleCommand("msg", Values.MSG__ENABLED.buildBoolean())
                .setCommandExecutor(new msg())
                .setPermission(Values.MSG__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        // One executor class serves tpa, tpahere, tpaaccept and tpadeny, each through a new
        // instance, while every name keeps its own enabled flag and permission.
        new SimpleCommand("tpa", Values.TPA__ENABLED.buildBoolean())
                .setCommandExecutor(new tpa())
                .setPermission(Values.TPA__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        // tpahere completes a player name like tpa does, while tpaaccept and tpadeny take no
        // completion.
        new SimpleCommand("tpahere", Values.TPAHERE__ENABLED.buildBoolean())
                .setCommandExecutor(new tpa())
                .setPermission(Values.TPAHERE__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        new SimpleCommand("tpaaccept", Values.TPAACCEPT__ENABLED.buildBoolean())
                .setCommandExecutor(new tpa())
                .setPermission(Values.TPAACCEPT__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("tpadeny", Values.TPADENY__ENABLED.buildBoolean())
                .setCommandExecutor(new tpa())
                .setPermission(Values.TPADENY__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        // bsbreload is registered separately from reload, with its own executor, enabled flag and
        // permission.
        new SimpleCommand("bsbreload", Values.BSBRELOAD__ENABLED.buildBoolean())
                .setCommandExecutor(new bsbreload())
                .setPermission(Values.BSBRELOAD__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("glow", Values.GLOW__ENABLED.buildBoolean())
                .setCommandExecutor(new glow())
                .setPermission(Values.GLOW__PERMISSION.buildString())
                .setTabCompleter(new glow());

        new SimpleCommand("nick", Values.NICK__ENABLED.buildBoolean())
                .setCommandExecutor(new nick())
                .setPermission(Values.NICK__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("bed", Values.BED__ENABLED.buildBoolean())
                .setCommandExecutor(new bed())
                .setPermission(Values.BED__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        // The return executor class is named returN, and like back it also passes its own instance
        // to addEvent.
        new SimpleCommand("return", Values.RETURN__ENABLED.buildBoolean())
                .setCommandExecutor(new returN())
                .setPermission(Values.RETURN__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter())
                .addEvent(new returN());

        // The seven commands from day to thunder all use the weather executor, each through a new
        // instance, with their own WEATHER_* enabled flag and permission.
        new SimpleCommand("day", Values.WEATHER_DAY__ENABLED.buildBoolean())
                .setCommandExecutor(new weather())
                .setPermission(Values.WEATHER_DAY__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("night", Values.WEATHER_NIGHT__ENABLED.buildBoolean())
                .setCommandExecutor(new weather())
                .setPermission(Values.WEATHER_NIGHT__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("midnight", Values.WEATHER_MIDNIGHT__ENABLED.buildBoolean())
                .setCommandExecutor(new weather())
                .setPermission(Values.WEATHER_MIDNIGHT__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("noon", Values.WEATHER_NOON__ENABLED.buildBoolean())
                .setCommandExecutor(new weather())
                .setPermission(Values.WEATHER_NOON__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("sun", Values.WEATHER_SUN__ENABLED.buildBoolean())
                .setCommandExecutor(new weather())
                .setPermission(Values.WEATHER_SUN__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("rain", Values.WEATHER_RAIN__ENABLED.buildBoolean())
                .setCommandExecutor(new weather())
                .setPermission(Values.WEATHER_RAIN__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("thunder", Values.WEATHER_THUNDER__ENABLED.buildBoolean())
                .setCommandExecutor(new weather())
                .setPermission(Values.WEATHER_THUNDER__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        // speed completes its own arguments through its own instance.
        new SimpleCommand("speed", Values.SPEED__ENABLED.buildBoolean())
                .setCommandExecutor(new speed())
                .setPermission(Values.SPEED__PERMISSION.buildString())
                .setTabCompleter(new speed());

        // gms, gma, gmc and gmsp share the gamemode executor and complete a player name, with
        // separate enabled and permission values for each mode.
        new SimpleCommand("gms", Values.SURVIVAL__ENABLED.buildBoolean())
                .setCommandExecutor(new gamemode())
                .setPermission(Values.SURVIVAL__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        new SimpleCommand("gma", Values.ADVENTURE__ENABLED.buildBoolean())
                .setCommandExecutor(new gamemode())
                .setPermission(Values.ADVENTURE__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        new SimpleCommand("gmc", Values.CREATIVE__ENABLED.buildBoolean())
                .setCommandExecutor(new gamemode())
                .setPermission(Values.CREATIVE__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        new SimpleCommand("gmsp", Values.SPECTATOR__ENABLED.buildBoolean())
                .setCommandExecutor(new gamemode())
                .setPermission(Values.SPECTATOR__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        new SimpleCommand("cleargrounditems", Values.CLEARGROUNDITEMS__ENABLED.buildBoolean())
                .setCommandExecutor(new cleargrounditems())
                .setPermission(Values.CLEARGROUNDITEMS__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        // clearmobs, like spawnmobs further down, supplies its own completer instead of a shared
        // one.
        new SimpleCommand("clearmobs", Values.CLEARMOBS__ENABLED.buildBoolean())
                .setCommandExecutor(new clearmobs())
                .setPermission(Values.CLEARMOBS__PERMISSION.buildString())
                .setTabCompleter(new clearmobs());

        new SimpleCommand("burn", Values.BURN__ENABLED.buildBoolean())
                .setCommandExecutor(new burn())
                .setPermission(Values.BURN__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        new SimpleCommand("spawnmobs", Values.SPAWNMOBS__ENABLED.buildBoolean())
                .setCommandExecutor(new spawnmobs())
                .setPermission(Values.SPAWNMOBS__PERMISSION.buildString())
                .setTabCompleter(new spawnmobs());

        // money completes a player name as its first argument, while givemoney, pay and setmoney
        // have their completion turned off through NothingTabCompleter.
        new SimpleCommand("money", Values.MONEY__ENABLED.buildBoolean())
                .setCommandExecutor(new money())
                .setPermission(Values.MONEY__PERMISSION.buildString())
                .setTabCompleter(new PlayerFirstArgument());

        new SimpleCommand("givemoney", Values.GIVEMONEY__ENABLED.buildBoolean())
                .setCommandExecutor(new givemoney())
                .setPermission(Values.GIVEMONEY__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        new SimpleCommand("pay", Values.PAY__ENABLED.buildBoolean())
                .setCommandExecutor(new pay())
                .setPermission(Values.PAY__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());

        // Last registration; since load() calls this method on every run, all of these command
        // chains are built again on each call to load().
        new SimpleCommand("setmoney", Values.SETMONEY__ENABLED.buildBoolean())
                .setCommandExecutor(new setmoney())
                .setPermission(Values.SETMONEY__PERMISSION.buildString())
                .setTabCompleter(new NothingTabCompleter());
    }


}
