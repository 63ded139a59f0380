// Stand-in for the Bukkit API's Entity: something of a type at a location in a world, until removed.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private final EntityType type;
    private final UUID uuid;
    private Location location;
    private boolean glowing;
    private int fireTicks;
    private boolean removed;

    public Entity(EntityType type, Location location) {
        this(type, location, UUID.randomUUID());
    }

    protected Entity(EntityType type, Location location, UUID uuid) {
        this.type = type;
        this.location = location.clone();
        this.uuid = uuid;
    }

    public EntityType getType() { return type; }
    public UUID getUniqueId() { return uuid; }
    public boolean isGlowing() { return glowing; }
    public void setGlowing(boolean glowing) { this.glowing = glowing; }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { this.fireTicks = ticks; }

    /** A copy. */
    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * This always succeeds, even after remove(); Bukkit refuses a removed entity or one carrying
     * passengers.
     */
    public boolean teleport(Location to) {
        if (to.getWorld() == null)
            throw new IllegalArgumentException("location.world");
        location = to.clone();
        return true;
    }

    /** Stand-in hook: moves without any event (walking and respawning, as the console does them). */
    public void setLocation(Location to) {
        location = to.clone();
    }

    /** Takes the entity out of its world. */
    public void remove() {
        removed = true;
    }

    public boolean isValid() {
        return !removed;
    }
}
