// Stand-in for the Bukkit API's Phantom: a flying mob with a target.
package org.bukkit.entity;

import org.bukkit.Location;

public class Phantom extends LivingEntity {

    private LivingEntity target;

    public Phantom(Location location) {
        super(EntityType.PHANTOM, location);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }
}
