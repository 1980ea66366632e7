/*
 * Builds three custom items (a trident, a diamond spear and a mace) and later recognises each by a
 * byte marker stored in the item's persistent data under its own key. Each create method sets a
 * display name and writes its marker inside editMeta. Each matching check needs the right
 * material, existing item meta and that key, and isCustomItem combines all three checks. The keys
 * are built from the plugin instance when the class is first loaded.
 */
package org.GALMEVEX.jMTrident.util;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.GALMEVEX.jMTrident.JMTrident;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class ItemUtils {

    /**
     * The checks below look for these exact key strings, so renaming one makes items created
     * before the change go unrecognised.
     */
    public static final NamespacedKey CUSTOM_TRIDENT_KEY = new NamespacedKey(JMTrident.getPlugin(JMTrident.class), "poseidon_trident");
    public static final NamespacedKey CUSTOM_SPEAR_KEY = new NamespacedKey(JMTrident.getPlugin(JMTrident.class), "custom_spear");
    public static final NamespacedKey CUSTOM_MACE_KEY = new NamespacedKey(JMTrident.getPlugin(JMTrident.class), "custom_mace");

    public static ItemStack createPoseidonTrident() {
        // Fetched for its config, which supplies the trident's name and lore.
        final JMTrident plugin = JMTrident.getPlugin(JMTrident.class);
        final ItemStack trident = new ItemStack(Material.TRIDENT);
        
        trident.editMeta(meta -> {
            // The default is used only when the config has no value at this path.
            final String displayNameRaw = plugin.getConfig().getString("trident-display-name", "§b§lPoseidon's Trident");
            meta.displayName(Component.text(displayNameRaw));

            final List<String> loreCfg = plugin.getConfig().getStringList("trident-lore");
            // A missing or empty list leaves the item with no lore.
            if (!loreCfg.isEmpty()) {
                final List<Component> lore = new ArrayList<>();
                for (String line : loreCfg) {
                    lore.add(Component.text(line));
                }
                meta.lore(lore);
            }

            // The true flag lets the level pass the enchantment's normal maximum, though 3 is
            // already Riptide's highest level.
            meta.addEnchant(Enchantment.RIPTIDE, 3, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
            meta.setUnbreakable(true);

            // Modifiers on the meta replace the item's default ones, so the trident's base attack
            // damage (+8) and speed (-2.9) are set again before it gains 0.5 attack speed, all in the
            // main hand only and hidden from the tooltip by HIDE_ATTRIBUTES above.
            meta.addAttributeModifier(Attribute.ATTACK_DAMAGE, new AttributeModifier(
                    NamespacedKey.minecraft("base_attack_damage"),
                    8.0,
                    AttributeModifier.Operation.ADD_NUMBER,
                    EquipmentSlotGroup.MAINHAND));
            meta.addAttributeModifier(Attribute.ATTACK_SPEED, new AttributeModifier(
                    NamespacedKey.minecraft("base_attack_speed"),
                    -2.9,
                    AttributeModifier.Operation.ADD_NUMBER,
                    EquipmentSlotGroup.MAINHAND));
            // This modifier has its own key, so it adds to the base speed instead of replacing it:
            // a player's base of 4.0, minus 2.9, plus 0.5 gives 1.6 attacks per second.
            meta.addAttributeModifier(Attribute.ATTACK_SPEED, new AttributeModifier(
                    NamespacedKey.minecraft("generic.attack_speed"), 
                    0.5, 
                    AttributeModifier.Operation.ADD_NUMBER, 
                    EquipmentSlotGroup.MAINHAND));

            // Marker tag used by isPoseidonTrident to recognise this item
            meta.getPersistentDataContainer().set(CUSTOM_TRIDENT_KEY, PersistentDataType.BYTE, (byte) 1);
        });

        return trident;
    }

    /**
     * Unlike the trident, the spear reads no config and gets no enchantments or attributes, only a
     * fixed name and its marker.
     */
    public static ItemStack createDiamondSpear() {
        final ItemStack spear = new ItemStack(Material.DIAMOND_SPEAR);
        
        spear.editMeta(meta -> {
            meta.displayName(Component.text("Diamond Spear", NamedTextColor.AQUA, TextDecoration.BOLD));
            meta.getPersistentDataContainer().set(CUSTOM_SPEAR_KEY, PersistentDataType.BYTE, (byte) 1);
        });

        return spear;
    }

    public static ItemStack createHeartOfTheSeaMace() {
        final ItemStack mace = new ItemStack(Material.MACE);

        mace.editMeta(meta -> {
            meta.displayName(Component.text("Heart of the Sea Mace", NamedTextColor.DARK_AQUA, TextDecoration.BOLD));
            meta.getPersistentDataContainer().set(CUSTOM_MACE_KEY, PersistentDataType.BYTE, (byte) 1);
        });

        return mace;
    }

    public static boolean isPoseidonTrident(ItemStack item) {
        // Null is tested first so the later calls never run on it. The material test means a
        // marker copied onto another item type still returns false.
        if (item == null || item.getType() != Material.TRIDENT || !item.hasItemMeta()) {
            return false;
        }
        // This only checks that the key is present; the stored byte value is never read.
        return item.getItemMeta().getPersistentDataContainer().has(CUSTOM_TRIDENT_KEY);
    }

    public static boolean isCustomSpear(ItemStack item) {
        if (item == null || item.getType() != Material.DIAMOND_SPEAR || !item.hasItemMeta()) {
            return false;
        }
        return item.getItemMeta().getPersistentDataContainer().has(CUSTOM_SPEAR_KEY);
    }

    public static boolean isHeartOfTheSeaMace(ItemStack item) {
        if (item == null || item.getType() != Material.MACE || !item.hasItemMeta()) {
            return false;
        }
        return item.getItemMeta().getPersistentDataContainer().has(CUSTOM_MACE_KEY);
    }

    public static boolean isCustomItem(ItemStack item) {
        // The checks run in order and stop at the first match, and null input makes each one
        // return false.
        return isPoseidonTrident(item) || isCustomSpear(item) || isHeartOfTheSeaMace(item);
    }
}
