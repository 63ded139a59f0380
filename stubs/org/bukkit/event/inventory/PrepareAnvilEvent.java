// Stand-in for the Bukkit API's PrepareAnvilEvent: an anvil computed the result of a rename.
package org.bukkit.event.inventory;

import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class PrepareAnvilEvent extends InventoryEvent {

    private ItemStack result;

    public PrepareAnvilEvent(InventoryView view, ItemStack result) {
        super(view);
        this.result = result;
    }

    @Override
    public AnvilInventory getInventory() {
        return (AnvilInventory) super.getInventory();
    }

    /**
     * Unlike Bukkit, there is no setResult here.
     */
    public ItemStack getResult() { return result; }
}
