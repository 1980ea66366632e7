/*
 * Drives each /trident subcommand through PluginHost.run and checks the last message sent back. It
 * also checks the state the command leaves behind: DataManager values, data.yml on disk, the main
 * scoreboard's trident_team, crafting outcomes and tab completion. Steve is an operator and Alex
 * is not, so the permission checks are tested by sending the same line from each.
 */
package org.GALMEVEX.jMTrident;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.GALMEVEX.jMTrident.util.ItemUtils;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;

class CommandTest extends PluginHost {

    /**
     * Looks the team up fresh on every call, so assertions see entries added or removed by earlier
     * commands in the same test.
     */
    Team team() {
        return server.getScoreboardManager().getMainScoreboard().getTeam("trident_team");
    }

    @Test
    void startSavesFilesRegistersRecipeAndAnswersCommand() {
        // Both files sit under the plugin's folder inside the temporary plugins directory, which
        // shows the plugin writes them at start.
        assertTrue(new File(plugins, "JMTrident/config.yml").isFile());
        assertTrue(new File(plugins, "JMTrident/data.yml").isFile());
        assertNotNull(server.getRecipe(plugin.getRecipeManager().getCustomTridentRecipeKey()));
        assertTrue(plugin.isLightningEnabled());
        run(alex, "trident");
        // A bare "/trident" with no subcommand answers with the usage text, whose first line is
        // checked.
        assertTrue(alex.messages.get(0).startsWith("Usage: /trident"));
    }

    @Test
    void giveRecordsOwnerAndJoinsTeam() {
        // The give confirmation goes to the sender, while the receiver gets its own message,
        // checked below as Alex's first.
        assertEquals("Given Poseidon's Trident to Alex", run(steve, "trident give Alex"));
        assertEquals(1, countTridents(alex));
        ItemMeta meta = alex.getInventory().getItem(0).getItemMeta();
        // The trident carries its own attack modifiers: 8.0 damage, and attack speed modifiers
        // that sum to −2.4. They are summed with a tolerance because several doubles may add up.
        assertEquals(8.0, meta.getAttributeModifiers(Attribute.ATTACK_DAMAGE).iterator().next().getAmount());
        assertEquals(-2.4, meta.getAttributeModifiers(Attribute.ATTACK_SPEED).stream().mapToDouble(AttributeModifier::getAmount).sum(), 1e-9);
        assertEquals("You received Poseidon's Trident.", alex.messages.get(0));
        // Giving records the receiver as the single trident owner and adds them to the team, the
        // same as crafting does.
        assertEquals(alex.getUniqueId(), plugin.getDataManager().getTridentOwner());
        assertTrue(team().hasEntry("Alex"));
    }

    @Test
    void giveDropsWhenFullAndRefusesBadTargets() {
        // Slots 0 to 35 are the hotbar and main storage, so no slot is left for the trident.
        for (int i = 0; i < 36; i++) {
            alex.getInventory().setItem(i, new ItemStack(Material.STICK));
        }
        assertEquals("Inventory full. Trident dropped on ground.", run(steve, "trident give Alex"));
        // The dropped trident is the only entity in the world.
        assertEquals(1, world.getEntities().size());
        assertEquals("Player not found: Nobody", run(steve, "trident give Nobody"));
        assertEquals("Specify a player: /trident give <player>", run(server.getConsoleSender(), "trident give"));
        // Alex gets the permission message even without a name, so permission is checked before
        // the arguments.
        assertEquals("You do not have permission.", run(alex, "trident give"));
    }

    @Test
    void recipeSwitchesAreStoredAndChecked() {
        // The type is case-insensitive: "Spear" and "spear" both resolve to SPEAR.
        assertEquals("Disabled crafting recipe: SPEAR", run(steve, "trident disable recipe Spear"));
        File data = new File(plugin.getDataFolder(), "data.yml");
        // Read from disk rather than from DataManager, proving the switch is saved straight away
        // in upper case under disabled-recipes.
        assertEquals(List.of("SPEAR"), YamlConfiguration.loadConfiguration(data).getStringList("disabled-recipes"));
        // A disabled recipe cancels the craft even for an operator.
        assertTrue(craft(steve, SPEAR, ClickType.LEFT).isCancelled());
        assertEquals("Enabled crafting recipe: SPEAR", run(steve, "trident enable recipe spear"));
        assertFalse(craft(steve, SPEAR, ClickType.LEFT).isCancelled());
        assertEquals("Recipe type must be Trident, Spear, or Mace.", run(steve, "trident disable recipe Bow"));
        // Leaving out the word "recipe" gives the usage line rather than the type error.
        assertEquals("Usage: /trident enable recipe <Trident|Spear|Mace>", run(steve, "trident enable Mace"));
        assertEquals("You do not have permission.", run(alex, "trident disable recipe Mace"));
    }

