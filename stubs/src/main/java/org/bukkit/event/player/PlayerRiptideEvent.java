// Stand-in for the Paper server API: a player launched by a riptide trident.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerRiptideEvent extends Event {
    private final Player player;
    private final ItemStack item;

    public PlayerRiptideEvent(Player player, ItemStack item) {
        this.player = player;
        this.item = item;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItem() {
        return item;
    }
}
