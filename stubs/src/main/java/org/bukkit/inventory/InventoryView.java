// Stand-in for the Paper server API: an open view: the top inventory over the player's own, and the item on the cursor.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
    private final HumanEntity player;
    private final Inventory top;
    private ItemStack cursor;

    public InventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    public Component title() {
        return top.title;
    }

    /** Raw slots count through the top inventory first, then the player's. */
    public ItemStack getItem(int rawSlot) {
        // Bukkit places the hotbar after the 27 main slots; here bottom raw slots map straight
        // through.
        return rawSlot < top.getSize() ? top.getItem(rawSlot) : getBottomInventory().getItem(rawSlot - top.getSize());
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public void setCursor(ItemStack cursor) {
        this.cursor = cursor;
    }
}
