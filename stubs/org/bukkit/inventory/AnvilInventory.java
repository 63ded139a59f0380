// Stand-in for the Bukkit API's AnvilInventory: an anvil's 3 slots and the name typed into it.
package org.bukkit.inventory;

public class AnvilInventory extends Inventory {

    private final String renameText;

    public AnvilInventory(String renameText) {
        super(null, 3, "Repair & Name");
        this.renameText = renameText;
    }

    public String getRenameText() {
        return renameText;
    }
}
