// Stand-in for the Bukkit API's Enchantment: a few enchantments by their Bukkit names.
package org.bukkit.enchantments;

/**
 * Only four constants and no lookup by name, unlike Bukkit.
 */
public class Enchantment {

    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
    public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED");
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Enchantment[" + name + "]";
    }
}
