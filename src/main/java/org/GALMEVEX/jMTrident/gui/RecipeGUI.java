package org.GALMEVEX.jMTrident.gui;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.GALMEVEX.jMTrident.JMTrident;
import org.GALMEVEX.jMTrident.recipe.RecipeManager;
import org.GALMEVEX.jMTrident.util.ItemUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Shows the Poseidon's Trident recipe in a crafting-table view: the grid in slots 1 to 9 and the
 * trident in the result slot 0. The view is read-only, so every click in it is cancelled.
 */
public class RecipeGUI implements Listener {

    /**
     * The title doubles as the marker for the click handler, so any inventory opened with an equal
     * title is locked too.
     */
    private static final Component TITLE = Component.text("Poseidon's Trident Recipe", NamedTextColor.DARK_AQUA);

    private final RecipeManager recipeManager;

    public RecipeGUI(JMTrident plugin) {
        this.recipeManager = plugin.getRecipeManager();
    }

    public void openCraftingGUI(Player player) {
        Inventory gui = Bukkit.createInventory(null, InventoryType.WORKBENCH, TITLE);
        List<ItemStack> grid = recipeManager.getRecipeIngredients("TRIDENT");
        // An unknown recipe name yields an empty list, leaving the grid blank with only the result
        // shown.
        for (int i = 0; i < grid.size(); i++) {
            // Shifted by one because workbench slot 0 is the result: grid index 0 lands in slot 1
            // and index 8 in slot 9.
            gui.setItem(i + 1, grid.get(i));
        }
        gui.setItem(0, ItemUtils.createPoseidonTrident());
        player.openInventory(gui);
    }

    @EventHandler
    public void onRecipeViewClick(InventoryClickEvent e) {
        if (TITLE.equals(e.getView().title())) {
            e.setCancelled(true);
        }
    }
}
