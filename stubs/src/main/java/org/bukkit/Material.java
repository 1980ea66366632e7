// Stand-in for the Paper server API: the item types that the plugin names.
package org.bukkit;

public enum Material {
    AIR, DIAMOND, DIAMOND_SPEAR, HEART_OF_THE_SEA, IRON_INGOT, MACE, PLAYER_HEAD, STICK, TRIDENT;

    public boolean isAir() {
        return this == AIR;
    }
}