    @Test
    void removeTakesTridentAndClearsOwner() {
        run(steve, "trident give Alex");
        // remove needs no player name; it acts on whoever DataManager records as the owner.
        assertEquals("Removed Poseidon's Trident from Alex", run(steve, "trident remove"));
        assertEquals(0, countTridents(alex));
        assertNull(plugin.getDataManager().getTridentOwner());
        // After the owner is cleared, a second remove has no one to act on.
        assertEquals("No trident owner set.", run(steve, "trident remove"));
    }

    @Test
    void limitRemovalLetsSpearsAndSecondTridentBeCrafted() {
        assertEquals("Removed limit for spear.", run(steve, "trident remove limit spear"));
        // Four spear crafts in a row succeed, one more than the default limit of three.
        for (int i = 0; i < 4; i++) {
            assertFalse(craft(alex, SPEAR, ClickType.LEFT).isCancelled());
        }
        // The count stays at zero, so removing the limit also stops counting, not just refusing.
        assertEquals(0, plugin.getDataManager().getSpearCraftCount(alex.getUniqueId()));
        // Giving Steve the trident sets an owner, which would normally block another trident
        // craft.
        run(steve, "trident give Steve");
        // The words "limit remove" in this order are accepted as well as "remove limit".
        assertEquals("Removed limit for trident.", run(steve, "trident limit remove Trident"));
        assertFalse(craft(alex, plugin.getRecipeManager().getCustomTridentRecipeKey(), ClickType.LEFT).isCancelled());
        assertTrue(plugin.getDataManager().isLimitRemoved("trident"));
    }

    @Test
    void limitArgumentsAreChecked() {
        // mace has no limit to lift, and only trident and spear are accepted.
        assertEquals("Type must be trident or spear.", run(steve, "trident remove limit mace"));
        assertEquals("Usage: /trident remove limit <trident|spear>", run(steve, "trident remove limit"));
        // With the type missing, "limit remove" answers with the type error, while "remove limit"
        // answers with the usage line.
        assertEquals("Type must be trident or spear.", run(steve, "trident limit remove"));
        assertEquals("Usage: /trident remove limit <trident|spear>", run(steve, "trident limit"));
        // None of the rejected lines changed the spear flag.
        assertFalse(plugin.getDataManager().isLimitRemoved("spear"));
    }

    @Test
    void trustIsStoredAndListed() {
        // Trust lists are kept per player: Alex's entry for Steve leaves Steve's own list empty.
        assertEquals("Added Steve to your trust list.", run(alex, "trident trust add Steve"));
        assertEquals("Trust list: Steve", run(alex, "trident trust list"));
        assertEquals("Your trust list is empty.", run(steve, "trident trust list"));
        assertEquals("Removed Steve from your trust list.", run(alex, "trident trust remove Steve"));
        assertEquals("Your trust list is empty.", run(alex, "trident trust list"));
        assertEquals("Player not found.", run(alex, "trident trust add Nobody"));
        assertEquals("Usage: /trident trust add <player>", run(alex, "trident trust add"));
        assertEquals("Usage: /trident trust <add|remove|list> [player]", run(alex, "trident trust"));
        // The console has no trust list, so even list is refused for it.
        assertEquals("This command is for players only.", run(server.getConsoleSender(), "trident trust list"));
    }

    @Test
    void recipeTextShowsTwoLines() {
        run(alex, "trident recipe");
        // The recipe subcommand sends exactly two lines, one per craftable item.
        assertEquals(2, alex.messages.size());
        assertTrue(alex.messages.get(0).startsWith("Poseidon Trident: 3 Diamond Spears"));
        assertEquals("Diamond Spear: use vanilla recipe; max 3 per player.", alex.messages.get(1));
    }

    @Test
    void headGivesPlayerHead() {
        assertEquals("Gave you Alex's head.", run(steve, "trident head Alex"));
        // The head lands in slot 0, the first empty slot in Steve's inventory.
        ItemStack head = steve.getInventory().getItem(0);
        assertEquals(Material.PLAYER_HEAD, head.getType());
        assertEquals(alex, ((SkullMeta) head.getItemMeta()).getOwningPlayer());
        assertEquals("Player not found.", run(steve, "trident head Nobody"));
    }

    @Test
    void actionbarSwitchIsStoredAndSkipsPlayer() {
        // The action bar text appears only while the Poseidon trident is in hand, so Alex holds
        // one first.
        hold(alex);
        assertEquals("Actionbar messages disabled.", run(alex, "trident actionbar off"));
        assertFalse(plugin.getDataManager().isPlayerActionBarEnabled(alex.getUniqueId()));
        ticks(1);
        // With the switch off, a tick of the action bar task sends nothing to Alex.
        assertTrue(alex.actionBars.isEmpty());
        assertEquals("Actionbar messages enabled.", run(alex, "trident actionbar on"));
        ticks(10);
        // Over ten ticks with the switch on, Alex gets exactly one action bar message.
        assertEquals(List.of("⚡ Poseidon's Trident Ready"), alex.actionBars);
        assertEquals("Usage: /trident actionbar <on|off>", run(alex, "trident actionbar maybe"));
    }

