// Stand-in for the Paper server API: players, recipes, commands, scheduler and scoreboard of one server, and its clock.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    /** Host side: the commands and permission defaults that plugin.yml declares. */
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final Map<String, String> permissionDefaults = new HashMap<>();

    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final World world = new World("world");

    public Server() {
        Bukkit.setServer(this);
        addRecipe(new ShapedRecipe(NamespacedKey.minecraft("diamond_spear"), new ItemStack(Material.DIAMOND_SPEAR)));
        addRecipe(new ShapedRecipe(NamespacedKey.minecraft("mace"), new ItemStack(Material.MACE)));
    }

    /** Host side: prints one line of what the server does. */
    public static void print(String line) {
        System.out.println(line);
    }

    public static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    /** Host side: a player who joins at the world's spawn, with a UUID made from the name. */
    public Player addPlayer(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Player player = new Player(id, name, new Location(world, 0, 64, 0));
        players.put(id, player);
        return player;
    }

    /** Host side: one tick of the clock; cooldowns count down, then due tasks run. */
    public void tick() {
        players.values().forEach(Player::tickCooldowns);
        scheduler.tick();
    }

    public void broadcast(Component message) {
        String text = plain(message);
        for (Player player : getOnlinePlayers()) {
            player.messages.add(text);
        }
        console.messages.add(text);
        print("[broadcast] " + text);
    }

    public Collection<Player> getOnlinePlayers() {
        List<Player> online = new ArrayList<>();
        for (Player player : players.values()) {
            if (player.isOnline()) {
                online.add(player);
            }
        }
        return online;
    }

    public Player getPlayerExact(String name) {
        for (Player player : getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        Player player = players.get(id);
        return player != null && player.isOnline() ? player : null;
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player known = players.get(id);
        if (known != null) {
            return known;
        }
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return null;
            }

            @Override
            public UUID getUniqueId() {
                return id;
            }
        };
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public Inventory createInventory(InventoryHolder holder, InventoryType type, Component title) {
        // The holder argument is dropped, unlike Bukkit, where the created inventory keeps its
        // holder for getHolder.
        return new Inventory(type, title);
    }

    /** Adds a recipe unless one is already registered under its key. */
    public boolean addRecipe(Recipe recipe) {
        return recipes.putIfAbsent(((Keyed) recipe).getKey(), recipe) == null;
    }

    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Runs a command line without its slash: the first word names the command, the rest are its arguments. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage(Component.text("Unknown command: " + words[0]));
            return false;
        }
        // The executor runs without the command's permission check and a false result sends no
        // usage message, unlike Bukkit's PluginCommand, which tests the permission first and sends
        // the usage text on false.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
