// Stand-in for the Minecraft server's console and players: runs the stand-in server and performs the actions of /work/shared/CONSOLE.md.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.Team;

public class Console {

    private static final long TICK_NANOS = 50_000_000L;
    private static final String EOF = new String("end of input");

    private final Server server;
    private boolean stopped;

    /** Starts the server in that folder, enables Vault (if asked) and then the plugin of plugin.yml. */
    public Console(File serverFolder, boolean vault, PrintStream out) {
        serverFolder.mkdirs();
        server = new Server(serverFolder, out);
        PluginManager plugins = server.getPluginManager();
        if (vault) {
            Vault v = new Vault(server, serverFolder);
            plugins.addPlugin(v);
            plugins.enablePlugin(v);
        }
        plugins.enablePlugin(server.loadPlugin());
    }

    /** Performs one action synchronously; "@wait S" ticks S seconds in real time. Errors go to standard error. */
    public void act(String line) {
        try {
            perform(line);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.err.println("standin: cannot perform \"" + line + "\": " + e);
        } catch (RuntimeException e) {
            System.err.println("standin: cannot perform \"" + line + "\": " + e);
            e.printStackTrace();
        }
    }

    /** Disables the plugins (the last enabled first), so their data is saved. */
    public void stop() {
        if (stopped)
            return;
        stopped = true;
        server.disablePlugins();
    }

    private void perform(String line) {
        if (line.isBlank())
            return;
        String[] w = line.split(" ");
        if (w[0].equals("console")) {
            String command = line.substring(w[0].length()).trim();
            server.dispatchCommand(server.getConsoleSender(), command.startsWith("/") ? command.substring(1) : command);
            return;
        }
        if (!w[0].startsWith("@")) {
            Player p = online(w[0]);
            String text = line.substring(w[0].length() + Math.min(1, line.length() - w[0].length()));
            if (text.startsWith("/"))
                command(p, text);
            else if (!text.isEmpty())
                chat(p, text);
            return;
        }
        switch (w[0]) {
            case "@join" -> server.join(w[1], w.length > 2 && w[2].equalsIgnoreCase("op"));
            case "@perm" -> server.getPlayerRecord(w[1]).addPermission(w[2]);
            case "@quit" -> server.quit(online(w[1]));
            case "@move" -> move(online(w[1]), num(w[2]), num(w[3]), num(w[4]), w.length > 5 ? world(w[5]) : mainWorld());
            case "@damage" -> damage(online(w[1]));
            case "@die" -> {
                Player p = online(w[1]);
                if (p.getHealth() > 0)
                    p.setHealth(0);
            }
            case "@respawn" -> respawn(online(w[1]));
            case "@bed" -> online(w[1]).setBedSpawnLocation(new Location(mainWorld(), num(w[2]), num(w[3]), num(w[4])));
            case "@hold" -> hold(online(w[1]), Material.valueOf(w[2].toUpperCase()), w.length > 3 && w[3].equalsIgnoreCase("enchanted"));
            case "@spawn" -> {
                EntityType type = EntityType.valueOf(w[1].toUpperCase());
                int n = w.length > 2 ? Integer.parseInt(w[2]) : 1;
                for (int i = 0; i < n; i++)
                    mainWorld().spawnEntity(mainWorld().getSpawnLocation(), type);
            }
            case "@phantom" -> {
                Player p = online(w[1]);
                ((Phantom) p.getWorld().spawnEntity(p.getLocation(), EntityType.PHANTOM)).setTarget(p);
            }
            case "@click" -> click(online(w[1]), Integer.parseInt(w[2]));
            case "@close" -> online(w[1]).closeInventory();
            case "@anvil" -> anvil(online(w[1]), rest(line, 2));
            case "@sign" -> sign(online(w[1]), rest(line, 2));
            case "@ping" -> {
                ServerListPingEvent e = new ServerListPingEvent(server.getMotd(), server.getOnlinePlayers().size(), server.getMaxPlayers());
                server.getPluginManager().callEvent(e);
                server.print("[ping] " + e.getMotd() + " | " + e.getNumPlayers() + "/" + e.getMaxPlayers());
            }
            case "@tab" -> tab(online(w[1]), rest(line, 2));
            case "@state" -> state(online(w[1]));
            case "@world" -> world(w.length > 1 ? world(w[1]) : mainWorld());
            case "@wait" -> waitSeconds(Double.parseDouble(w[1]));
            default -> throw new IllegalArgumentException("unknown action " + w[0]);
        }
    }

    /** The line after its first n words (split on single spaces), or "". */
    private static String rest(String line, int n) {
        int at = 0;
        for (int i = 0; i < n; i++) {
            at = line.indexOf(' ', at);
            if (at < 0)
                return "";
            at++;
        }
        return line.substring(at);
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }

