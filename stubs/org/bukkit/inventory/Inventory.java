// Stand-in for the Bukkit API's Inventory: numbered slots with a holder and a title; air is an empty slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return items.length; }
    public String getTitle() { return title; }

    /** null for an empty slot. */
    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item;
    }
}
