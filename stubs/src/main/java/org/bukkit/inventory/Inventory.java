// Stand-in for the Paper server API: a row of item slots of one inventory type.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final InventoryType type;
    private final ItemStack[] contents;
    private final List<HumanEntity> viewers = new ArrayList<>();
    final Component title;

    public Inventory(InventoryType type, Component title) {
        this.type = type;
        this.contents = new ItemStack[type.getDefaultSize()];
        this.title = title;
    }

    public InventoryType getType() {
        return type;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    /** The first slot holding nothing or air, or -1 when every slot is taken. */
    public int firstEmpty() {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null || contents[i].getType().isAir()) {
                return i;
            }
        }
        return -1;
    }

    /** Puts each item in the first empty slot; an item with no room left is not stored. */
    public void addItem(ItemStack... items) {
        // Unlike Bukkit, items never join similar stacks, and leftovers are dropped rather than
        // returned.
        for (ItemStack item : items) {
            int slot = firstEmpty();
            if (slot >= 0) {
                contents[slot] = item;
            }
        }
    }

    public List<HumanEntity> getViewers() {
        return viewers;
    }
}