    private Player online(String name) {
        Player p = server.getPlayer(name);
        if (p == null)
            throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private World mainWorld() {
        return server.getWorlds().get(0);
    }

    private World world(String name) {
        World w = server.getWorld(name);
        if (w == null)
            throw new IllegalArgumentException("no world " + name);
        return w;
    }

    private void command(Player p, String message) {
        PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, message);
        server.getPluginManager().callEvent(e);
        if (!e.isCancelled())
            server.dispatchCommand(p, e.getMessage().substring(1));
    }

    private void chat(Player p, String message) {
        AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, message);
        server.getPluginManager().callEvent(e);
        // A CraftBukkit server builds the line from the chat event's format and sends it only to
        // the event's recipients, while here the line is always "<display name> message",
        // broadcast to everyone.
        if (!e.isCancelled())
            server.broadcastMessage("<" + p.getDisplayName() + "> " + e.getMessage());
    }

    private void move(Player p, double x, double y, double z, World world) {
        Location from = p.getLocation();
        PlayerMoveEvent e = new PlayerMoveEvent(p, from, new Location(world, x, y, z, from.getYaw(), from.getPitch()));
        server.getPluginManager().callEvent(e);
        if (!e.isCancelled())
            p.setLocation(e.getTo());
    }

    private void damage(Player p) {
        if (p.getHealth() <= 0)
            return;
        EntityDamageEvent e = new EntityDamageEvent(p, 1);
        server.getPluginManager().callEvent(e);
        if (!e.isCancelled())
            p.setHealth(Math.max(0, Math.min(p.getMaxHealth(), p.getHealth() - e.getDamage())));
    }

    private void respawn(Player p) {
        Location bed = p.getBedSpawnLocation();
        PlayerRespawnEvent e = new PlayerRespawnEvent(p, bed != null ? bed : mainWorld().getSpawnLocation());
        server.getPluginManager().callEvent(e);
        p.setLocation(e.getRespawnLocation());
        p.setHealth(p.getMaxHealth());
        p.setFoodLevel(20);
        p.setFireTicks(0);
    }

    private void hold(Player p, Material material, boolean enchanted) {
        ItemStack item = new ItemStack(material);
        if (enchanted && material != Material.AIR)
            item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
        p.setItemInHand(item);
    }

    /** PICKUP_ALL on that slot; unless cancelled the item leaves the slot for the cursor. */
    private void click(Player p, int slot) {
        InventoryView view = p.getOpenInventory();
        if (view == null)
            throw new IllegalArgumentException(p.getName() + " has no inventory open");
        InventoryClickEvent e = new InventoryClickEvent(view, slot, InventoryAction.PICKUP_ALL);
        server.getPluginManager().callEvent(e);
        // On a real server the picked-up item moves onto the cursor, while here no cursor is kept,
        // so clearing the slot removes the item altogether.
        if (!e.isCancelled() && p.getOpenInventory() == view && e.getClickedInventory() != null)
            e.getClickedInventory().setItem(slot, null);
    }

    /** The vanilla rename of the held item; the (possibly changed) result goes back into the hand. */
    private void anvil(Player p, String text) {
        ItemStack held = p.getItemInHand();
        ItemStack result = null;
        if (held.getType() != Material.AIR) {
            result = held.clone();
            ItemMeta meta = result.getItemMeta();
            meta.setDisplayName(text.isEmpty() ? null : text);
            result.setItemMeta(meta);
        }
        AnvilInventory inventory = new AnvilInventory(text);
        inventory.setItem(0, held.clone());
        inventory.setItem(2, result);
        PrepareAnvilEvent e = new PrepareAnvilEvent(new InventoryView(p, inventory), result);
        server.getPluginManager().callEvent(e);
        ItemStack r = e.getResult();
        server.print("[anvil " + p.getName() + "] " + (r == null || r.getItemMeta() == null ? "" : r.getItemMeta().getDisplayName()));
        if (r != null)
            p.setItemInHand(r);
    }

    private void sign(Player p, String text) {
        String[] parts = text.split("\\|", -1);
        String[] lines = new String[4];
        for (int i = 0; i < 4; i++)
            lines[i] = i < parts.length ? parts[i] : "";
        SignChangeEvent e = new SignChangeEvent(p, lines);
        server.getPluginManager().callEvent(e);
        StringBuilder sb = new StringBuilder("[sign " + p.getName() + "] ");
        for (int i = 0; i < 4; i++)
            sb.append(i > 0 ? "|" : "").append(e.isCancelled() ? "" : Objects.toString(lines[i], ""));
        server.print(sb.toString());
    }

    /** TabCompleteEvent, then (unless cancelled) the command's completer; a trailing space is an empty argument. */
    private void tab(Player p, String buffer) {
        TabCompleteEvent e = new TabCompleteEvent(p);
        server.getPluginManager().callEvent(e);
        List<String> suggestions = new ArrayList<>();
        String[] words = (buffer.startsWith("/") ? buffer.substring(1) : buffer).split(" ", -1);
        Command command = server.getCommandMap().getCommand(words[0]);
        if (!e.isCancelled() && words.length > 1 && command != null && command.testPermissionSilent(p)) {
            List<String> list = command.tabComplete(p, words[0], Arrays.copyOfRange(words, 1, words.length));
            if (list != null)
                suggestions.addAll(list);
        }
        server.print("[tab " + p.getName() + "] " + String.join(", ", suggestions));
    }

    private void state(Player p) {
        Location l = p.getLocation();
        Team team = p.getScoreboard().getEntryTeam(p.getName());
        InventoryView view = p.getOpenInventory();
        server.print("[state " + p.getName() + "] world=" + l.getWorld().getName() + " x=" + l.getX() + " y=" + l.getY()
                + " z=" + l.getZ() + " health=" + p.getHealth() + " food=" + p.getFoodLevel() + " fire=" + p.getFireTicks()
                + " gamemode=" + p.getGameMode() + " allowFlight=" + p.getAllowFlight() + " flying=" + p.isFlying()
                + " walkSpeed=" + p.getWalkSpeed() + " flySpeed=" + p.getFlySpeed() + " glowing=" + p.isGlowing()
                + " displayName=" + flat(p.getDisplayName()) + " listName=" + flat(p.getPlayerListName())
                + " header=" + flat(p.getPlayerListHeader()) + " footer=" + flat(p.getPlayerListFooter())
                + " team=" + (team == null ? "none" : team.getName()) + " held=" + p.getItemInHand().getType()
                + " inventory=" + (view == null ? "none" : flat(view.getTitle())));
        if (view == null)
            return;
        Inventory top = view.getTopInventory();
        for (int i = 0; i < top.getSize(); i++) {
            ItemStack item = top.getItem(i);
            if (item == null)
                continue;
            ItemMeta meta = item.getItemMeta();
            StringBuilder sb = new StringBuilder("[slot " + i + "] " + item.getType() + " \"" + flat(meta.getDisplayName()) + "\"");
            if (meta.getLore() != null)
                for (String lore : meta.getLore())
                    sb.append(' ').append(flat(lore));
            server.print(sb.toString());
        }
    }

    private static String flat(String s) {
        return s == null ? "" : s.replace("\n", "\\n");
    }

    private void world(World world) {
        Map<EntityType, Integer> counts = new EnumMap<>(EntityType.class);
        for (Entity e : world.getEntities())
            counts.merge(e.getType(), 1, Integer::sum);
        StringBuilder sb = new StringBuilder("[world " + world.getName() + "] time=" + world.getTime()
                + " storm=" + world.hasStorm() + " thunder=" + world.isThundering());
        counts.forEach((type, n) -> sb.append(' ').append(type).append('=').append(n));
        server.print(sb.toString());
    }

    /** Ticks round(seconds * 20) times, one every 50 ms of real time. */
    private void waitSeconds(double seconds) {
        long ticks = Math.round(seconds * 20);
        long start = System.nanoTime();
        for (long i = 1; i <= ticks; i++) {
            sleepUntil(start + i * TICK_NANOS);
            server.tick();
        }
    }

    private static void sleepUntil(long nanoTime) {
        long wait;
        while ((wait = nanoTime - System.nanoTime()) > 0) {
            try {
                TimeUnit.NANOSECONDS.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Arguments: SERVER_FOLDER [--vault]. Reads actions from standard input on a reader thread and runs
     * them between ticks (20 a second); at the end of the input disables the plugins and exits.
     */
    public static void main(String[] args) throws InterruptedException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        System.setOut(out);
        System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err), true, StandardCharsets.UTF_8));
        File folder = null;
        boolean vault = false;
        for (String a : args) {
            if (a.equals("--vault"))
                vault = true;
            else
                folder = new File(a);
        }
        if (folder == null) {
            System.err.println("usage: standin.Console SERVER_FOLDER [--vault]");
            System.exit(2);
        }

        // reading starts first, so piped input is all queued before the first tick
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null)
                    lines.add(line);
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add(EOF);
        }, "console reader");
        reader.setDaemon(true);
        reader.start();

        Console console = new Console(folder, vault, out);
        long next = System.nanoTime() + TICK_NANOS;
        while (true) {
            String line = lines.poll();
            if (line == null) {
                long wait = next - System.nanoTime();
                if (wait > 0)
                    line = lines.poll(wait, TimeUnit.NANOSECONDS);
            }
            if (line == null) {
                console.server.tick();
                next = Math.max(next + TICK_NANOS, System.nanoTime());
                continue;
            }
            if (line == EOF)
                break;
            console.act(line);
            if (line.startsWith("@wait"))
                next = System.nanoTime() + TICK_NANOS;
        }
        console.stop();
        out.flush();
        System.exit(0);
    }
}
