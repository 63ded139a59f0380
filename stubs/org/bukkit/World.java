// Stand-in for the Bukkit API's World: name, time, weather, flat ground at y=64 and its entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;

/**
 * World with a raw time counter and flat ground: getTime returns whatever setTime stored, while
 * Bukkit's returns the time of day from 0 to 23999, and getHighestBlockAt always gives y=64, not
 * the real topmost block.
 */
public class World {

    /** The y of the topmost block of the flat ground. */
    public static final int GROUND = 64;

    private final Server server;
    private final String name;
    private final Location spawn;
    private long time;
    private boolean storm, thunder;

    World(Server server, String name) {
        this.server = server;
        this.name = name;
        this.spawn = new Location(this, 0.5, GROUND + 1, 0.5);
    }

    public String getName() { return name; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public boolean hasStorm() { return storm; }
    public void setStorm(boolean storm) { this.storm = storm; }
    public boolean isThundering() { return thunder; }
    public void setThundering(boolean thunder) { this.thunder = thunder; }

    public Location getSpawnLocation() {
        return spawn.clone();
    }

    public Block getHighestBlockAt(Location location) {
        return new Block(this, (int) Math.floor(location.getX()), GROUND, (int) Math.floor(location.getZ()));
    }

    /** A copy: the world's entities, then the online players standing in it. */
    public List<Entity> getEntities() {
        server.entities.removeIf(e -> !e.isValid());
        List<Entity> list = new ArrayList<>();
        for (Entity e : server.entities)
            if (e.getWorld() == this)
                list.add(e);
        for (Player p : server.getOnlinePlayers())
            if (p.getWorld() == this)
                list.add(p);
        return list;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        if (type == null || type == EntityType.PLAYER)
            throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
        Location at = location.clone();
        at.setWorld(this);
        Entity e = type == EntityType.PHANTOM ? new Phantom(at)
                : type == EntityType.DROPPED_ITEM ? new Entity(type, at)
                : new LivingEntity(type, at);
        server.entities.add(e);
        return e;
    }

    @Override
    public String toString() {
        return "World{" + name + "}";
    }
}
