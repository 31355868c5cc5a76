/** Stand-in for ClearLag's me.minebuilders.clearlag.events.EntityRemoveEvent: the entities about to be removed. */
package me.minebuilders.clearlag.events;

import java.util.List;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EntityRemoveEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final World world;
    private final List<Entity> entities;

    public EntityRemoveEvent(List<Entity> entities, World world) {
        this.entities = entities;
        this.world = world;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntityList() {
        return entities;
    }

    public World getWorld() {
        return world;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
