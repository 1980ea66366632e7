// Stand-in for the Paper server API: the potion effects the plugin checks.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS
}
