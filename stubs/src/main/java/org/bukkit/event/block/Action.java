// Stand-in for the Paper server API: the kinds of click a player makes.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_AIR, RIGHT_CLICK_AIR;

    public boolean isRightClick() {
        return this == RIGHT_CLICK_AIR;
    }
}
