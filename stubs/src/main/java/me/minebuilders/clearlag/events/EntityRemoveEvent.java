/** Stand-in for ClearLag's me.minebuilders.clearlag.events.EntityRemoveEvent: the entities about to be removed. */
package me.minebuilders.clearlag.events;

import java.util.List;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityRemoveEvent extends Event {
    private final List<Entity> entities;

    /**
     * The world is dropped, unlike ClearLag's event, which keeps it.
     */
    public EntityRemoveEvent(List<Entity> entities, World world) {
        this.entities = entities;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntityList() {
        return entities;
    }
}
