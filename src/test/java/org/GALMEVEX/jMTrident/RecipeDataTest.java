/*
 * Calls RecipeManager and DataManager directly, without commands. It checks that recipes can be
 * removed and re-added by name and that each ingredient grid has nine cells. It also checks that
 * every saved setting survives a restart done through PluginHost.load and that trust lists reject
 * duplicates.
 */
package org.GALMEVEX.jMTrident;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.GALMEVEX.jMTrident.data.DataManager;
import org.GALMEVEX.jMTrident.recipe.RecipeManager;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RecipeDataTest extends PluginHost {

    @Test
    void recipesLeaveAndReturn() {
        RecipeManager recipes = plugin.getRecipeManager();
        NamespacedKey key = recipes.getCustomTridentRecipeKey();
        // Recipe names are matched ignoring case: "trident" removes and "Trident" restores the
        // same key.
        recipes.unregisterRecipe("trident");
        assertNull(server.getRecipe(key));
        recipes.reRegisterRecipe("Trident");
        assertNotNull(server.getRecipe(key));
        recipes.unregisterRecipe("SPEAR");
        assertNull(server.getRecipe(SPEAR));
        // An unknown name is ignored and leaves the other recipes registered.
        recipes.unregisterRecipe("bow");
        assertNotNull(server.getRecipe(MACE));
    }

    @Test
    void ingredientGridsHaveNineCells() {
        RecipeManager recipes = plugin.getRecipeManager();
        List<Material> trident = recipes.getRecipeIngredients("trident").stream().map(ItemStack::getType).toList();
        // Row by row: three diamond spears on top, heads either side of a vanilla trident, and a
        // heart of the sea between two heads at the bottom.
        assertEquals(List.of(Material.DIAMOND_SPEAR, Material.DIAMOND_SPEAR, Material.DIAMOND_SPEAR,
                Material.PLAYER_HEAD, Material.TRIDENT, Material.PLAYER_HEAD,
                Material.PLAYER_HEAD, Material.HEART_OF_THE_SEA, Material.PLAYER_HEAD), trident);
        assertEquals(9, recipes.getRecipeIngredients("SPEAR").size());
        assertEquals(9, recipes.getRecipeIngredients("Mace").size());
        // An unknown type gives an empty list rather than nine empty cells.
        assertTrue(recipes.getRecipeIngredients("bow").isEmpty());
    }

    @Test
    void stateIsReadBackAfterRestart() throws Exception {
        DataManager data = plugin.getDataManager();
        data.setTridentOwner(alex.getUniqueId());
        data.incrementSpearCraftCount(alex.getUniqueId());
        data.incrementSpearCraftCount(alex.getUniqueId());
        data.addTrust(alex.getUniqueId(), steve.getUniqueId());
        data.disableRecipe("mace");
        data.setLimitRemoved("Spear", true);
        data.setPlayerActionBarEnabled(alex.getUniqueId(), false);
        data.setParticlesEnabled(steve.getUniqueId(), true);
        // Restarts on the same folder, so every value below must be read back from data.yml.
        load();
        // The old reference belongs to the plugin before the restart, so the new manager has to be
        // fetched.
        data = plugin.getDataManager();
        assertEquals(alex.getUniqueId(), data.getTridentOwner());
        assertEquals(2, data.getSpearCraftCount(alex.getUniqueId()));
        assertEquals(List.of(steve.getUniqueId()), data.getTrustList(alex.getUniqueId()));
        // Stored in upper case whatever the input case, while isRecipeDisabled accepts any case.
        assertEquals(Set.of("MACE"), data.getDisabledRecipes());
        assertTrue(data.isRecipeDisabled("Mace"));
        assertTrue(data.isLimitRemoved("spear"));
        assertFalse(data.isPlayerActionBarEnabled(alex.getUniqueId()));
        assertTrue(data.hasParticlesEnabled(steve.getUniqueId()));
    }

    @Test
    void trustListKeepsNoDuplicates() {
        DataManager data = plugin.getDataManager();
        data.addTrust(alex.getUniqueId(), steve.getUniqueId());
        // Adding the same player twice leaves a single entry.
        data.addTrust(alex.getUniqueId(), steve.getUniqueId());
        assertEquals(List.of(steve.getUniqueId()), data.getTrustList(alex.getUniqueId()));
    }
}
