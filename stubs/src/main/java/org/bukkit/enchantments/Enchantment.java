// Stand-in for the Paper server API: the enchantments the plugin uses.
package org.bukkit.enchantments;

public enum Enchantment {
    RIPTIDE
}
