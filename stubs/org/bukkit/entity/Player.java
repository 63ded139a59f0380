// Stand-in for the Bukkit API's Player: an online (or remembered) human with permissions, chat printed as [NAME] TEXT, tab list entry and scoreboard.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Unlike Bukkit, where Player is an interface, this is a class built from a server and a name.
 */
public class Player extends HumanEntity implements CommandSender, OfflinePlayer {

    private final Server server;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private boolean playedBefore;
    private int foodLevel = 20;
    private boolean allowFlight, flying;
    private float walkSpeed = 0.2f, flySpeed = 0.1f;
    private String displayName, listName, header, footer;
    private Scoreboard scoreboard;
    private Location bedSpawn;
    private final Spigot spigot = new Spigot();

    /** A player record at the main world's spawn; Server.join brings it online. */
    public Player(Server server, String name) {
        // This is the offline-mode UUID, as a server without authentication gives; online servers
        // use the account's UUID.
        super(EntityType.PLAYER, server.getWorlds().get(0).getSpawnLocation(), name,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.server = server;
        this.scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    // ---- messages and commands ----

    /** Prints [NAME] TEXT (one line per line of the text) while online. */
    @Override
    public void sendMessage(String message) {
        if (!isOnline())
            return;
        for (String line : String.valueOf(message).split("\n", -1))
            server.print("[" + getName() + "] " + line);
    }

    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    /** Prints [kick NAME] REASON, then the player quits (PlayerQuitEvent and the quit message). */
    public void kickPlayer(String reason) {
        if (!isOnline())
            return;
        server.print("[kick " + getName() + "] " + reason);
        server.quit(this);
    }

    public Spigot spigot() {
        return spigot;
    }

    /** Stand-in for Player.Spigot: chat components, the action bar among them. */
    public class Spigot {

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            String text = BaseComponent.toLegacyText(components);
            if (type != ChatMessageType.ACTION_BAR)
                Player.this.sendMessage(text);
            else if (isOnline())
                server.print("[" + getName() + " actionbar] " + text);
        }
    }

    // ---- permissions ----

    @Override
    public boolean hasPermission(String permission) {
        // Ops hold every node here; in Bukkit, a node registered with a false or true default
        // still follows that default.
        return op || permissions.contains(permission);
    }

    /** Stand-in hook: grants one permission node. */
    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean isOp() { return op; }

    @Override
    public void setOp(boolean op) { this.op = op; }

    /** Permissions are looked up live, so there is nothing to recalculate. */
    @Override
    public void recalculatePermissions() {
    }

    // ---- OfflinePlayer ----

    @Override
    public boolean isOnline() {
        return server.getOnlinePlayers().contains(this);
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    /** Stand-in hook: the server marks the player after the first join. */
    public void setPlayedBefore() {
        playedBefore = true;
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    // ---- body ----

    /** Raises PlayerTeleportEvent (cause PLUGIN); a cancelled teleport doesn't move. */
    @Override
    public boolean teleport(Location to) {
        if (to.getWorld() == null)
            throw new IllegalArgumentException("location.world");
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to.clone(), PlayerTeleportEvent.TeleportCause.PLUGIN);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled())
            return false;
        setLocation(event.getTo());
        return true;
    }

    /** Dying raises PlayerDeathEvent; the player stays until respawning. */
    @Override
    protected void die() {
        server.getPluginManager().callEvent(new PlayerDeathEvent(this));
    }

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int value) { foodLevel = value; }

    public boolean getAllowFlight() { return allowFlight; }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        if (!flight)
            flying = false;
    }

    public boolean isFlying() { return flying; }

    public void setFlying(boolean value) {
        if (value && !allowFlight)
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        flying = value;
    }

    /** Creative and spectator may fly; survival and adventure may not. */
    @Override
    public void setGameMode(GameMode mode) {
        if (mode != null && mode == getGameMode())
            return;
        // Unlike Bukkit, no PlayerGameModeChangeEvent is raised, so no listener can cancel the
        // change.
        super.setGameMode(mode);
        setAllowFlight(mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR);
        if (mode == GameMode.SPECTATOR)
            flying = true;
    }

    public float getWalkSpeed() { return walkSpeed; }

    public void setWalkSpeed(float value) {
        checkSpeed(value);
        walkSpeed = value;
    }

    public float getFlySpeed() { return flySpeed; }

    public void setFlySpeed(float value) {
        checkSpeed(value);
        flySpeed = value;
    }

    private static void checkSpeed(float value) {
        if (value < -1f || value > 1f)
            throw new IllegalArgumentException(value + " is too " + (value < 0 ? "low" : "high") + ". Speeds are between -1 and 1");
    }

    public Location getBedSpawnLocation() {
        return bedSpawn == null ? null : bedSpawn.clone();
    }

    public void setBedSpawnLocation(Location location) {
        bedSpawn = location == null ? null : location.clone();
    }

    /** Nothing to resend: the stand-in has no client. */
    public void updateInventory() {
    }

    // ---- names, tab list, scoreboard ----

    public String getDisplayName() {
        return displayName == null ? getName() : displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public String getPlayerListName() {
        return listName == null ? getName() : listName;
    }

    public void setPlayerListName(String name) {
        listName = name;
    }

    public void setPlayerListHeaderFooter(String header, String footer) {
        this.header = header;
        this.footer = footer;
    }

    public String getPlayerListHeader() { return header; }
    public String getPlayerListFooter() { return footer; }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        if (scoreboard == null)
            throw new IllegalArgumentException("Scoreboard cannot be null");
        this.scoreboard = scoreboard;
    }

    @Override
    public String toString() {
        return "Player{name=" + getName() + "}";
    }
}
