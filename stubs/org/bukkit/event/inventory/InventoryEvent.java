// Stand-in for the Bukkit API's InventoryEvent: something happened in an open inventory view.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryEvent extends Event {

    private final InventoryView view;

    protected InventoryEvent(InventoryView view) {
        this.view = view;
    }

    public InventoryView getView() {
        return view;
    }

    /** The view's top inventory. */
    public Inventory getInventory() {
        return view.getTopInventory();
    }
}
