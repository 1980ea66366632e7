package org.GALMEVEX.jMTrident.recipe;

import java.util.ArrayList;
import java.util.List;

import org.GALMEVEX.jMTrident.JMTrident;
import org.GALMEVEX.jMTrident.util.ItemUtils;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Registers the shaped Poseidon trident recipe and maps recipe type names to keys and to 3x3
 * ingredient grids for display.
 */
public class RecipeManager {

    private final JMTrident plugin;
    private final NamespacedKey customTridentRecipeKey;
    private final NamespacedKey diamondSpearRecipeKey;
    private final NamespacedKey maceRecipeKey;

    public RecipeManager(JMTrident plugin) {
        this.plugin = plugin;
        // The trident key lives in this plugin's namespace, while the spear and mace keys point at
        // minecraft-namespaced recipes.
        this.customTridentRecipeKey = new NamespacedKey(plugin, "poseidon_trident");
        this.diamondSpearRecipeKey = NamespacedKey.minecraft("diamond_spear");
        this.maceRecipeKey = NamespacedKey.minecraft("mace");
    }

    /**
     * Main entry point to register all custom recipes
     */
    public void registerRecipes() {
        registerCustomTridentRecipe();
    }

    /**
     * Register the custom trident recipe:
     * 
     * S S S
     * P T P
     * P H P
     * 
     * Where:
     * S = Diamond spear
     * P = Player head
     * T = Trident
     * H = Heart of the sea
     */
    private void registerCustomTridentRecipe() {
        ItemStack result = ItemUtils.createPoseidonTrident();
        
        ShapedRecipe recipe = new ShapedRecipe(customTridentRecipeKey, result);
        
        recipe.shape(
            "SSS",
            "PTP",
            "PHP"
        );
        
        recipe.setIngredient('S', new RecipeChoice.MaterialChoice(Material.DIAMOND_SPEAR));
        
        recipe.setIngredient('P', new RecipeChoice.MaterialChoice(Material.PLAYER_HEAD));
        recipe.setIngredient('T', new RecipeChoice.MaterialChoice(Material.TRIDENT));
        recipe.setIngredient('H', new RecipeChoice.MaterialChoice(Material.HEART_OF_THE_SEA));
        
        plugin.getServer().addRecipe(recipe);
    }
    
    /**
     * Unregister a recipe by type
     * @param type The recipe type to unregister
     */
    public void unregisterRecipe(String type) {
        // Matching is case-insensitive, so "trident", "Trident" and "TRIDENT" all select the same
        // key; a null type throws before the switch.
        NamespacedKey key = switch (type.toUpperCase()) {
            case "TRIDENT" -> customTridentRecipeKey;
            case "SPEAR" -> diamondSpearRecipeKey;
            case "MACE" -> maceRecipeKey;
            // Unknown types map to null and the removal below is skipped, so an unrecognised name
            // is a silent no-op.
            default -> null;
        };
        
        if (key != null) {
            plugin.getServer().removeRecipe(key);
        }
    }
    
    /**
     * Re-register a recipe
     * @param type The recipe type to re-register
     */
    public void reRegisterRecipe(String type) {
        // Only TRIDENT is rebuilt here; SPEAR and MACE match but do nothing, and any other name
        // falls through without error.
        switch (type.toUpperCase()) {
            // This adds a recipe under the same key again, so the trident recipe should be
            // unregistered first.
            case "TRIDENT" -> registerCustomTridentRecipe();
            case "SPEAR", "MACE" -> {
            }
        }
    }

    /**
     * Check if the given recipe key is the custom trident recipe
     */
    public boolean isCustomTridentRecipe(NamespacedKey key) {
        // Comparison runs on the stored key, so a null argument returns false instead of throwing.
        return customTridentRecipeKey.equals(key);
    }
    
    /**
     * Get the custom trident recipe key
     */
    public NamespacedKey getCustomTridentRecipeKey() {
        return customTridentRecipeKey;
    }

    /**
     * Get the required ingredients for a specific recipe
     * @param recipeType The type of recipe to get ingredients for
     * @return A list of ItemStacks representing the recipe grid
     */
    public List<ItemStack> getRecipeIngredients(String recipeType) {
        // Each list is nine items in row-major order, top-left to bottom-right, with AIR for empty
        // cells; an unknown type returns an empty list.
        List<ItemStack> ingredients = new ArrayList<>();

        switch (recipeType.toUpperCase()) {
            case "SPEAR" -> {
                ingredients.add(new ItemStack(Material.DIAMOND));
                ingredients.add(new ItemStack(Material.AIR));
                ingredients.add(new ItemStack(Material.DIAMOND));
                ingredients.add(new ItemStack(Material.AIR));
                ingredients.add(new ItemStack(Material.STICK));
                ingredients.add(new ItemStack(Material.AIR));
                ingredients.add(new ItemStack(Material.AIR));
                ingredients.add(new ItemStack(Material.AIR));
                ingredients.add(new ItemStack(Material.AIR));
            }
            case "TRIDENT" -> {
                // This order mirrors the shape registered above: row one S S S, row two P T P, row
                // three P H P.
                ingredients.add(new ItemStack(Material.DIAMOND_SPEAR));
                ingredients.add(new ItemStack(Material.DIAMOND_SPEAR));
                ingredients.add(new ItemStack(Material.DIAMOND_SPEAR));
                ingredients.add(new ItemStack(Material.PLAYER_HEAD));
                ingredients.add(new ItemStack(Material.TRIDENT));
                ingredients.add(new ItemStack(Material.PLAYER_HEAD));
                ingredients.add(new ItemStack(Material.PLAYER_HEAD));
                ingredients.add(new ItemStack(Material.HEART_OF_THE_SEA));
                ingredients.add(new ItemStack(Material.PLAYER_HEAD));
            }
            case "MACE" -> {
                ingredients.add(new ItemStack(Material.IRON_INGOT));
                ingredients.add(new ItemStack(Material.IRON_INGOT));
                ingredients.add(new ItemStack(Material.AIR));
                ingredients.add(new ItemStack(Material.AIR));
                ingredients.add(new ItemStack(Material.HEART_OF_THE_SEA));
                ingredients.add(new ItemStack(Material.AIR));
                ingredients.add(new ItemStack(Material.AIR));
                ingredients.add(new ItemStack(Material.STICK));
                ingredients.add(new ItemStack(Material.AIR));
            }
        }

        return ingredients;
    }
}
