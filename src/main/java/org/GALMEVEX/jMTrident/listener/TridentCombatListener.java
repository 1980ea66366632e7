/*
 * Changes combat with the Poseidon trident that ItemUtils recognises: enchanting it is cancelled,
 * a right-click while it has Riptide launches the player, and hits made with it in the main hand
 * get new damage values. onRiptide and onPlayerInteract put the player in riptidingPlayers for 40
 * ticks, and onDamageByEntity reads that set to pick riptide-hit damage instead of melee damage.
 * Damage values and the lightning cooldown are read from config once in the constructor. Both
 * damage paths share canApplyLightning's per-player cooldown map and strikeLightningOnEntity.
 */
package org.GALMEVEX.jMTrident.listener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.GALMEVEX.jMTrident.JMTrident;
import org.GALMEVEX.jMTrident.data.DataManager;
import org.GALMEVEX.jMTrident.util.ItemUtils;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRiptideEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class TridentCombatListener implements Listener {

    private final JMTrident plugin;
    private final DataManager dataManager;

    /**
     * Players who launched with riptide in the last 40 ticks; each entry is removed by a task
     * scheduled when it is added.
     */
    private final Set<UUID> riptidingPlayers = new HashSet<>();
    /**
     * Time of each player's last lightning strike in wall-clock milliseconds; each new strike
     * overwrites the entry.
     */
    private final Map<UUID, Long> lightningCooldowns = new HashMap<>();

    private final Random random = new Random();

    private final double tridentBaseDamage;
    private final double tridentCritDamage;
    private final double tridentLightningDamage;
    private final double tridentRiptideDamage;
    private final double tridentSlamDamage;
    private final long lightningCooldownTicks;
    private final boolean playerGlowing;

    public TridentCombatListener(JMTrident plugin) {
        this.plugin = plugin;
        this.dataManager = plugin.getDataManager();
        this.tridentBaseDamage = plugin.getConfig().getDouble("trident-base-damage", 3.0);
        this.tridentCritDamage = plugin.getConfig().getDouble("trident-crit-damage", 3.0);
        this.tridentLightningDamage = plugin.getConfig().getDouble("trident-lightning-damage", 12.0);
        this.tridentRiptideDamage = plugin.getConfig().getDouble("trident-riptide-damage", 16.0);
        this.tridentSlamDamage = plugin.getConfig().getDouble("trident-slam-damage", 5.0);
        double cooldownSeconds = plugin.getConfig().getDouble("lightning-cooldown-seconds", 0.5);
        // Seconds become ticks at 20 per second, e.g. 0.5 s gives 10 ticks; the cast truncates, so
        // 0.04 s gives 0 ticks, which turns the cooldown off.
        this.lightningCooldownTicks = (long) (cooldownSeconds * 20);
        this.playerGlowing = plugin.getConfig().getBoolean("player-glowing", false);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEnchantItem(EnchantItemEvent e) {
        if (ItemUtils.isPoseidonTrident(e.getItem())) {
            // Cancelling at HIGHEST stops an enchanting table from applying enchantments to this
            // trident.
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onRiptide(PlayerRiptideEvent e) {
        if (!ItemUtils.isPoseidonTrident(e.getItem())) return;
        UUID id = e.getPlayer().getUniqueId();
        riptidingPlayers.add(id);
        // Each riptide schedules its own removal; a second launch 30 ticks after the first is
        // still removed by the first task at tick 40, only 10 ticks after the second launch.
        new BukkitRunnable() {
            @Override public void run() {
                riptidingPlayers.remove(id);
            }
        }.runTaskLater(plugin, 40L);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        // hasItemMeta is checked before getItemMeta, and only a main-hand trident carrying Riptide
        // goes on.
        if (!ItemUtils.isPoseidonTrident(item) || !item.hasItemMeta() ||
                !item.getItemMeta().hasEnchant(Enchantment.RIPTIDE)) {
            return;
        }
        // Sneaking right-clicks and left-clicks pass through without a launch.
        if (e.getAction().isRightClick() && !player.isSneaking()) {
            e.setCancelled(true);
            // Riptide velocity
            player.setVelocity(player.getLocation().getDirection()
                    .multiply(2.5).setY(1.0));
            player.getWorld().playSound(player.getLocation(),
                    "minecraft:item.trident.riptide_1", 1f, 1f);
            player.swingMainHand();
            player.swingOffHand();
            // Particles
            player.getWorld().spawnParticle(Particle.ELECTRIC_SPARK,
                    player.getLocation(), 15, 0.3, 0.3, 0.3, 0.1);

            player.getWorld().spawnParticle(Particle.SPLASH,
                    player.getLocation().add(0, 1, 0),
                    10, 0.2, 0.5, 0.2, 0.05);

            // Mark as riptiding
            riptidingPlayers.add(player.getUniqueId());
            new BukkitRunnable() {
                @Override public void run() {
                    riptidingPlayers.remove(player.getUniqueId());
                }
            }.runTaskLater(plugin, 40L);

            // Cooldown
            player.setCooldown(item.getType(), 60);
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamageByEntity(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Player attacker)) return;
        Entity victim = e.getEntity();
        ItemStack weapon = attacker.getInventory().getItemInMainHand();
        // A thrown trident's damager is not a Player, so only melee hits with the trident in the
        // main hand reach this point.
        if (!ItemUtils.isPoseidonTrident(weapon)) return;

        // Prevent damaging trusted players
        if (victim instanceof Player victimPlayer) {
            // The attacker's trust list is read from the data configuration on every hit, and a
            // trusted victim takes no damage at all.
            var trusted = dataManager.getTrustList(attacker.getUniqueId());
            if (trusted.contains(victimPlayer.getUniqueId())) {
                e.setCancelled(true);
                return;
            }
        }

        boolean isRiptideHit = riptidingPlayers.contains(attacker.getUniqueId());
        // A slam means falling faster than 0.3 blocks per tick while in the air.
        boolean isSlam = attacker.getVelocity().getY() < -0.3 && !attacker.isOnGround();
        // A critical needs a fall in progress, no ground or water contact and no blindness effect.
        boolean isCritical = attacker.getFallDistance() > 0f &&
                !attacker.isOnGround() &&
                !attacker.isInWater() &&
                attacker.getActivePotionEffects().stream()
                        .noneMatch(p -> p.getType().equals(PotionEffectType.BLINDNESS));
        // Only player victims can count as blocking.
        boolean victimBlocking = victim instanceof Player blockingVictim
                && blockingVictim.isBlocking();

        // Riptide-hit
        if (isRiptideHit) {
            // A riptide hit on a blocking player is cancelled outright.
            if (victimBlocking) {
                e.setCancelled(true);
                return;
            }
            // nextInt(5) adds 0 to 4, so the default 16 gives 16 to 20, replacing the event's
            // damage.
            double riptideDamage = tridentRiptideDamage + random.nextInt(5);
            e.setDamage(riptideDamage);

            // optional lightning
            if (plugin.isLightningEnabled() &&
                    canApplyLightning(attacker)) {
                // With the default 12 added, a riptide hit with lightning deals 28 to 32.
                e.setDamage(e.getDamage() + tridentLightningDamage);
                strikeLightningOnEntity(victim, attacker);
            }
            // Riptide hits skip the critical and slam bonuses below.
            return;
        }

        // normal/melee-hit
        double meleeDamage = tridentBaseDamage;
        if (isCritical) {
            // With defaults, a critical deals 3 + 3 = 6, and 18 when lightning also applies.
            meleeDamage += tridentCritDamage;
        }

        // optional lightning
        if (plugin.isLightningEnabled() &&
                canApplyLightning(attacker)) {

            meleeDamage += tridentLightningDamage;
            strikeLightningOnEntity(victim, attacker);
        }
        // The computed value replaces the event's damage rather than adding to it.
        e.setDamage(meleeDamage);

        // Thunder slam against a blocking victim
        if (isSlam && victimBlocking && random.nextDouble() < 0.3) {
            // The 30% roll adds the slam bonus on top of the melee value, e.g. 6 + 5 = 11 for a
            // critical slam.
            e.setDamage(e.getDamage() + tridentSlamDamage);
            victim.getWorld().spawnParticle(Particle.EXPLOSION,
                    victim.getLocation(), 10, 0.5, 0.5, 0.5, 0.1);
            victim.getWorld().playSound(victim.getLocation(),
                    "minecraft:entity.warden.attack_impact", 1f, 1f);
        }
    }

    /**
     * A true result also records the current time, so each call that allows lightning starts a new
     * cooldown.
     */
    private boolean canApplyLightning(Player attacker) {
        if (!plugin.isLightningEnabled()) {
            return false;
        }
        // A zero or negative cooldown always allows lightning and records no time.
        if (lightningCooldownTicks <= 0) {
            return true;
        }
        UUID uuid = attacker.getUniqueId();
        long currentTime = System.currentTimeMillis();
        // Ticks become milliseconds at 50 per tick, e.g. 10 ticks is 500 ms.
        long cooldownMs = lightningCooldownTicks * 50L;
        if (lightningCooldowns.containsKey(uuid)) {
            long lastLightning = lightningCooldowns.get(uuid);
            // A hit within the window returns false and keeps the earlier time, so the window is
            // not extended.
            if (currentTime - lastLightning < cooldownMs) {
                return false;
            }
        }
        lightningCooldowns.put(uuid, currentTime);
        return true;
    }

    private void strikeLightningOnEntity(Entity victim, Player attacker) {
        if (victim == null || victim.getWorld() == null) {
            return;
        }
        try {
            Location strikeLocation = victim.getLocation();
            // strikeLightning spawns real lightning at the victim's location, not just the visual
            // effect.
            strikeLocation.getWorld().strikeLightning(strikeLocation);
            victim.getWorld().playSound(strikeLocation,
                    "minecraft:entity.lightning.thunder", 10f, 1f);
            victim.getWorld().playSound(strikeLocation,
                    "minecraft:entity.lightning.impact", 10f, 1f);
        } catch (Exception e) {
            // A failed strike is logged and the glow step below still runs.
            plugin.getLogger().warning("Failed to strike lightning: " + e.getMessage());
        }

        // Make the attacker glow briefly
        if (playerGlowing) {
            try {
                attacker.setGlowing(true);
                // Glowing is turned off 40 ticks later only if the attacker is still online; a
                // second strike within that time is ended by the first task.
                new BukkitRunnable() {
                    @Override public void run() {
                        if (attacker.isOnline()) attacker.setGlowing(false);
                    }
                }.runTaskLater(plugin, 40L);
            } catch (Exception ignored) {
            }
        }
    }
}
