/*
 * Enforces recipe toggles and craft limits for the mace, the diamond spear and the custom trident
 * recipe, reading persisted state from DataManager and the trident recipe key from RecipeManager.
 * onPrepareCraft decides what the result slot shows, while onCraftItem makes the final decision
 * when the result is taken, raising the player's spear count or recording the trident owner.
 * onInventoryClick cancels shift-clicks on the result slot of a crafting grid and leaves a mark
 * that onCraftItem consumes. Spears stop at three crafts per player and the trident at one
 * recorded owner, unless the matching limit-removed flag is set.
 */
package org.GALMEVEX.jMTrident.listener;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.GALMEVEX.jMTrident.JMTrident;
import org.GALMEVEX.jMTrident.data.DataManager;
import org.GALMEVEX.jMTrident.recipe.RecipeManager;
import org.GALMEVEX.jMTrident.util.ItemUtils;
import org.bukkit.Bukkit;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class CraftingListener implements Listener {

    private final DataManager dataManager;
    private final RecipeManager recipeManager;
    /**
     * Holds players whose shift-click on the result slot was cancelled; onCraftItem consumes the
     * mark so one shift-click cannot craft several limited spears, and any other click in a
     * crafting grid clears it.
     */
    private final Set<UUID> shiftClickAttempt = new HashSet<>();

    /**
     * Team on the main scoreboard that each player who crafts the custom trident is added to.
     */
    private static final String TRIDENT_TEAM_NAME = "trident_team";

    public CraftingListener(JMTrident plugin) {
        this.dataManager = plugin.getDataManager();
        this.recipeManager = plugin.getRecipeManager();
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player player)) return;

        // CRAFTING is the player's own 2x2 grid and WORKBENCH is a crafting table; clicks in other
        // inventories leave the marks untouched.
        if (e.getInventory().getType() != InventoryType.CRAFTING
                && e.getInventory().getType() != InventoryType.WORKBENCH) return;

        // Raw slot 0 is the result slot in both grid types, so shift-clicking the result is
        // cancelled for every recipe, not just spears.
        if (e.getClick().isShiftClick() &&
                e.getRawSlot() == 0) {
            e.setCancelled(true);
            shiftClickAttempt.add(player.getUniqueId());
        } else {
            // Any other click in a grid clears the mark, so a later normal click on the result is
            // not refused.
            shiftClickAttempt.remove(player.getUniqueId());
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPrepareCraft(PrepareItemCraftEvent e) {
        CraftingInventory inv = e.getInventory();
        Recipe recipe = inv.getRecipe();
        // An empty grid or a grid matching no recipe has nothing to check.
        if (recipe == null) return;

        // Mace check
        if (recipe.getResult().getType() == Material.MACE) {
            if (dataManager.isRecipeDisabled("MACE")) {
                // An enabled mace keeps its normal result, and the return skips the spear and
                // trident checks either way.
                inv.setResult(null);
            }
            return;
        }

        // Spear check
        if (recipe.getResult().getType() == Material.DIAMOND_SPEAR) {
            if (dataManager.isRecipeDisabled("SPEAR")) {
                inv.setResult(null);
                return;
            }
            // Skip the custom trident recipe key and vanilla diamond spear recipes
            if (recipeManager.getCustomTridentRecipeKey().equals(((Keyed) recipe).getKey()) || isVanillaDiamondSpearRecipe(recipe)) {
                return;
            }
            // The first viewer that is a player is treated as the crafter; with no player viewer
            // the result is left as prepared.
            Player player = inv.getViewers().stream()
                    .filter(Player.class::isInstance).map(Player.class::cast)
                    .findFirst().orElse(null);
            if (player != null && !dataManager.isLimitRemoved("spear")) {
                int count = dataManager.getSpearCraftCount(player.getUniqueId());
                // For example, a stored count of 3 empties the slot, while a count of 2 replaces
                // the recipe's own result with a new ItemUtils.createDiamondSpear item.
                if (count >= 3) {
                    inv.setResult(null);
                } else {
                    inv.setResult(ItemUtils.createDiamondSpear());
                }
            }
            return;
        }

        // Trident check
        if (recipe.getResult().getType() == Material.TRIDENT && recipe instanceof ShapedRecipe sr) {
            if (dataManager.isRecipeDisabled("TRIDENT")) {
                inv.setResult(null);
                return;
            }
            if (recipeManager.getCustomTridentRecipeKey().equals(sr.getKey())) {
                // While an owner is recorded and the trident limit is on, the custom recipe shows
                // nothing; other shaped trident recipes keep their result.
                if (!dataManager.isLimitRemoved("trident") && dataManager.getTridentOwner() != null) {
                    inv.setResult(null);
                }
            }
        }
    }

    // Helper method to identify vanilla diamond spear recipe
    private boolean isVanillaDiamondSpearRecipe(Recipe recipe) {
        // Check by key namespace and pattern
        if (recipe instanceof Keyed keyed) {
            NamespacedKey key = keyed.getKey();
            // For example, minecraft:diamond_spear matches, while a key in any other namespace
            // returns false even when the result is a spear.
            if (key.getNamespace().equals("minecraft") &&
                    (key.getKey().contains("spear") || key.getKey().contains("diamond"))) {
                return true;
            }
            return false;
        }

        // Alternative check by result type only
        if (recipe.getResult().getType() == Material.DIAMOND_SPEAR) {
            // A recipe without a key is treated as vanilla whenever its result is a diamond spear.
            return true; // We assume that's the vanilla recipe if it is a Spear
        }

        return false;
    }

    /**
     * Crafts already cancelled by an earlier handler never reach this method.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onCraftItem(CraftItemEvent e) {
        if (!(e.getWhoClicked() instanceof Player player)) return;

        Recipe recipe = e.getRecipe();
        if (recipe == null) return;

        // Mace check
        if (recipe.getResult().getType() == Material.MACE) {
            if (dataManager.isRecipeDisabled("MACE")) {
                e.setCancelled(true);
            }
            return;
        }

        // Spear check
        if (recipe.getResult().getType() == Material.DIAMOND_SPEAR) {
            if (dataManager.isRecipeDisabled("SPEAR")) {
                e.setCancelled(true);
                return;
            }
            // Allow crafting via the custom trident recipe key
            if (recipe instanceof ShapedRecipe sr && recipeManager.getCustomTridentRecipeKey().equals(sr.getKey())) {
                // The custom trident key is exempt from the spear count.
                return;
            }
            // Spear craft limit
            if (!dataManager.isLimitRemoved("spear")) {
                // remove returns true only when a mark existed, so this both tests and clears it,
                // and a marked attempt is refused without counting.
                if (shiftClickAttempt.remove(player.getUniqueId())) {
                    e.setCancelled(true);
                    return;
                }
                int count = dataManager.getSpearCraftCount(player.getUniqueId());
                if (count >= 3) {
                    e.setCancelled(true);
                    return;
                }
                // The increment is saved at once; reading the count back gives the number for the
                // message, e.g. "Spear 2/3" after a player's second craft.
                dataManager.incrementSpearCraftCount(player.getUniqueId());
                int newCount = dataManager.getSpearCraftCount(player.getUniqueId());
                Bukkit.broadcast(Component.text("Spear " + newCount + "/3 has been crafted!",
                        NamedTextColor.AQUA));
                player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 0.5f, 1f);
            }
            return;
        }

        // Trident check
        if (recipe.getResult().getType() == Material.TRIDENT && recipe instanceof ShapedRecipe sr) {
            if (recipeManager.getCustomTridentRecipeKey().equals(sr.getKey())) {
                // Here the disabled check only applies to the custom key, so other shaped trident
                // recipes are not cancelled at craft time.
                if (dataManager.isRecipeDisabled("TRIDENT")) {
                    e.setCancelled(true);
                    return;
                }
                if (!dataManager.isLimitRemoved("trident") &&
                        dataManager.getTridentOwner() != null) {
                    e.setCancelled(true);
                    return;
                }
                // Award trident
                dataManager.setTridentOwner(player.getUniqueId());
                // Scoreboard
                Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
                Team team = board.getTeam(TRIDENT_TEAM_NAME);
                // The team is created on the first award; entries already on the team are not
                // added twice, and this code removes no earlier owner from it.
                if (team == null) team = board.registerNewTeam(TRIDENT_TEAM_NAME);
                if (!team.hasEntry(player.getName())) team.addEntry(player.getName());
                // Broadcast
                Bukkit.broadcast(Component.text("The Trident has been obtained!",
                        NamedTextColor.DARK_AQUA));
                player.playSound(player.getLocation(),
                        Sound.ENTITY_ELDER_GUARDIAN_AMBIENT, 0.7f, 1f);
            }
        }
    }
}
