// Stand-in for the Paper server API: the sounds that the plugin plays by constant.
package org.bukkit;

public enum Sound {
    ENTITY_ELDER_GUARDIAN_AMBIENT, ENTITY_PLAYER_LEVELUP
}
