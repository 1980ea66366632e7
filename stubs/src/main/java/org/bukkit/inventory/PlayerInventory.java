// Stand-in for the Paper server API: a player's 36 slots, with the held slot as main hand.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    /** Host side: the hotbar slot held in the main hand. */
    public int heldItemSlot;
    private ItemStack offHand;

    public PlayerInventory() {
        super(InventoryType.PLAYER, null);
    }

    public ItemStack getItemInMainHand() {
        ItemStack held = getItem(heldItemSlot);
        return held != null ? held : new ItemStack(Material.AIR);
    }

    public ItemStack getItemInOffHand() {
        return offHand != null ? offHand : new ItemStack(Material.AIR);
    }

    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }
}
