// Stand-in for the Bukkit API's LivingEntity: an entity with health (max 20); at 0 health it dies.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class LivingEntity extends Entity {

    private double health = 20;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    protected LivingEntity(EntityType type, Location location, UUID uuid) {
        super(type, location, uuid);
    }

    public double getHealth() {
        return health;
    }

    public double getMaxHealth() {
        // Fixed at 20 here; Bukkit reads it from the max-health attribute.
        return 20;
    }

    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth())
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + health + ")");
        boolean dies = health == 0 && this.health > 0;
        this.health = health;
        if (dies)
            die();
    }

    /** A mob that dies leaves its world. */
    protected void die() {
        remove();
    }
}
