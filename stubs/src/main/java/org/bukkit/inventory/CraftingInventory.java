// Stand-in for the Paper server API: a crafting grid; the host names the recipe the grid matches, and slot 0 holds its result.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class CraftingInventory extends Inventory {
    private final Recipe recipe;

    public CraftingInventory(InventoryType type, Recipe recipe) {
        super(type, null);
        this.recipe = recipe;
        setResult(recipe != null ? recipe.getResult() : null);
    }

    public Recipe getRecipe() {
        return recipe;
    }

    public ItemStack getResult() {
        return getItem(0);
    }

    public void setResult(ItemStack result) {
        setItem(0, result);
    }
}
