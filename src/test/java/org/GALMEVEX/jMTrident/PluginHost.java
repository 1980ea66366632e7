/*
 * Gives each test a newly loaded plugin on a fresh Server with Steve, an operator, and Alex
 * online. It also provides helpers for sending commands, firing events, ticking the scheduler and
 * building crafts and hits. Tests reach plugin state through the fields set in load.
 */
package org.GALMEVEX.jMTrident;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.GALMEVEX.jMTrident.util.ItemUtils;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plugin as the host does, in a fresh stand-in server, with Steve (an operator) and Alex online. */
abstract class PluginHost {
    /**
     * Vanilla recipe keys, used to look up the built-in spear and mace recipes.
     */
    static final NamespacedKey SPEAR = NamespacedKey.minecraft("diamond_spear");
    static final NamespacedKey MACE = NamespacedKey.minecraft("mace");

    /**
     * A new directory for each test, so saved config and data never carry over between tests.
     */
    @TempDir
    File plugins;
    Server server;
    JMTrident plugin;
    Player steve;
    Player alex;
    World world;

    @BeforeEach
    void load() throws Exception {
        server = new Server();
        plugin = (JMTrident) server.getPluginManager().loadPlugin(plugins);
        steve = server.addPlayer("Steve");
        steve.op = true;
        alex = server.addPlayer("Alex");
        world = steve.getWorld();
    }

    /** Changes one line of the saved config.yml, then loads the plugin again. */
    void reloadWithConfig(String line, String replacement) throws Exception {
        Path config = new File(plugin.getDataFolder(), "config.yml").toPath();
        // A plain text replace: if the line is absent the config is left as it was, with no error.
        Files.writeString(config, Files.readString(config).replace(line, replacement));
        load();
    }

    String run(CommandSender sender, String line) {
        server.dispatchCommand(sender, line);
        // Messages pile up, so this returns the newest one even when the command sent nothing new.
        // It returns null only when the sender has no messages at all.
        List<String> messages = sender instanceof Player p ? p.messages : server.getConsoleSender().messages;
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        // Returns the same event object, so callers read cancellation or damage after every
        // listener has run.
        return event;
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    ItemStack hold(Player player) {
        ItemStack trident = ItemUtils.createPoseidonTrident();
        // Overwrites whatever was in the held slot and returns the trident, for events that need
        // the held item.
        player.getInventory().setItem(player.getInventory().heldItemSlot, trident);
        return trident;
    }

    CraftItemEvent craft(Player player, NamespacedKey key, ClickType click) {
        Recipe recipe = server.getRecipe(key);
        // Slot 0 is the result slot of the workbench, so this simulates taking the crafted item
        // with the given click.
        return call(new CraftItemEvent(recipe, player.openInventory(new CraftingInventory(InventoryType.WORKBENCH, recipe)), 0, click));
    }

    EntityDamageByEntityEvent hit(Player attacker, Entity victim) {
        // Every hit starts from 1.0 damage; the values tests expect are what listeners make of it.
        return call(new EntityDamageByEntityEvent(attacker, victim, 1.0));
    }

    int countTridents(Player player) {
        int count = 0;
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            // Counts only Poseidon tridents across every slot, ignoring plain tridents.
            count += ItemUtils.isPoseidonTrident(player.getInventory().getItem(i)) ? 1 : 0;
        }
        return count;
    }
}
