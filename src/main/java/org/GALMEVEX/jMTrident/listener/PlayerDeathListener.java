/*
 * Drops a player head for each player who dies, at the spot where they died, with the head's owner
 * set to that player so it shows their skin.
 */
package org.GALMEVEX.jMTrident.listener;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerDeathListener implements Listener {
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onPlayerDeath(PlayerDeathEvent e){
        Player dead = e.getEntity();
        ItemStack head = new ItemStack(Material.PLAYER_HEAD, 1);
        head.editMeta(meta -> {
           // The instanceof guard sets the owner only when the edited meta is a SkullMeta.
           if (meta instanceof SkullMeta skull){
               skull.setOwningPlayer(dead);
           }
        });
        // The head is dropped as its own item entity rather than added to the event's drop list.
        dead.getWorld().dropItemNaturally(dead.getLocation(),head);
    }
}
