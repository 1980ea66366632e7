// Stand-in for the Paper server API: the inventory types the plugin checks, with their slot counts.
package org.bukkit.event.inventory;

public enum InventoryType {
    /**
     * PLAYER has 36 slots here; Bukkit gives it 41, counting armor and off hand.
     */
    CRAFTING(5), WORKBENCH(10), ENDER_CHEST(27), PLAYER(36);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }
}
