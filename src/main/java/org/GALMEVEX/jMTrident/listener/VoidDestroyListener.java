/*
 * Reacts when an item entity carrying a custom item despawns. For the Poseidon trident it clears
 * the recorded owner through DataManager, so the custom recipe can be crafted again, and
 * broadcasts a message; for a custom spear it only broadcasts, leaving spear craft counts
 * unchanged.
 */
package org.GALMEVEX.jMTrident.listener;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.GALMEVEX.jMTrident.JMTrident;
import org.GALMEVEX.jMTrident.data.DataManager;
import org.GALMEVEX.jMTrident.util.ItemUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemDespawnEvent;

public class VoidDestroyListener implements Listener {

    private final DataManager dataManager;

    public VoidDestroyListener(JMTrident plugin) {
        this.dataManager = plugin.getDataManager();
    }

    /**
     * MONITOR with ignoreCancelled means this runs last and only when no other handler stopped the
     * despawn.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onItemDespawn(ItemDespawnEvent e) {
        Item itemEntity = e.getEntity();
        // Items that are not custom return here before the trident and spear checks.
        if (!ItemUtils.isCustomItem(itemEntity.getItemStack())) return;

        if (ItemUtils.isPoseidonTrident(itemEntity.getItemStack())) {
            dataManager.clearTridentOwner();
            Bukkit.broadcast(Component.text(
                    "Poseidon's Trident was destroyed in the void! The recipe is available again.",
                    NamedTextColor.RED));
        } else if (ItemUtils.isCustomSpear(itemEntity.getItemStack())) {
            Bukkit.broadcast(Component.text("A Diamond Spear was destroyed in the void!",
                    NamedTextColor.GOLD));
        }
    }
}
