// Stand-in for the Paper server API: a player, who keeps and prints what they are sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffect;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    /** Host side: what the player was sent, state the host sets, and permissions granted. */
    public final List<String> messages = new ArrayList<>();
    public final List<String> actionBars = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();
    public final List<PotionEffect> potionEffects = new ArrayList<>();
    public final Set<String> permissions = new HashSet<>();
    public boolean op;
    public boolean online = true;
    public boolean sneaking;

    public Player(UUID uniqueId, String name, Location location) {
        super(uniqueId, name, location);
    }

    @Override
    public void sendMessage(Component message) {
        String text = Server.plain(message);
        messages.add(text);
        Server.print(getName() + " <- " + text);
    }

    public void sendActionBar(Component message) {
        String text = Server.plain(message);
        actionBars.add(text);
        Server.print(getName() + " [action bar] " + text);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound.name());
        Server.print(getName() + " [sound] " + sound);
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        Server.print(getName() + " opens a " + top.getType() + " view");
        return super.openInventory(top);
    }

    /** Op, granted on the host side, or declared in plugin.yml with default true. */
    @Override
    public boolean hasPermission(String permission) {
        // An op passes every check here, yet in Bukkit an op lacks a permission declared default
        // false, and there a non-op also gets one declared default not op.
        return op || permissions.contains(permission)
                || "true".equals(Bukkit.getServer().permissionDefaults.get(permission));
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public double getHeight() {
        return 1.8;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return potionEffects;
    }

    /** Arm swings are animations only, and nothing here draws them. */
    public void swingMainHand() {
    }

    public void swingOffHand() {
    }
}
