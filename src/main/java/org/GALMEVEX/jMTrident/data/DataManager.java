/*
 * Persists the plugin's shared state in data.yml in the plugin data folder: the single trident
 * owner, per-player spear craft counts, per-player trust lists, disabled recipe names,
 * limit-removal flags and two per-player display preferences. load must run before any getter or
 * setter, because it creates the file when missing and fills the in-memory configuration that
 * every other method reads. Each setter changes the in-memory value and then calls save, so every
 * change goes to disk at once. Read-modify-write helpers such as addTrust, disableRecipe and
 * incrementSpearCraftCount are built from the matching getter and setter.
 */
package org.GALMEVEX.jMTrident.data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.GALMEVEX.jMTrident.JMTrident;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataManager {

    private final JMTrident plugin;
    private File dataFile;
    private FileConfiguration data;

    public DataManager(JMTrident plugin) {
        this.plugin = plugin;
    }

    public void load() {
        dataFile = new File(plugin.getDataFolder(), "data.yml");
        if (!dataFile.exists()) {
            // With replace set to false, the bundled data.yml is copied only when no file exists
            // yet, so existing data is kept.
            plugin.saveResource("data.yml", false);
        }
        data = YamlConfiguration.loadConfiguration(dataFile);
    }

    public void save() {
        try {
            data.save(dataFile);
        } catch (IOException e) {
            // A failed write is logged and not rethrown, so callers carry on and the change stays
            // only in memory until a later save succeeds.
            plugin.getLogger().severe("Could not save data: " + e.getMessage());
        }
    }

    // Trident Owner
    public UUID getTridentOwner() {
        String uuid = data.getString("trident-owner");
        // A missing key yields null, which the listeners read as "no current trident owner".
        return uuid != null ? UUID.fromString(uuid) : null;
    }

    public void setTridentOwner(UUID uuid) {
        // Setting a path to null removes it from a Bukkit configuration, so clearing the owner
        // deletes the key and getTridentOwner returns null afterwards.
        data.set("trident-owner", uuid != null ? uuid.toString() : null);
        save();
    }

    public void clearTridentOwner() {
        setTridentOwner(null);
    }

    // Spear Craft Count
    public int getSpearCraftCount(UUID player) {
        // Counts sit under spear-counts.<uuid>; a player with no entry reads as 0.
        return data.getInt("spear-counts." + player.toString(), 0);
    }

    public void setSpearCraftCount(UUID player, int count) {
        data.set("spear-counts." + player.toString(), count);
        save();
    }

    public void incrementSpearCraftCount(UUID player) {
        // Each call is one read and one saved write, e.g. a stored 2 becomes 3.
        setSpearCraftCount(player, getSpearCraftCount(player) + 1);
    }

    // Trust List
    public List<UUID> getTrustList(UUID player) {
        List<String> list = data.getStringList("trust." + player.toString());
        List<UUID> result = new ArrayList<>();
        for (String s : list) {
            try {
                // Entries that are not valid UUID strings are skipped one by one instead of
                // failing the whole list.
                result.add(UUID.fromString(s));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return result;
    }

    public void setTrustList(UUID player, List<UUID> trusted) {
        List<String> list = new ArrayList<>();
        for (UUID u : trusted) {
            list.add(u.toString());
        }
        data.set("trust." + player.toString(), list);
        save();
    }

    public void addTrust(UUID player, UUID trusted) {
        List<UUID> list = new ArrayList<>(getTrustList(player));
        // The contains check keeps each trusted UUID in the list once, and the file is only
        // rewritten when something is added.
        if (!list.contains(trusted)) {
            list.add(trusted);
            setTrustList(player, list);
        }
    }

    public void removeTrust(UUID player, UUID trusted) {
        List<UUID> list = new ArrayList<>(getTrustList(player));
        // remove(Object) drops the first matching entry; the list is saved even when the UUID was
        // not present.
        list.remove(trusted);
        setTrustList(player, list);
    }

    // Disabled Recipes
    public Set<String> getDisabledRecipes() {
        // A new HashSet is returned each time, so callers can change it freely; nothing is stored
        // until setDisabledRecipes runs, and duplicates in the file collapse into one entry.
        return new HashSet<>(data.getStringList("disabled-recipes"));
    }

    public void setDisabledRecipes(Set<String> recipes) {
        data.set("disabled-recipes", new ArrayList<>(recipes));
        save();
    }

    public void disableRecipe(String recipe) {
        Set<String> set = getDisabledRecipes();
        // Names are upper-cased both here and in isRecipeDisabled, so "spear" and "SPEAR" mean the
        // same entry.
        set.add(recipe.toUpperCase());
        setDisabledRecipes(set);
    }

    public void enableRecipe(String recipe) {
        Set<String> set = getDisabledRecipes();
        set.remove(recipe.toUpperCase());
        setDisabledRecipes(set);
    }

    public boolean isRecipeDisabled(String recipe) {
        return getDisabledRecipes().contains(recipe.toUpperCase());
    }

    // Limit Removed
    public boolean isLimitRemoved(String type) {
        // The type is lower-cased, so "Spear" reads limit-removed.spear; a missing flag means the
        // limit is still in force.
        return data.getBoolean("limit-removed." + type.toLowerCase(), false);
    }

    public void setLimitRemoved(String type, boolean removed) {
        data.set("limit-removed." + type.toLowerCase(), removed);
        save();
    }

    // Player action bar preference (default enabled)
    public boolean isPlayerActionBarEnabled(UUID player) {
        // A player with no stored entry counts as enabled.
        return data.getBoolean("player-actionbar-enabled." + player.toString(), true);
    }

    public void setPlayerActionBarEnabled(UUID player, boolean enabled) {
        data.set("player-actionbar-enabled." + player.toString(), enabled);
        save();
    }

    // Particles preference (default disabled)
    public boolean hasParticlesEnabled(UUID player) {
        // A player with no stored entry counts as disabled.
        return data.getBoolean("particles-enabled." + player.toString(), false);
    }

    public void setParticlesEnabled(UUID player, boolean enabled) {
        data.set("particles-enabled." + player.toString(), enabled);
        save();
    }
}
