/** Stand-in for Bukkit's org.bukkit.entity.Entity (with Nameable's custom name; only what is called). */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender {
    EntityType getType();

    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    void remove();

    void setVelocity(Vector velocity);

    void setCustomName(String name);

    void setCustomNameVisible(boolean flag);

    void setGlowing(boolean flag);

    void setInvulnerable(boolean flag);

    void setGravity(boolean gravity);

    boolean addPassenger(Entity passenger);

    boolean removePassenger(Entity passenger);
}
