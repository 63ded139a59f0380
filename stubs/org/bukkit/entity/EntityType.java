// Stand-in for the Bukkit API's EntityType: players, phantoms, items on the ground and common mobs.
package org.bukkit.entity;

/**
 * Only these types exist here; Bukkit lists many more.
 */
public enum EntityType {
    DROPPED_ITEM, PLAYER, PHANTOM, ZOMBIE, SKELETON, CREEPER, SPIDER, ENDERMAN, WITCH, SLIME,
    COW, PIG, SHEEP, CHICKEN, HORSE, WOLF, VILLAGER, BAT
}
