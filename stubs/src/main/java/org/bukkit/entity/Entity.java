// Stand-in for the Paper server API: an entity with a place in a world and the motion that combat reads.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final UUID uniqueId;
    /** Host side: where the entity is and how it moves. */
    public Location location;
    public Vector velocity = new Vector(0, 0, 0);
    public boolean onGround = true;
    public boolean inWater;
    public float fallDistance;
    private boolean glowing;

    public Entity(UUID uniqueId, Location location) {
        this.uniqueId = uniqueId;
        this.location = location;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Returns the stored vector, so changing it moves the entity; Bukkit returns a copy.
     */
    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public boolean isInWater() {
        return inWater;
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }
}
