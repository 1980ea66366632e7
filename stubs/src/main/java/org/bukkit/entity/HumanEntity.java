// Stand-in for the Paper server API: a human with an inventory, item cooldowns and an open inventory view.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<Material, Integer> cooldowns = new EnumMap<>(Material.class);
    private InventoryView openView;
    /** Host side: whether a shield is raised. */
    public boolean blocking;

    public HumanEntity(UUID uniqueId, String name, Location location) {
        super(uniqueId, location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public int getCooldown(Material material) {
        return cooldowns.getOrDefault(material, 0);
    }

    public void setCooldown(Material material, int ticks) {
        cooldowns.put(material, ticks);
    }

    /** Host side: every cooldown loses one tick. */
    public void tickCooldowns() {
        cooldowns.replaceAll((material, ticks) -> ticks - 1);
        cooldowns.values().removeIf(ticks -> ticks <= 0);
    }

    public InventoryView openInventory(Inventory top) {
        openView = new InventoryView(this, top);
        top.getViewers().add(this);
        return openView;
    }

    /** The view last opened, or null while none is. */
    public InventoryView getOpenInventory() {
        return openView;
    }
}
