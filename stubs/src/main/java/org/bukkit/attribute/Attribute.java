// Stand-in for the Paper server API: the attributes an item can modify.
package org.bukkit.attribute;

public enum Attribute {
    ATTACK_DAMAGE, ATTACK_SPEED
}
