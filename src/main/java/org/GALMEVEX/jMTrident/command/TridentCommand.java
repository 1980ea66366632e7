package org.GALMEVEX.jMTrident.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.GALMEVEX.jMTrident.JMTrident;
import org.GALMEVEX.jMTrident.data.DataManager;
import org.GALMEVEX.jMTrident.util.ItemUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.jetbrains.annotations.NotNull;

/**
 * Command handler for Poseidon's Trident management.
 *
 * <p>This class implements {@link CommandExecutor} and {@link TabCompleter} to provide
 * commands for trident management. Several commands require permissions or operator status.</p>
 *
 * <h3>Available Commands:</h3>
 * <ul>
 *   <li>{@code /trident give [player]} - Give Poseidon's Trident to yourself or a player</li>
 *   <li>{@code /trident disable recipe <Trident|Spear|Mace>} - Disable a crafting recipe</li>
 *   <li>{@code /trident enable recipe <Trident|Spear|Mace>} - Enable a crafting recipe</li>
 *   <li>{@code /trident remove} - Remove current trident owner's trident</li>
 *   <li>{@code /trident trust <add|remove|list> [player]} - Manage trust list</li>
 *   <li>{@code /trident team <add|remove> <player>} - Manage trident team (operators)</li>
 *   <li>{@code /trident lightning <enable|disable>} - Toggle lightning effects (operators)</li>
 * </ul>
 *
 * <p><strong>Permission Requirements:</strong></p>
 * <ul>
 *   <li>Basic commands (give, disable, enable, remove) require specific permissions</li>
 *   <li>Team and lightning commands require operator status or the jmt.admin permission</li>
 * </ul>
 *
 * @see DataManager for persistence storage
 */
public class TridentCommand implements CommandExecutor, TabCompleter {

    /** Available recipe types for enable/disable operations. */
    private static final List<String> RECIPE_TYPES = List.of("trident", "spear", "mace");

    /** Available limit types for removal operations. */
    private static final List<String> LIMIT_TYPES = List.of("trident", "spear");

    /** Scoreboard team name for trident holders. */
    private static final String TRIDENT_TEAM_NAME = "trident_team";

    /**
     * The plugin reference is kept for the recipe GUI and the global lightning switch, which are
     * reached through it rather than through the data manager.
     */
    private final JMTrident plugin;

    /** Data manager for persistence operations. */
    private final DataManager dataManager;

    /**
     * Creates a new TridentCommand with the specified plugin instance.
     *
     * @param plugin The main plugin instance
     */
    public TridentCommand(JMTrident plugin) {
        // The data manager is read once, so the plugin must already hold its live DataManager when
        // this command is built. A later replacement would not be seen here.
        this.plugin = plugin;
        this.dataManager = plugin.getDataManager();
    }

