/*
 * Starts the plugin. On enable it writes the default config if none exists, loads saved data and
 * reads the global lightning switch. It then registers the custom recipes and hooks the event
 * listeners, the /trident command and three repeating tasks into the server. The managers it
 * creates are shared through the getters, so the listeners, tasks and command all use one
 * DataManager and one RecipeManager. Creation order matters because later objects read earlier
 * ones through those getters.
 */
package org.GALMEVEX.jMTrident;

import org.GALMEVEX.jMTrident.command.TridentCommand;
import org.GALMEVEX.jMTrident.data.DataManager;
import org.GALMEVEX.jMTrident.gui.RecipeGUI;
import org.GALMEVEX.jMTrident.listener.CraftingListener;
import org.GALMEVEX.jMTrident.listener.EnderChestListener;
import org.GALMEVEX.jMTrident.listener.PlayerDeathListener;
import org.GALMEVEX.jMTrident.listener.TridentCombatListener;
import org.GALMEVEX.jMTrident.listener.VoidDestroyListener;
import org.GALMEVEX.jMTrident.recipe.RecipeManager;
import org.GALMEVEX.jMTrident.task.ActionBarTask;
import org.GALMEVEX.jMTrident.task.ParticleDisplayTask;
import org.GALMEVEX.jMTrident.task.TridentCheckTask;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's start: creates the data, recipes and recipe view, registers the listeners and the
 * /trident command, and schedules the tasks.
 */
public final class JMTrident extends JavaPlugin {

    private DataManager dataManager;
    private RecipeManager recipeManager;
    private RecipeGUI recipeGUI;
    /**
     * Held only in memory: the setter changes it without writing config.yml, so the next enable
     * reads it from the config again.
     */
    private boolean lightningEnabled;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        dataManager = new DataManager(this);
        dataManager.load();
        // Falls back to true when config.yml lacks the key.
        lightningEnabled = getConfig().getBoolean("lightning-enabled", true);
        recipeManager = new RecipeManager(this);
        recipeManager.registerRecipes();
        // Must come after recipeManager is assigned, because the RecipeGUI constructor reads it
        // through getRecipeManager().
        recipeGUI = new RecipeGUI(this);

        PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new CraftingListener(this), this);
        pluginManager.registerEvents(new EnderChestListener(), this);
        pluginManager.registerEvents(new PlayerDeathListener(), this);
        pluginManager.registerEvents(new TridentCombatListener(this), this);
        pluginManager.registerEvents(new VoidDestroyListener(this), this);
        // The same RecipeGUI instance opens the recipe view and listens for clicks, cancelling
        // clicks in any view that has its title.
        pluginManager.registerEvents(recipeGUI, this);

        TridentCommand tridentCommand = new TridentCommand(this);
        // getCommand returns null unless "trident" is declared in the plugin description, so that
        // declaration is a precondition here.
        PluginCommand command = getCommand("trident");
        command.setExecutor(tridentCommand);
        command.setTabCompleter(tridentCommand);

        // Periods are in server ticks, with no initial delay. At 20 ticks per second the action
        // bar task runs every half second, the particle task every tenth of a second and the
        // trident check once a second.
        getServer().getScheduler().runTaskTimer(this, new ActionBarTask(this), 0L, 10L);
        getServer().getScheduler().runTaskTimer(this, new ParticleDisplayTask(this), 0L, 2L);
        getServer().getScheduler().runTaskTimer(this, new TridentCheckTask(this), 0L, 20L);
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RecipeGUI getRecipeGUI() {
        return recipeGUI;
    }

    public boolean isLightningEnabled() {
        return lightningEnabled;
    }

    public void setLightningEnabled(boolean lightningEnabled) {
        this.lightningEnabled = lightningEnabled;
    }
}
