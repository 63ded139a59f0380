// Stand-in for the Bukkit API's HumanEntity: a named human with a game mode, a held item, an ender chest and at most one open inventory.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class HumanEntity extends LivingEntity {

    private final String name;
    private GameMode gameMode = GameMode.SURVIVAL;
    private ItemStack itemInHand = new ItemStack(Material.AIR);
    private final Inventory enderChest = new Inventory(null, 27, "Ender Chest");
    private InventoryView openView;

    protected HumanEntity(EntityType type, Location location, String name, UUID uuid) {
        super(type, location, uuid);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        if (mode == null)
            throw new IllegalArgumentException("Mode cannot be null");
        gameMode = mode;
    }

    /** Never null: AIR when the hand is empty. */
    @Deprecated
    public ItemStack getItemInHand() {
        return itemInHand;
    }

    @Deprecated
    public void setItemInHand(ItemStack item) {
        itemInHand = item == null ? new ItemStack(Material.AIR) : item;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    /** The open view; unlike Bukkit, null when nothing is open in front of the player. */
    public InventoryView getOpenInventory() {
        return openView;
    }

    /** Closes what is open first. */
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        openView = new InventoryView(this, inventory);
        return openView;
    }

    /** A crafting grid (result and 9 slots) titled "Crafting". */
    public InventoryView openWorkbench(Location location, boolean force) {
        // Location and force are ignored here; Bukkit checks for a workbench at the location
        // unless force is true, and gives null if there is none.
        return openInventory(new Inventory(null, 10, "Crafting"));
    }

    /** Raises InventoryCloseEvent when an inventory was open. */
    public void closeInventory() {
        InventoryView view = openView;
        if (view == null)
            return;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        if (openView == view)
            openView = null;
    }
}
