/** Stand-in for CraftBukkit's CraftEntity: type, id, position, custom name and passengers (looks and physics are not simulated). */
package org.bukkit.craftbukkit.v1_14_R1.entity;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.util.Vector;

public abstract class CraftEntity implements Entity {
    private final EntityType type;
    private final UUID uniqueId;
    private Location location;
    private String customName;
    private final List<CraftEntity> passengers = new CopyOnWriteArrayList<>();
    private CraftEntity vehicle;

    protected CraftEntity(EntityType type, UUID uniqueId, Location location) {
        this.type = type;
        this.uniqueId = uniqueId;
        this.location = location;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    /** Refuses an entity that carries passengers, as CraftBukkit 1.14 does; a passenger gets off first. */
    @Override
    public boolean teleport(Location target) {
        if (!passengers.isEmpty()) {
            return false;
        }
        if (vehicle != null) {
            vehicle.removePassenger(this);
        }
        if (target.getWorld() != getWorld() && ((CraftWorld) getWorld()).removeEntity(this)) {
            ((CraftWorld) target.getWorld()).addEntity(this);
        }
        location = target.clone();
        return true;
    }

    @Override
    public void remove() {
        ((CraftWorld) getWorld()).removeEntity(this);
        if (vehicle != null) {
            vehicle.removePassenger(this);
        }
        for (CraftEntity passenger : passengers) {
            removePassenger(passenger);
        }
    }

    /** A new passenger sits where its vehicle is. */
    @Override
    public boolean addPassenger(Entity passenger) {
        CraftEntity rider = (CraftEntity) passenger;
        if (rider == this || rider.vehicle == this) {
            return false;
        }
        if (rider.vehicle != null) {
            rider.vehicle.removePassenger(rider);
        }
        rider.vehicle = this;
        rider.location = location.clone();
        passengers.add(rider);
        return true;
    }

    @Override
    public boolean removePassenger(Entity passenger) {
        if (passengers.remove(passenger)) {
            ((CraftEntity) passenger).vehicle = null;
        }
        return true;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    /** The custom name when set, as Bukkit does, else the type's name. */
    @Override
    public String getName() {
        return customName != null ? customName : type.getName();
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
    }

    @Override
    public void setGlowing(boolean flag) {
    }

    @Override
    public void setInvulnerable(boolean flag) {
    }

    @Override
    public void setGravity(boolean gravity) {
    }

    @Override
    public void setVelocity(Vector velocity) {
    }

    /** Entities other than players drop messages, as Bukkit does. */
    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean isOp() {
        return false;
    }

    @Override
    public boolean hasPermission(String name) {
        // Every node gives false here because isOp is false; in Bukkit an entity is granted any
        // declared node whose default is true.
        return isOp();
    }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return Collections.emptySet();
    }
}
