/*
 * Fires server events straight at the plugin's listeners and checks their results. The tests cover
 * crafting limits and recipe switches, keeping the trident out of ender chests, head drops on
 * death, blocking enchantment, right-click launch, melee damage rules, riptide, lightning, trust
 * and void loss. Damage tests start from PluginHost.hit's base damage of 1.0. Most switch
 * lightning off first, so only the melee rules show in the number.
 */
package org.GALMEVEX.jMTrident;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.GALMEVEX.jMTrident.util.ItemUtils;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRiptideEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class ListenerTest extends PluginHost {

    /**
     * Fills a workbench with the recipe's ingredients and fires the craft preview event. It
     * returns the result slot afterwards, which is null when a listener cleared it.
     */
    ItemStack prepare(NamespacedKey key) {
        CraftingInventory grid = new CraftingInventory(InventoryType.WORKBENCH, server.getRecipe(key));
        alex.openInventory(grid);
        return call(new PrepareItemCraftEvent(grid)).getInventory().getResult();
    }

    @Test
    void spearCraftsAreCountedToThreeThenRefused() {
        for (int i = 1; i <= 3; i++) {
            assertFalse(craft(alex, SPEAR, ClickType.LEFT).isCancelled());
            // Each allowed craft sends a count message numbered from 1 to 3.
            assertEquals("Spear " + i + "/3 has been crafted!", alex.messages.get(i - 1));
        }
        // The fourth craft is cancelled. No message or sound is added, so only the three successes
        // give feedback.
        assertTrue(craft(alex, SPEAR, ClickType.LEFT).isCancelled());
        assertEquals(3, alex.messages.size());
        assertEquals(3, alex.sounds.size());
    }

    @Test
    void shiftClickOnSpearResultIsRefused() {
        // Shift-clicking the spear result is refused outright and not counted, and a plain click
        // right after still works.
        assertTrue(craft(alex, SPEAR, ClickType.SHIFT_LEFT).isCancelled());
        assertEquals(0, plugin.getDataManager().getSpearCraftCount(alex.getUniqueId()));
        assertFalse(craft(alex, SPEAR, ClickType.LEFT).isCancelled());
    }

    @Test
    void recipeSwitchesClearPreviewAndCancelCraft() {
        assertEquals(Material.MACE, prepare(MACE).getType());
        run(steve, "trident disable recipe mace");
        // Disabling a recipe both empties the preview result and cancels the craft itself.
        assertNull(prepare(MACE));
        assertTrue(craft(alex, MACE, ClickType.LEFT).isCancelled());
        assertEquals(Material.DIAMOND_SPEAR, prepare(SPEAR).getType());
        run(steve, "trident disable recipe spear");
        assertNull(prepare(SPEAR));
    }

    @Test
    void tridentCraftRecordsOwnerAndBlocksSecond() {
        NamespacedKey key = plugin.getRecipeManager().getCustomTridentRecipeKey();
        assertTrue(ItemUtils.isPoseidonTrident(prepare(key)));
        // Shift-clicking the trident result is refused and records no owner.
        assertTrue(craft(alex, key, ClickType.SHIFT_LEFT).isCancelled());
        assertNull(plugin.getDataManager().getTridentOwner());
        assertFalse(craft(alex, key, ClickType.LEFT).isCancelled());
        assertEquals(alex.getUniqueId(), plugin.getDataManager().getTridentOwner());
        assertTrue(server.getScoreboardManager().getMainScoreboard().getTeam("trident_team").hasEntry("Alex"));
        // Steve gets the announcement as his first message, so the craft is broadcast to other
        // players.
        assertEquals("The Trident has been obtained!", steve.messages.get(0));
        // Once an owner exists, the preview is emptied and another player's craft is cancelled
        // without changing the owner.
        assertNull(prepare(key));
        assertTrue(craft(steve, key, ClickType.LEFT).isCancelled());
        assertEquals(alex.getUniqueId(), plugin.getDataManager().getTridentOwner());
        run(steve, "trident disable recipe trident");
        run(steve, "trident remove");
        // With the recipe disabled, crafting stays blocked even after the owner is cleared.
        assertTrue(craft(steve, key, ClickType.LEFT).isCancelled());
    }

    @Test
    void enderChestRefusesTridentButLetsItOut() {
        Inventory chest = new Inventory(InventoryType.ENDER_CHEST, null);
        InventoryView view = alex.openInventory(chest);
        view.setCursor(ItemUtils.createPoseidonTrident());
        // Raw slots below 27 are in the ender chest and 27 is the first slot of the player's side.
        // Placing the trident from the cursor into the chest is refused.
        assertTrue(call(new InventoryClickEvent(view, 3, ClickType.LEFT)).isCancelled());
        view.setCursor(null);
        hold(alex);
        // Each other way of moving the held trident in is refused: shift-click from the player's
        // side, number-key swap and off-hand swap.
        assertTrue(call(new InventoryClickEvent(view, 27, ClickType.SHIFT_LEFT)).isCancelled());
        InventoryClickEvent numberKey = new InventoryClickEvent(view, 3, ClickType.NUMBER_KEY);
        numberKey.hotbarButton = alex.getInventory().heldItemSlot;
        assertTrue(call(numberKey).isCancelled());
        alex.getInventory().setItemInOffHand(ItemUtils.createPoseidonTrident());
        assertTrue(call(new InventoryClickEvent(view, 3, ClickType.SWAP_OFFHAND)).isCancelled());
        // A plain click on the player's side is allowed, and shift-clicking a trident out of the
        // chest is allowed, so only inbound moves are blocked.
        assertFalse(call(new InventoryClickEvent(view, 27, ClickType.LEFT)).isCancelled());
        chest.setItem(5, ItemUtils.createPoseidonTrident());
        assertFalse(call(new InventoryClickEvent(view, 5, ClickType.SHIFT_LEFT)).isCancelled());
    }

    @Test
    void deathDropsHeadWhereThePlayerDied() {
        // Moving Alex 10 along x checks that the head drops where the death happened.
        alex.location.add(10, 0, 0);
        call(new PlayerDeathEvent(alex));
        Item drop = (Item) world.getEntities().get(0);
        assertEquals(alex, ((SkullMeta) drop.getItemStack().getItemMeta()).getOwningPlayer());
        // The drop's x coordinate matches the death spot.
        assertEquals(10.0, drop.getLocation().getX());
    }

    @Test
    void enchantingTheTridentIsRefused() {
        assertTrue(call(new EnchantItemEvent(ItemUtils.createPoseidonTrident())).isCancelled());
        // Only the Poseidon trident is refused; a plain vanilla trident can still be enchanted.
        assertFalse(call(new EnchantItemEvent(new ItemStack(Material.TRIDENT))).isCancelled());
    }

    @Test
    void rightClickLaunchesWithCooldown() {
        hold(steve);
        // Left clicks and sneaking right clicks pass through untouched, with no cooldown set.
        assertFalse(call(new PlayerInteractEvent(steve, Action.LEFT_CLICK_AIR)).isCancelled());
        steve.sneaking = true;
        assertFalse(call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR)).isCancelled());
        assertEquals(0, steve.getCooldown(Material.TRIDENT));
        steve.sneaking = false;
        // A plain right click is cancelled and launches the player with 1.0 upward and 2.5 along
        // z. It also puts the trident item on a 60-tick cooldown.
        assertTrue(call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR)).isCancelled());
        assertEquals(1.0, steve.getVelocity().getY());
        assertEquals(2.5, steve.getVelocity().getZ(), 1e-9);
        assertEquals(60, steve.getCooldown(Material.TRIDENT));
        // A hit made after the launch deals at least 16.0.
        assertTrue(hit(steve, alex).getDamage() >= 16.0);
    }

    @Test
    void meleeDamageFollowsConfigAndRules() {
        run(steve, "trident lightning disable");
        hold(steve);
        // The base rule on the ground gives 3.0. Airborne with a fall distance of 1.5 doubles it
        // to 6.0, and blindness or being in water cancels the doubling.
        assertEquals(3.0, hit(steve, alex).getDamage());
        steve.onGround = false;
        steve.fallDistance = 1.5f;
        assertEquals(6.0, hit(steve, alex).getDamage());
        steve.potionEffects.add(new PotionEffect(PotionEffectType.BLINDNESS, 100, 0));
        assertEquals(3.0, hit(steve, alex).getDamage());
        steve.potionEffects.clear();
        steve.inWater = true;
        assertEquals(3.0, hit(steve, alex).getDamage());
    }

    @Test
    void slamAddsDamageSometimesAgainstBlockingVictim() {
        run(steve, "trident lightning disable");
        hold(steve);
        steve.onGround = false;
        steve.velocity = new Vector(0, -1, 0);
        alex.blocking = true;
        Set<Double> damages = new HashSet<>();
        // 200 hits make it near certain that both outcomes occur. A falling attacker against a
        // blocking victim sometimes adds 5, giving 8.0 instead of 3.0.
        for (int i = 0; i < 200; i++) {
            damages.add(hit(steve, alex).getDamage());
        }
        assertEquals(Set.of(3.0, 8.0), damages);
    }

    @Test
    void riptideHitsDealRandomDamageAndBlockingCancels() throws Exception {
        // Raising trident-riptide-damage from 16.0 to 30.0 shows that riptide damage comes from
        // the config.
        reloadWithConfig("trident-riptide-damage: 16.0", "trident-riptide-damage: 30.0");
        run(steve, "trident lightning disable");
        call(new PlayerRiptideEvent(steve, hold(steve)));
        Set<Double> damages = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            damages.add(hit(steve, alex).getDamage());
        }
        // Riptide hits take the configured 30 plus a whole-number bonus from 0 to 4.
        assertEquals(Set.of(30.0, 31.0, 32.0, 33.0, 34.0), damages);
        alex.blocking = true;
        // A blocking victim cancels a riptide hit entirely.
        assertTrue(hit(steve, alex).isCancelled());
        ticks(40);
        // After 40 ticks the riptide state has ended and hits are back to the plain 3.0.
        assertEquals(3.0, hit(steve, alex).getDamage());
    }

    @Test
    void lightningAddsDamageThenWaitsForCooldown() {
        hold(steve);
        assertEquals(15.0, hit(steve, alex).getDamage());
        assertEquals(1, world.lightningStrikes.size());
        // A second hit right away gets no strike and only 3.0, since lightning waits on a
        // cooldown.
        assertEquals(3.0, hit(steve, alex).getDamage());
        assertEquals(1, world.lightningStrikes.size());
    }

    @Test
    void trustedVictimTakesNoDamageOneWayOnly() {
        run(alex, "trident trust add Steve");
        hold(alex);
        hold(steve);
        // Trust works one way: Alex trusting Steve cancels only Alex's hits on Steve. Steve's hit
        // on Alex still deals 15.0, including lightning.
        assertTrue(hit(alex, steve).isCancelled());
        EntityDamageByEntityEvent back = hit(steve, alex);
        assertFalse(back.isCancelled());
        assertEquals(15.0, back.getDamage());
    }

    @Test
    void despawnedTridentClearsOwnerAndSpearIsAnnounced() {
        run(steve, "trident give Alex");
        ItemDespawnEvent cancelled = new ItemDespawnEvent(world.dropItemNaturally(alex.getLocation(), ItemUtils.createPoseidonTrident()));
        cancelled.setCancelled(true);
        // A despawn cancelled by another listener leaves the owner in place.
        call(cancelled);
        assertEquals(alex.getUniqueId(), plugin.getDataManager().getTridentOwner());
        call(new ItemDespawnEvent(world.dropItemNaturally(alex.getLocation(), ItemUtils.createPoseidonTrident())));
        assertNull(plugin.getDataManager().getTridentOwner());
        // Index 1, because Steve's first message is the give confirmation.
        assertEquals("Poseidon's Trident was destroyed in the void! The recipe is available again.", steve.messages.get(1));
        call(new ItemDespawnEvent(world.dropItemNaturally(alex.getLocation(), ItemUtils.createDiamondSpear())));
        assertEquals("A Diamond Spear was destroyed in the void!", steve.messages.get(2));
        call(new ItemDespawnEvent(world.dropItemNaturally(alex.getLocation(), new ItemStack(Material.TRIDENT))));
        // A plain trident's despawn sends nothing, leaving three messages.
        assertEquals(3, steve.messages.size());
    }
}
