// Stand-in for the Bukkit API's ItemStack: a material, an amount and the item's meta (kept as a copy).
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Unlike Bukkit's ItemStack, this stub overrides neither equals nor hashCode, so two stacks with
 * the same material, amount and meta are still unequal.
 */
public class ItemStack implements Cloneable {

    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }

    /** A copy to change and set back; null for air. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR)
            return null;
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        if (type == Material.AIR)
            return false;
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    /** True when the meta holds anything. */
    public boolean hasItemMeta() {
        return meta != null && (meta.hasDisplayName() || meta.hasLore() || meta.hasEnchants() || !meta.getItemFlags().isEmpty());
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? new ItemMeta().getEnchants() : meta.getEnchants();
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta m = getItemMeta();
        m.addEnchant(enchantment, level, true);
        setItemMeta(m);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta == null ? null : meta.clone();
        return copy;
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
    }
}
