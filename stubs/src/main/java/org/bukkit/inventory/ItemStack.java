// Stand-in for the Paper server API: an item type and amount, with its meta made on first use.
package org.bukkit.inventory;

import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /**
     * Hands out the stored meta, so edits apply at once; Bukkit returns a copy that setItemMeta
     * must store.
     */
    public ItemMeta getItemMeta() {
        if (meta == null) {
            meta = type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
        }
        return meta;
    }

    public boolean editMeta(Consumer<? super ItemMeta> editor) {
        editor.accept(getItemMeta());
        return true;
    }

    @Override
    public String toString() {
        return amount + " " + type + (meta != null && meta.displayName() != null ? " " + Server.plain(meta.displayName()) : "");
    }
}
