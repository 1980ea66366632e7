// Stand-in for the Paper server API: a world that keeps its dropped items and lightning, and prints what happens in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    /** Host side: every lightning strike, and one line for each particle, sound, drop or strike. */
    public final List<Location> lightningStrikes = new ArrayList<>();
    public final List<String> effects = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
        spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra, null);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data) {
        record("particle " + particle + " x" + count + " at " + location + (data != null ? " " + data : ""));
    }

    public void playSound(Location location, String sound, float volume, float pitch) {
        record("sound " + sound + " at " + location);
    }

    /**
     * Drops at the exact spot, where Bukkit adds a small random offset.
     */
    public Item dropItemNaturally(Location location, ItemStack item) {
        Item entity = new Item(location.clone(), item);
        entities.add(entity);
        record("dropped " + item + " at " + location);
        return entity;
    }

    public void strikeLightning(Location location) {
        lightningStrikes.add(location.clone());
        record("lightning at " + location);
    }

    private void record(String line) {
        effects.add(line);
        Server.print("[" + name + "] " + line);
    }
}
