package org.GALMEVEX.jMTrident.listener;

import org.GALMEVEX.jMTrident.util.ItemUtils;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps Poseidon's Trident out of ender chests while still letting it be taken out.
 */
public class EnderChestListener implements Listener {

    @EventHandler
    public void onEnderChestClick(InventoryClickEvent e) {
        if (e.getInventory().getType() != InventoryType.ENDER_CHEST) return;

        ItemStack clicked = e.getCurrentItem();
        ItemStack cursor = e.getCursor();

        // Allow clicking the trident item inside the chest
        if (clicked != null && ItemUtils.isPoseidonTrident(clicked) &&
                e.getRawSlot() < e.getView().getTopInventory().getSize()) {
            return;
        }

        // Prevent placing the trident into the chest by cursor
        if (cursor != null && !cursor.getType().isAir() &&
                ItemUtils.isPoseidonTrident(cursor) &&
                e.getRawSlot() < e.getView().getTopInventory().getSize()) {
            // Does not return, so the shift-click check below still runs for the same event.
            e.setCancelled(true);
        }

        // Prevent moving the trident into the chest via shift-click
        if (e.getClick().isShiftClick() &&
                e.getRawSlot() >= e.getView().getTopInventory().getSize()) {
            ItemStack shifted = e.getCurrentItem();
            if (shifted != null && ItemUtils.isPoseidonTrident(shifted)) {
                e.setCancelled(true);
            }
        }

        // Prevent swapping the trident into the chest with a hotbar number key or the off-hand key
        if (e.getRawSlot() < e.getView().getTopInventory().getSize()) {
            ItemStack swapped = e.getClick() == ClickType.NUMBER_KEY
                    ? e.getWhoClicked().getInventory().getItem(e.getHotbarButton())
                    : e.getClick() == ClickType.SWAP_OFFHAND ? e.getWhoClicked().getInventory().getItemInOffHand() : null;
            if (ItemUtils.isPoseidonTrident(swapped)) {
                e.setCancelled(true);
            }
        }
    }
}