    @Test
    void particlesSwitchIsForOperators() {
        // The refusal comes before any change, so Alex's particle flag stays false.
        assertEquals("Only operators can toggle lightning particles.", run(alex, "trident particles on"));
        assertFalse(plugin.getDataManager().hasParticlesEnabled(alex.getUniqueId()));
        assertEquals("Lightning particles enabled!", run(steve, "trident particles on"));
        assertTrue(plugin.getDataManager().hasParticlesEnabled(steve.getUniqueId()));
        // Any value other than "on" turns particles off; "maybe" is not rejected.
        assertEquals("Lightning particles disabled.", run(steve, "trident particles maybe"));
        assertFalse(plugin.getDataManager().hasParticlesEnabled(steve.getUniqueId()));
    }

    @Test
    void teamCommandChangesEntriesForAdminsOnly() {
        assertEquals("You do not have permission.", run(alex, "trident team add Alex"));
        assertEquals("Alex added to trident team.", run(steve, "trident team add Alex"));
        assertTrue(team().hasEntry("Alex"));
        assertEquals("Alex is already on the trident team.", run(steve, "trident team add Alex"));
        // Granting jmt.admin is enough for a non-operator to change team entries.
        alex.permissions.add("jmt.admin");
        assertEquals("Alex removed from trident team.", run(alex, "trident team remove Alex"));
        assertFalse(team().hasEntry("Alex"));
        assertEquals("Player not found.", run(steve, "trident team add Nobody"));
        assertEquals("Usage: /trident team <add|remove> <player>", run(steve, "trident team add"));
    }

    @Test
    void lightningSwitchStopsStrikes() {
        assertEquals("You do not have permission.", run(alex, "trident lightning disable"));
        assertEquals("Lightning effects disabled.", run(steve, "trident lightning disable"));
        assertFalse(plugin.isLightningEnabled());
        hold(steve);
        // With lightning off, a hit from the base 1.0 comes out at 3.0. With lightning on it is
        // 15.0 with one strike, so the strike adds 12.
        assertEquals(3.0, hit(steve, alex).getDamage());
        assertTrue(world.lightningStrikes.isEmpty());
        run(steve, "trident lightning enable");
        assertEquals(15.0, hit(steve, alex).getDamage());
        assertEquals(1, world.lightningStrikes.size());
    }

    @Test
    void guiShowsRecipeAndCancelsClicks() {
        run(alex, "trident gui");
        InventoryView view = alex.getOpenInventory();
        Inventory top = view.getTopInventory();
        assertEquals(InventoryType.WORKBENCH, top.getType());
        // The view matches RecipeGUI: the result slot 0 holds the Poseidon trident, and slots 1 to
        // 9 hold the grid cells in order.
        assertTrue(ItemUtils.isPoseidonTrident(top.getItem(0)));
        List<ItemStack> grid = plugin.getRecipeManager().getRecipeIngredients("TRIDENT");
        for (int i = 0; i < 9; i++) {
            assertEquals(grid.get(i).getType(), top.getItem(i + 1).getType());
        }
        // Clicking the result slot is cancelled, and Alex's first slot is still empty, so nothing
        // was taken.
        assertTrue(call(new InventoryClickEvent(view, 0, ClickType.LEFT)).isCancelled());
        assertEquals(0, alex.getInventory().firstEmpty());
        assertEquals("This command is for players only.", run(server.getConsoleSender(), "trident gui"));
    }

    @Test
    void usageShowsOperatorLinesToOperatorsOnly() {
        // An unknown subcommand gives the same usage text as a bare command.
        run(alex, "trident nonsense");
        run(steve, "trident");
        // Operators see two more usage lines than other players, 14 against 12.
        assertEquals(12, alex.messages.size());
        assertEquals(14, steve.messages.size());
        assertTrue(steve.messages.contains("  /trident lightning <enable|disable> - Toggle global lightning (OP only)"));
    }

    @Test
    void tabCompletionFollowsArguments() {
        TabCompleter completer = plugin.getCommand("trident").getTabCompleter();
        // Completions keep only the candidates that start with the typed text, in the command's
        // own order. Prefix matching ignores case, as "al" gives Alex and "S" gives Steve.
        assertEquals(List.of("give", "gui"), completer.onTabComplete(alex, null, "trident", new String[]{"g"}));
        assertEquals(List.of("spear"), completer.onTabComplete(alex, null, "trident", new String[]{"disable", "recipe", "sp"}));
        assertEquals(List.of("trident", "spear"), completer.onTabComplete(alex, null, "trident", new String[]{"remove", "limit", ""}));
        assertEquals(List.of("on", "off"), completer.onTabComplete(alex, null, "trident", new String[]{"actionbar", "o"}));
        assertEquals(List.of("Alex"), completer.onTabComplete(alex, null, "trident", new String[]{"trust", "add", "al"}));
        assertEquals(List.of("Steve"), completer.onTabComplete(alex, null, "trident", new String[]{"give", "S"}));
    }
}