    /**
     * Handles tab completion for all trident commands.
     *
     * <p>Provides contextual completions based on:
     * <ul>
     *   <li>Current command and argument position</li>
     *   <li>Command-specific valid options</li>
     *   <li>Online player names where appropriate</li>
     * </ul>
     *
     * @param sender The command sender
     * @param command The command being executed
     * @param label The command alias used
     * @param args The command arguments
     * @return List of completion suggestions, or empty list if none
     */
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            // An empty partial matches every option, so pressing tab after "/trident " lists all
            // subcommands.
            String partial = args[0].toLowerCase(Locale.ROOT);
            // team, lightning, head, recipe and limit are suggested here but have no argument
            // completions below, so later positions complete to nothing.
            List<String> suggestions = List.of("give", "disable", "enable", "remove", "trust", "recipe", "limit", "head", "actionbar", "particles", "team", "lightning");
            for (String sub : suggestions) {
                if (sub.startsWith(partial)) {
                    completions.add(sub);
                }
            }
            // "gui" is suggested only to senders with jmt.trident.gui. handleGui itself checks
            // only that the sender is a player.
            if (sender.hasPermission("jmt.trident.gui") && "gui".startsWith(partial)) {
                completions.add("gui");
            }
            return completions;
        }

        if (args.length > 1) {
            String sub = args[0].toLowerCase(Locale.ROOT);
            switch (sub) {
                case "disable", "enable" -> {
                    if (args.length == 2) {
                        if ("recipe".startsWith(args[1].toLowerCase(Locale.ROOT))) {
                            completions.add("recipe");
                        }
                    } else if (args.length == 3 && args[1].equalsIgnoreCase("recipe")) {
                        String partial = args[2].toLowerCase(Locale.ROOT);
                        for (String recipe : RECIPE_TYPES) {
                            if (recipe.toLowerCase(Locale.ROOT).startsWith(partial)) {
                                completions.add(recipe);
                            }
                        }
                    }
                }
                case "remove" -> {
                    if (args.length == 2) {
                        if ("limit".startsWith(args[1].toLowerCase(Locale.ROOT))) {
                            completions.add("limit");
                        }
                    } else if (args.length == 3 && args[1].equalsIgnoreCase("limit")) {
                        String partial = args[2].toLowerCase(Locale.ROOT);
                        LIMIT_TYPES.stream()
                            .filter(type -> type.toLowerCase(Locale.ROOT).startsWith(partial))
                            .forEach(completions::add);
                    }
                }
                case "give" -> {
                    if (args.length == 2) {
                        String partial = args[1].toLowerCase(Locale.ROOT);
                        // Only online players are offered, matching the getPlayerExact lookup in
                        // handleGive.
                        Bukkit.getOnlinePlayers().stream()
                            .map(Player::getName)
                            .filter(name -> name.toLowerCase(Locale.ROOT).startsWith(partial))
                            .forEach(completions::add);
                    }
                }
                case "particles" -> {
                    if (args.length == 2) {
                        String partial = args[1].toLowerCase(Locale.ROOT);
                        List<String> options = List.of("on", "off");
                        for (String opt : options) {
                            if (opt.startsWith(partial)) {
                                completions.add(opt);
                            }
                        }
                    }
                }
                case "trust" -> {
                    if (args.length == 2) {
                        String partial = args[1].toLowerCase(Locale.ROOT);
                        List<String> options = List.of("add", "remove", "list");
                        for (String opt : options) {
                            if (opt.startsWith(partial)) {
                                completions.add(opt);
                            }
                        }
                    } else if (args.length == 3 && (args[1].equalsIgnoreCase("add") || args[1].equalsIgnoreCase("remove"))) {
                        String partial = args[2].toLowerCase(Locale.ROOT);
                        Bukkit.getOnlinePlayers().stream()
                            .map(Player::getName)
                            .filter(name -> name.toLowerCase(Locale.ROOT).startsWith(partial))
                            .forEach(completions::add);
                    }
                }
                case "actionbar" -> {
                    if (args.length == 2) {
                        String partial = args[1].toLowerCase(Locale.ROOT);
                        List<String> options = List.of("on", "off");
                        for (String opt : options) {
                            if (opt.startsWith(partial)) {
                                completions.add(opt);
                            }
                        }
                    }
                }
            }
        }
        return completions;
    }

    /**
     * Handles command execution for trident management commands.
     *
     * <p>Routes commands to appropriate handler methods based on subcommand. Unknown or
     * missing subcommands show the usage.</p>
     *
     * @param sender The command sender
     * @param command The command being executed
     * @param label The command alias used
     * @param args The command arguments
     * @return always true
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // A bare "/trident" shows the usage instead of failing on args[0].
        if (args.length == 0) {
            sendUsage(sender);
            return true;
        }

        // Locale.ROOT keeps subcommand matching independent of the server's default locale, e.g.
        // the Turkish dotless i.
        String sub = args[0].toLowerCase(Locale.ROOT);
        switch (sub) {
            case "give" -> handleGive(sender, args);
            case "disable" -> handleDisable(sender, args);
            case "enable" -> handleEnable(sender, args);
            case "remove" -> handleRemove(sender, args);
            case "trust" -> handleTrust(sender, args);
            case "recipe" -> handleRecipe(sender);
            case "limit" -> handleLimit(sender, args);
            case "head" -> handleHead(sender, args);
            case "actionbar" -> handleActionbar(sender, args);
            case "particles" -> handleParticles(sender, args);
            case "team" -> handleTeam(sender, args);
            case "lightning" -> handleLightning(sender, args);
            case "gui" -> handleGui(sender);
            default -> sendUsage(sender);
        }
        // The method always returns true, so Bukkit never prints the plugin.yml usage. Every error
        // path sends its own message instead.
        return true;
    }

    /**
     * Handles the give subcommand for distributing Poseidon's Trident.
     *
     * <p>Gives the trident to the specified player (or sender if no player specified).
     * Handles inventory space and automatically sets tracking data.</p>
     *
     * @param sender The command sender
     * @param args The command arguments
     */
    private void handleGive(CommandSender sender, String[] args) {
        if (!sender.hasPermission("jmt.trident.give")) {
            sender.sendMessage(Component.text("You do not have permission.", NamedTextColor.RED));
            return;
        }

        Player target;
        if (args.length >= 2) {
            // Only online players whose name matches exactly can receive the trident.
            target = Bukkit.getPlayerExact(args[1]);
            if (target == null) {
                sender.sendMessage(Component.text("Player not found: " + args[1], NamedTextColor.RED));
                return;
            }
        } else {
            // The console has no inventory of its own, so it must name a target.
            if (!(sender instanceof Player p)) {
                sender.sendMessage(Component.text("Specify a player: /trident give <player>", NamedTextColor.RED));
                return;
            }
            target = p;
        }

        ItemStack trident = ItemUtils.createPoseidonTrident();
        // Only the presence of an empty slot is checked. With none (-1), the trident is dropped at
        // the target's location so it is not lost.
        if (target.getInventory().firstEmpty() == -1) {
            target.getWorld().dropItemNaturally(target.getLocation(), trident);
            sender.sendMessage(Component.text("Inventory full. Trident dropped on ground.", NamedTextColor.GOLD));
        } else {
            target.getInventory().addItem(trident);
            sender.sendMessage(Component.text("Given Poseidon's Trident to " + target.getName(), NamedTextColor.GREEN));
        }

        // Notify the target player but suppress if it's the sender receiving
        if (!target.getUniqueId().equals(sender instanceof Player p ? p.getUniqueId() : null)) {
            target.sendMessage(Component.text("You received Poseidon's Trident.", NamedTextColor.AQUA));
        }

        // Update ownership and team
        dataManager.setTridentOwner(target.getUniqueId());
        Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
        Team team = board.getTeam(TRIDENT_TEAM_NAME);
        // The team is created on first use on the main scoreboard. Bukkit's registerNewTeam throws
        // if the name is already registered, so the lookup must come first.
        if (team == null) {
            team = board.registerNewTeam(TRIDENT_TEAM_NAME);
        }
        // Team entries are player names, not UUIDs, so membership follows the name the player had
        // at the time of the give.
        if (!team.hasEntry(target.getName())) {
            team.addEntry(target.getName());
        }
    }

    /**
     * Handles the disable subcommand for crafting recipes.
     *
     * <p>Disables crafting recipes for tridents, spears, or maces.</p>
     *
     * @param sender The command sender
     * @param args The command arguments
     */
    private void handleDisable(CommandSender sender, String[] args) {
        if (!sender.hasPermission("jmt.trident.disable")) {
            sender.sendMessage(Component.text("You do not have permission.", NamedTextColor.RED));
            return;
        }
        // The second argument must be "recipe". Arguments after the type are ignored.
        if (args.length >= 3 && args[1].equalsIgnoreCase("recipe")) {
            // The type is stored upper-case, e.g. "Spear" becomes "SPEAR", and that form is what
            // disableRecipe receives. It is lowered again only for the membership test because
            // RECIPE_TYPES holds lower-case names.
            String type = args[2].toUpperCase(Locale.ROOT);
            if (!RECIPE_TYPES.contains(type.toLowerCase(Locale.ROOT))) {
                sender.sendMessage(Component.text("Recipe type must be Trident, Spear, or Mace.", NamedTextColor.RED));
                return;
            }
            dataManager.disableRecipe(type);
            sender.sendMessage(Component.text("Disabled crafting recipe: " + type, NamedTextColor.GREEN));
            return;
        }
        sender.sendMessage(Component.text("Usage: /trident disable recipe <Trident|Spear|Mace>", NamedTextColor.RED));
    }

    /**
     * Handles the enable subcommand for crafting recipes.
     *
     * <p>Re-enables previously disabled crafting recipes.</p>
     *
     * @param sender The command sender
     * @param args The command arguments
     */
    private void handleEnable(CommandSender sender, String[] args) {
        if (!sender.hasPermission("jmt.trident.enable")) {
            sender.sendMessage(Component.text("You do not have permission.", NamedTextColor.RED));
            return;
        }
        if (args.length >= 3 && args[1].equalsIgnoreCase("recipe")) {
            // This mirrors handleDisable, so enableRecipe receives the same upper-case key, e.g.
            // "MACE", that disableRecipe was given.
            String type = args[2].toUpperCase(Locale.ROOT);
            if (!RECIPE_TYPES.contains(type.toLowerCase(Locale.ROOT))) {
                sender.sendMessage(Component.text("Recipe type must be Trident, Spear, or Mace.", NamedTextColor.RED));
                return;
            }
            dataManager.enableRecipe(type);
            sender.sendMessage(Component.text("Enabled crafting recipe: " + type, NamedTextColor.GREEN));
            return;
        }
        sender.sendMessage(Component.text("Usage: /trident enable recipe <Trident|Spear|Mace>", NamedTextColor.RED));
    }

    /**
     * Handles the remove subcommand for trident ownership and limits.
     *
     * <p>Removes the trident from the current owner's inventory or removes crafting limits
     * for specific weapon types. Updates ownership tracking accordingly.</p>
     *
     * @param sender The command sender
     * @param args The command arguments
     */
    private void handleRemove(CommandSender sender, String[] args) {
        if (!sender.hasPermission("jmt.trident.remove")) {
            sender.sendMessage(Component.text("You do not have permission.", NamedTextColor.RED));
            return;
        }
        // "limit" is matched case-insensitively. Any other second argument, or none, falls through
        // to removing the trident from its owner.
        if (args.length >= 2 && args[1].equalsIgnoreCase("limit")) {
            if (args.length < 3) {
                sender.sendMessage(Component.text("Usage: /trident remove limit <trident|spear>", NamedTextColor.RED));
                return;
            }
            // Unlike recipe types, limit types are passed to the data manager in lower case, e.g.
            // "Spear" becomes "spear".
            String type = args[2].toLowerCase(Locale.ROOT);
            if (!LIMIT_TYPES.contains(type)) {
                sender.sendMessage(Component.text("Type must be trident or spear.", NamedTextColor.RED));
                return;
            }
            // This command only sets the flag to true. Nothing in this class restores a removed
            // limit.
            dataManager.setLimitRemoved(type, true);
            sender.sendMessage(Component.text("Removed limit for " + type + ".", NamedTextColor.GREEN));
            return;
        }

        // Default remove command removes the trident from owner
        UUID ownerId = dataManager.getTridentOwner();
        if (ownerId == null) {
            sender.sendMessage(Component.text("No trident owner set.", NamedTextColor.GOLD));
            return;
        }
        Player owner = Bukkit.getPlayer(ownerId);
        if (owner != null && owner.isOnline()) {
            // The loop clears only the first slot that holds a Poseidon trident and then stops.
            // Any further copies stay in the inventory.
            for (int i = 0; i < owner.getInventory().getSize(); i++) {
                ItemStack item = owner.getInventory().getItem(i);
                if (ItemUtils.isPoseidonTrident(item)) {
                    owner.getInventory().setItem(i, null);
                    sender.sendMessage(Component.text("Removed Poseidon's Trident from " + owner.getName(), NamedTextColor.GREEN));
                    break;
                }
            }
        } else {
            // An offline owner's inventory is not edited. Only the stored ownership is dropped.
            sender.sendMessage(Component.text("Trident owner is offline: ownership cleared, but the trident stays in their inventory.", NamedTextColor.GOLD));
        }
        // Ownership is cleared in every branch that reaches here: when the trident was removed,
        // when no matching item was found in an online owner's inventory, and when the owner is
        // offline.
        dataManager.clearTridentOwner();
    }

    /**
     * Handles the trust subcommand for managing trust relationships.
     *
     * <p>Allows a player to add, remove or list the players on their trust list.</p>
     *
     * @param sender The command sender
     * @param args The command arguments
     */
    private void handleTrust(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("This command is for players only.", NamedTextColor.RED));
            return;
        }
        if (args.length < 2) {
            sender.sendMessage(Component.text("Usage: /trident trust <add|remove|list> [player]", NamedTextColor.RED));
            return;
        }
        String sub = args[1].toLowerCase(Locale.ROOT);
        switch (sub) {
            case "add" -> {
                if (args.length < 3) {
                    sender.sendMessage(Component.text("Usage: /trident trust add <player>", NamedTextColor.RED));
                    return;
                }
                // getPlayerExact matches online players by exact name, so only online players can
                // be added to or removed from a trust list.
                Player other = Bukkit.getPlayerExact(args[2]);
                if (other == null) {
                    sender.sendMessage(Component.text("Player not found.", NamedTextColor.RED));
                    return;
                }
                dataManager.addTrust(player.getUniqueId(), other.getUniqueId());
                sender.sendMessage(Component.text("Added " + other.getName() + " to your trust list.", NamedTextColor.GREEN));
            }
            case "remove" -> {
                if (args.length < 3) {
                    sender.sendMessage(Component.text("Usage: /trident trust remove <player>", NamedTextColor.RED));
                    return;
                }
                Player other = Bukkit.getPlayerExact(args[2]);
                if (other == null) {
                    sender.sendMessage(Component.text("Player not found.", NamedTextColor.RED));
                    return;
                }
                dataManager.removeTrust(player.getUniqueId(), other.getUniqueId());
                sender.sendMessage(Component.text("Removed " + other.getName() + " from your trust list.", NamedTextColor.GREEN));
            }
            case "list" -> {
                List<UUID> list = dataManager.getTrustList(player.getUniqueId());
                if (list.isEmpty()) {
                    sender.sendMessage(Component.text("Your trust list is empty.", NamedTextColor.GRAY));
                    return;
                }
                // getOfflinePlayer may have no name for a UUID the server has never seen. Such
                // entries are skipped, so the printed names can be fewer than the stored list. If
                // all are skipped, the line after "Trust list:" is empty.
                String names = list.stream()
                    .map(u -> Bukkit.getOfflinePlayer(u).getName())
                    .filter(name -> name != null && !name.isEmpty())
                    .collect(Collectors.joining(", "));
                sender.sendMessage(Component.text("Trust list: " + names, NamedTextColor.AQUA));
            }
            default -> sender.sendMessage(Component.text("Usage: /trident trust <add|remove|list> [player]", NamedTextColor.RED));
        }
    }

    /**
     * Handles the recipe subcommand for displaying crafting information.
     *
     * @param sender The command sender
     */
    private void handleRecipe(CommandSender sender) {
        // The recipe text is fixed here and is not read from the registered recipes, so it must be
        // edited by hand if the recipe changes.
        sender.sendMessage(Component.text("Poseidon Trident: 3 Diamond Spears (top), 1 Trident (middle), 1 Heart of the Sea (center bottom), 3 Player Heads (sides).", NamedTextColor.AQUA));
        sender.sendMessage(Component.text("Diamond Spear: use vanilla recipe; max 3 per player.", NamedTextColor.GRAY));
    }

    /**
     * Handles the limit subcommand for quick access to remove limits.
     *
     * @param sender The command sender
     * @param args The command arguments
     */
    private void handleLimit(CommandSender sender, String[] args) {
        if (args.length >= 2 && args[1].equalsIgnoreCase("remove")) {
            // The rebuilt array always has three elements, so handleRemove's "args.length < 3"
            // usage branch never fires from here. A missing type arrives as an empty string and
            // fails the LIMIT_TYPES check instead. handleRemove's own permission check still
            // applies.
            handleRemove(sender, new String[]{"remove", "limit", args.length >= 3 ? args[2] : ""});
            return;
        }
        sender.sendMessage(Component.text("Usage: /trident remove limit <trident|spear>", NamedTextColor.RED));
    }

    /**
     * Handles the head subcommand for giving player heads.
     *
     * @param sender The command sender
     * @param args The command arguments
     */
    private void handleHead(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("This command is for players only.", NamedTextColor.RED));
            return;
        }
        // With no name, the sender's own head is made. With a name, that player must be online.
        // The head always goes to the sender's inventory.
        Player headTarget = (args.length >= 2) ? Bukkit.getPlayerExact(args[1]) : player;
        if (headTarget == null) {
            sender.sendMessage(Component.text("Player not found.", NamedTextColor.RED));
            return;
        }
        ItemStack head = new ItemStack(Material.PLAYER_HEAD, 1);
        head.editMeta(meta -> {
            if (meta instanceof SkullMeta skull) {
                // setOwningPlayer is applied only when the meta really is a SkullMeta. A player
                // head normally yields one, so the check only guards the cast.
                skull.setOwningPlayer(headTarget);
            }
        });
        player.getInventory().addItem(head);
        sender.sendMessage(Component.text("Gave you " + headTarget.getName() + "'s head.", NamedTextColor.GREEN));
    }

    /**
     * Handles the actionbar subcommand for toggling player notifications.
     *
     * @param sender The command sender
     * @param args The command arguments
     */
    private void handleActionbar(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("This command is for players only.", NamedTextColor.RED));
            return;
        }
        // The player check comes first, so the console gets "players only" even if it has the
        // permission.
        if (!sender.hasPermission("jmt.trident.actionbar")) {
            sender.sendMessage(Component.text("You do not have permission.", NamedTextColor.RED));
            return;
        }
        if (args.length < 2) {
            sender.sendMessage(Component.text("Usage: /trident actionbar <on|off>", NamedTextColor.RED));
            return;
        }
        String state = args[1].toLowerCase(Locale.ROOT);
        if (state.equals("on")) {
            // The setting is stored per UUID, so it survives name changes.
            dataManager.setPlayerActionBarEnabled(player.getUniqueId(), true);
            sender.sendMessage(Component.text("Actionbar messages enabled.", NamedTextColor.GREEN));
        } else if (state.equals("off")) {
            dataManager.setPlayerActionBarEnabled(player.getUniqueId(), false);
            sender.sendMessage(Component.text("Actionbar messages disabled.", NamedTextColor.GREEN));
        } else {
            sender.sendMessage(Component.text("Usage: /trident actionbar <on|off>", NamedTextColor.RED));
        }
    }

    /**
     * Sends the command usage information to the sender.
     *
     * @param sender The command sender
     */
    private void sendUsage(CommandSender sender) {
        sender.sendMessage(Component.text("Usage: /trident <give|disable|enable|remove|trust|recipe|limit|head|actionbar|gui> [args]", NamedTextColor.YELLOW));
        sender.sendMessage(Component.text("  /trident give [player] - Give Poseidon's Trident to yourself or a player", NamedTextColor.YELLOW));
        sender.sendMessage(Component.text("  /trident disable recipe <Trident|Spear|Mace> - Disable a crafting recipe", NamedTextColor.YELLOW));
        sender.sendMessage(Component.text("  /trident enable recipe <Trident|Spear|Mace> - Enable a crafting recipe", NamedTextColor.YELLOW));
        sender.sendMessage(Component.text("  /trident remove [limit <trident|spear>] - Remove the trident from its owner or remove limits", NamedTextColor.YELLOW));
        sender.sendMessage(Component.text("  /trident trust <add|remove|list> [player] - Manage your trust list", NamedTextColor.YELLOW));
        sender.sendMessage(Component.text("  /trident recipe - Show the crafting recipe for the trident", NamedTextColor.YELLOW));
        sender.sendMessage(Component.text("  /trident limit remove <trident|spear> - Remove the global crafting limit for a type", NamedTextColor.YELLOW));
        sender.sendMessage(Component.text("  /trident head - Get your own player head", NamedTextColor.YELLOW));
        sender.sendMessage(Component.text("  /trident actionbar <on|off> - Toggle actionbar messages", NamedTextColor.YELLOW));
        sender.sendMessage(Component.text("  /trident particles <on|off> - Toggle lightning particles (operators only)", NamedTextColor.YELLOW));
        // These lines are shown only to operators, although handleTeam and handleLightning also
        // accept holders of jmt.admin.
        if (sender.isOp()) {
            sender.sendMessage(Component.text("  /trident team <add|remove> <player> - Manage trident team (OP only)", NamedTextColor.GOLD));
            sender.sendMessage(Component.text("  /trident lightning <enable|disable> - Toggle global lightning (OP only)", NamedTextColor.GOLD));
        }
        sender.sendMessage(Component.text("  /trident gui - Open the recipe GUI", NamedTextColor.YELLOW));
    }

    /**
     * Handles the gui subcommand to open the crafting GUI.
     * Only players can use this command.
     *
     * @param sender the entity that sent the command (should be a Player)
     */
    private void handleGui(CommandSender sender) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("This command is for players only.", NamedTextColor.RED));
            return;
        }
        // Only players reach this point, since the GUI needs an inventory view to open.
        plugin.getRecipeGUI().openCraftingGUI(player);
    }

    /**
     * Handles the particles subcommand for toggling lightning particle effects.
     *
     * <p>Operator-only command that stores the sender's lightning particle setting.
     * Any argument other than "on" disables the particles.</p>
     *
     * @param sender The command sender
     * @param args The command arguments
     */
    private void handleParticles(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("This command is for players only.", NamedTextColor.RED));
            return;
        }

        if (!player.isOp()) {
            player.sendMessage(Component.text("Only operators can toggle lightning particles.", NamedTextColor.RED));
            return;
        }

        if (args.length < 2) {
            player.sendMessage(Component.text("Usage: /trident particles <on|off>", NamedTextColor.YELLOW));
            return;
        }

        String action = args[1].toLowerCase(Locale.ROOT);
        // Any value other than "on", including typos, disables the particles. Unlike actionbar, no
        // usage message is shown for bad input.
        boolean enable = action.equals("on");

        dataManager.setParticlesEnabled(player.getUniqueId(), enable);

        if (enable) {
            player.sendMessage(Component.text("Lightning particles enabled!", NamedTextColor.AQUA));
        } else {
            player.sendMessage(Component.text("Lightning particles disabled.", NamedTextColor.GRAY));
        }
    }

    /**
     * Handles the team subcommand for managing trident ownership teams.
     *
     * <p>Command for operators or holders of jmt.admin that manages which players belong
     * to the trident team.</p>
     *
     * @param sender The command sender
     * @param args The command arguments
     */
    private void handleTeam(CommandSender sender, String[] args) {
        // Either operator status or jmt.admin is enough. Plain players with neither are refused.
        if (!sender.isOp() && !sender.hasPermission("jmt.admin")) {
            sender.sendMessage(Component.text("You do not have permission.", NamedTextColor.RED));
            return;
        }
        if (args.length < 3) {
            sender.sendMessage(Component.text("Usage: /trident team <add|remove> <player>", NamedTextColor.RED));
            return;
        }
        String action = args[1].toLowerCase(Locale.ROOT);
        // The player is looked up before the action is checked, so an invalid action with an
        // unknown name reports "Player not found" rather than the usage line.
        Player target = Bukkit.getPlayerExact(args[2]);
        if (target == null) {
            sender.sendMessage(Component.text("Player not found.", NamedTextColor.RED));
            return;
        }
        // The team is also created on "remove", so a first remove leaves an empty team registered.
        Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
        Team team = board.getTeam(TRIDENT_TEAM_NAME);
        if (team == null) {
            team = board.registerNewTeam(TRIDENT_TEAM_NAME);
        }
        if (action.equals("add")) {
            if (team.hasEntry(target.getName())) {
                sender.sendMessage(Component.text(target.getName() + " is already on the trident team.", NamedTextColor.YELLOW));
            } else {
                team.addEntry(target.getName());
                sender.sendMessage(Component.text(target.getName() + " added to trident team.", NamedTextColor.GREEN));
            }
        } else if (action.equals("remove")) {
            if (!team.hasEntry(target.getName())) {
                sender.sendMessage(Component.text(target.getName() + " is not on the trident team.", NamedTextColor.YELLOW));
            } else {
                team.removeEntry(target.getName());
                sender.sendMessage(Component.text(target.getName() + " removed from trident team.", NamedTextColor.GREEN));
            }
        } else {
            sender.sendMessage(Component.text("Usage: /trident team <add|remove> <player>", NamedTextColor.RED));
        }
    }

    /**
     * Handles the lightning subcommand for toggling global lightning effects.
     *
     * <p>Command for operators or holders of jmt.admin that turns global lightning effects
     * on or off.</p>
     *
     * @param sender The command sender
     * @param args The command arguments
     */
    private void handleLightning(CommandSender sender, String[] args) {
        if (!sender.isOp() && !sender.hasPermission("jmt.admin")) {
            sender.sendMessage(Component.text("You do not have permission.", NamedTextColor.RED));
            return;
        }
        if (args.length < 2) {
            sender.sendMessage(Component.text("Usage: /trident lightning <enable|disable>", NamedTextColor.RED));
            return;
        }
        String action = args[1].toLowerCase(Locale.ROOT);
        if (action.equals("enable")) {
            // The lightning switch is global, unlike particles and actionbar, which are stored per
            // player UUID.
            plugin.setLightningEnabled(true);
            sender.sendMessage(Component.text("Lightning effects enabled.", NamedTextColor.GREEN));
        } else if (action.equals("disable")) {
            plugin.setLightningEnabled(false);
            sender.sendMessage(Component.text("Lightning effects disabled.", NamedTextColor.RED));
        } else {
            sender.sendMessage(Component.text("Usage: /trident lightning <enable|disable>", NamedTextColor.RED));
        }
    }
}
