/*
 * Checks, by stepping the host's tick clock, what the plugin's repeating work does to players: the
 * action-bar countdown and ready text, the config switch that silences it, spark rings around team
 * members, and which inventories keep the Poseidon's trident and in which slot. Each test sets
 * state through commands, inventory slots or an interact event, advances ticks, then asserts on
 * recorded action bars, world effect lines, inventories, the stored owner and the trident_team
 * scoreboard entries.
 */
package org.GALMEVEX.jMTrident;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.GALMEVEX.jMTrident.util.ItemUtils;
import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

class TaskTest extends PluginHost {

    /**
     * Counts the world's recorded particle lines that contain the text, so either a particle name
     * or a dust colour string such as #6495ed matches; the effect list only grows during a test,
     * so each count is cumulative.
     */
    long particles(String text) {
        return world.effects.stream().filter(line -> line.startsWith("particle ") && line.contains(text)).count();
    }

    @Test
    void actionBarShowsCooldownThenReady() {
        hold(alex);
        call(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR));
        ticks(1);
        // One tick after the right click there must be exactly one action bar, showing a 3.0s
        // wait; after 60 more the last one must be the ready text, and Steve, who holds nothing,
        // gets none.
        assertEquals(List.of("⚡ Riptide ready in 3.0s"), alex.actionBars);
        ticks(60);
        assertEquals("⚡ Poseidon's Trident Ready", alex.actionBars.get(alex.actionBars.size() - 1));
        assertTrue(steve.actionBars.isEmpty());
    }

    @Test
    void actionBarConfigSwitchesTaskOffForEveryone() throws Exception {
        // With the action-bar default set to false, holding the trident for 20 ticks must send no
        // action bar at all.
        reloadWithConfig("actionbar-enabled-by-default: true", "actionbar-enabled-by-default: false");
        hold(alex);
        ticks(20);
        assertTrue(alex.actionBars.isEmpty());
    }

    @Test
    void particleRingDrawnForTeamMemberWithParticlesOn() {
        run(steve, "trident give Steve");
        run(steve, "trident team add Alex");
        ticks(1);
        assertEquals(0, particles("ELECTRIC_SPARK"));
        run(steve, "trident particles on");
        ticks(2);
        // Counts are cumulative: no sparks while particles are off, 12 after the first two ticks
        // with them on, 36 after four more, and two dust lines in #6495ed by then.
        assertEquals(12, particles("ELECTRIC_SPARK"));
        ticks(4);
        assertEquals(36, particles("ELECTRIC_SPARK"));
        assertEquals(2, particles("#6495ed"));
    }

    @Test
    void ownerKeepsOneTridentInFirstSlotAndOthersLoseTheirs() {
        run(steve, "trident give Steve");
        run(steve, "trident team add Alex");
        PlayerInventory inventory = steve.getInventory();
        // Puts the owner's trident in slot 3 and a stick in slot 0, so one tick must swap them
        // back, delete the plain trident in slot 5 and empty both of Alex's trident slots.
        inventory.setItem(3, inventory.getItem(0));
        inventory.setItem(0, new ItemStack(Material.STICK));
        inventory.setItem(5, new ItemStack(Material.TRIDENT));
        alex.getInventory().setItem(2, ItemUtils.createPoseidonTrident());
        alex.getInventory().setItem(4, new ItemStack(Material.TRIDENT));
        ticks(1);
        assertTrue(ItemUtils.isPoseidonTrident(inventory.getItem(0)));
        assertEquals(Material.STICK, inventory.getItem(3).getType());
        assertNull(inventory.getItem(5));
        assertEquals(36, alex.getInventory().firstEmpty() + 36);
        assertNull(alex.getInventory().getItem(2));
        assertNull(alex.getInventory().getItem(4));
        // Alex, added to the team by command, must be gone after that tick, leaving Steve as the
        // only entry.
        assertEquals(Set.of("Steve"), server.getScoreboardManager().getMainScoreboard().getTeam("trident_team").getEntries());
        inventory.setItem(0, null);
        ticks(20);
        // Once the owner's slot 0 is emptied, ownership must be cleared within 20 ticks and the
        // team emptied within 20 more.
        assertNull(plugin.getDataManager().getTridentOwner());
        ticks(20);
        assertTrue(server.getScoreboardManager().getMainScoreboard().getTeam("trident_team").getEntries().isEmpty());
    }

    @Test
    void offlineOwnerKeepsOwnership() {
        run(steve, "trident give Alex");
        // The owner is offline, so the tick must keep his ownership, leave him off the team and
        // leave Steve's copy in slot 0.
        alex.online = false;
        steve.getInventory().setItem(0, ItemUtils.createPoseidonTrident());
        ticks(1);
        assertEquals(alex.getUniqueId(), plugin.getDataManager().getTridentOwner());
        assertFalse(server.getScoreboardManager().getMainScoreboard().getTeam("trident_team").hasEntry("Alex"));
        assertTrue(ItemUtils.isPoseidonTrident(steve.getInventory().getItem(0)));
    }
}
