// Stand-in for the Paper server API: a change to an attribute while an item is in certain slots.
package org.bukkit.attribute;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlotGroup;

public class AttributeModifier {
    private final NamespacedKey key;
    private final double amount;
    private final Operation operation;
    private final EquipmentSlotGroup slots;

    public AttributeModifier(NamespacedKey key, double amount, Operation operation, EquipmentSlotGroup slots) {
        this.key = key;
        this.amount = amount;
        this.operation = operation;
        this.slots = slots;
    }

    public double getAmount() {
        return amount;
    }

    public enum Operation {
        ADD_NUMBER
    }
}
