// Stand-in for the Bukkit API's InventoryClickEvent: a click on a slot of the open (top) inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {

    private final int rawSlot;
    private final InventoryAction action;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot, InventoryAction action) {
        super(view);
        this.rawSlot = rawSlot;
        this.action = action;
    }

    public HumanEntity getWhoClicked() { return getView().getPlayer(); }
    public InventoryAction getAction() { return action; }
    public int getRawSlot() { return rawSlot; }

    /** The slot in the clicked inventory (the top one, so the raw slot). */
    public int getSlot() { return rawSlot; }

    /** The top inventory when the slot lies in it, else null. */
    public Inventory getClickedInventory() {
        // A slot past the top gives null here; Bukkit gives the bottom inventory for it.
        return rawSlot >= 0 && rawSlot < getInventory().getSize() ? getInventory() : null;
    }

    public ItemStack getCurrentItem() {
        Inventory clicked = getClickedInventory();
        return clicked == null ? null : clicked.getItem(rawSlot);
    }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
