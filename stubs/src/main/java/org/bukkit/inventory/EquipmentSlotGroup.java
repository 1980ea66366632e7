// Stand-in for the Paper server API: the slots where an attribute modifier applies.
package org.bukkit.inventory;

public enum EquipmentSlotGroup {
    MAINHAND
}
