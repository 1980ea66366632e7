/*
 * Each run enforces one holder of the Poseidon trident. It empties "trident_team", and if the
 * recorded owner is online and still carries a Poseidon trident, it deletes their other tridents,
 * moves the first Poseidon trident into slot 0 and puts them back on the team. It then deletes
 * every trident from all other online players. An online owner without one loses ownership.
 * Because the team is cleared on every run, it holds at most the current owner afterwards.
 */
package org.GALMEVEX.jMTrident.task;

import java.util.ArrayList;
import java.util.UUID;

import org.GALMEVEX.jMTrident.JMTrident;
import org.GALMEVEX.jMTrident.data.DataManager;
import org.GALMEVEX.jMTrident.util.ItemUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class TridentCheckTask implements Runnable {

    private final DataManager dataManager;
    private static final String TRIDENT_TEAM_NAME = "trident_team";

    public TridentCheckTask(JMTrident plugin) {
        this.dataManager = plugin.getDataManager();
    }

    @Override
    public void run() {
        UUID ownerId = dataManager.getTridentOwner();
        Scoreboard mainBoard = Bukkit.getScoreboardManager().getMainScoreboard();
        Team tridentTeam = mainBoard.getTeam(TRIDENT_TEAM_NAME);

        if (tridentTeam != null) {
            // This loops over a copy so that removing entries does not change the set being
            // iterated.
            for (String entry : new ArrayList<>(tridentTeam.getEntries())) {
                tridentTeam.removeEntry(entry);
            }
        }
        
        // With no owner, or an offline one, the team stays empty, and the other players' tridents
        // are left alone.
        if (ownerId == null) {
            return;
        }

        Player owner = Bukkit.getPlayer(ownerId);

        if (owner == null || !owner.isOnline()) {
            return;
        }

        boolean hasTrident = false;
        int poseidonSlot = -1;
        boolean hasNonPoseidonTrident = false;
        
        for (int i = 0; i < owner.getInventory().getSize(); i++) {
            ItemStack item = owner.getInventory().getItem(i);
            if (item != null && item.getType() == Material.TRIDENT) {
                if (ItemUtils.isPoseidonTrident(item)) {
                    hasTrident = true;
                    // Only the lowest slot holding a Poseidon trident is recorded; any later ones
                    // stay where they are.
                    if (poseidonSlot == -1) poseidonSlot = i;
                } else {
                    hasNonPoseidonTrident = true;
                }
            }
        }

        // Ownership is cleared only when the owner is online and carries no Poseidon trident.
        if (!hasTrident) {
            dataManager.clearTridentOwner();
            return;
        }
        
        if (hasNonPoseidonTrident) {
            for (int i = 0; i < owner.getInventory().getSize(); i++) {
                ItemStack item = owner.getInventory().getItem(i);
                if (item != null && item.getType() == Material.TRIDENT && !ItemUtils.isPoseidonTrident(item)) {
                    // Ordinary tridents are deleted outright, not dropped.
                    owner.getInventory().setItem(i, null);
                }
            }
        }

        // This is a swap: a Poseidon trident in slot 5 with a sword in slot 0 ends with the
        // trident in 0 and the sword in 5.
        if (poseidonSlot >= 0 && poseidonSlot != 0) {
            ItemStack poseidon = owner.getInventory().getItem(poseidonSlot);
            ItemStack atZero = owner.getInventory().getItem(0);
            owner.getInventory().setItem(0, poseidon);
            owner.getInventory().setItem(poseidonSlot, atZero);
        }

        // The team is created the first time a valid owner needs to be added.
        if (tridentTeam == null) {
            tridentTeam = mainBoard.registerNewTeam(TRIDENT_TEAM_NAME);
        }
        if (!tridentTeam.hasEntry(owner.getName())) {
            tridentTeam.addEntry(owner.getName());
        }

        // Every other online player loses all tridents, Poseidon or ordinary.
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getUniqueId().equals(ownerId)) {
                continue; 
            }
            for (int i = 0; i < p.getInventory().getSize(); i++) {
                ItemStack item = p.getInventory().getItem(i);
                if (item != null && item.getType() == Material.TRIDENT) {
                    p.getInventory().setItem(i, null);
                }
            }
        }
    }
}
