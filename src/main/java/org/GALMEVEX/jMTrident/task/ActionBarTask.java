/*
 * Each run shows an action-bar status to every online player holding the Poseidon trident in the
 * main hand: how long until the trident cooldown ends, or that it is ready. A global config switch
 * and a per-player flag in the data manager both have to allow it.
 */
package org.GALMEVEX.jMTrident.task;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.GALMEVEX.jMTrident.JMTrident;
import org.GALMEVEX.jMTrident.util.ItemUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ActionBarTask implements Runnable {

    private final JMTrident plugin;

    public ActionBarTask(JMTrident plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // A missing key counts as true; setting it false silences the bar for everyone, whatever
        // their own flag says.
        if (!plugin.getConfig().getBoolean("actionbar-enabled-by-default", true)) {
            return;
        }
        
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!plugin.getDataManager().isPlayerActionBarEnabled(player.getUniqueId())) {
                continue;
            }
            
            ItemStack mainHand = player.getInventory().getItemInMainHand();
            
            if (ItemUtils.isPoseidonTrident(mainHand)) {
                // Cooldowns are tracked per material in ticks, so this is the cooldown for
                // tridents in general.
                int cooldown = player.getCooldown(mainHand.getType());

                if (cooldown > 0) {
                    // Ticks become seconds rounded up to one decimal: 37 ticks gives 1.85, then
                    // 18.5, then 19, then 1.9s.
                    double seconds = Math.ceil((cooldown / 20.0) * 10) / 10.0;
                    player.sendActionBar(Component.text("⚡ Riptide ready in " + seconds + "s", NamedTextColor.YELLOW));
                } else {
                    player.sendActionBar(Component.text("⚡ Poseidon's Trident Ready", NamedTextColor.GREEN));
                }
            }
        }
    }
}
