/** Stand-in for the ClearLag plug-in: clear(world) removes dropped items after listeners saw EntityRemoveEvent. */
package stubs.clearlag;

import stubs.StandInPlugin;
import java.util.ArrayList;
import java.util.List;
import me.minebuilders.clearlag.events.EntityRemoveEvent;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class ClearLagPlugin extends StandInPlugin {
    public ClearLagPlugin() {
        super("ClearLag", "3.1.6");
    }

    /** Host-facing: one clear of the world's dropped items; returns how many were removed. */
    public int clear(World world) {
        List<Entity> entities = new ArrayList<Entity>();
        for (Entity entity : world.getEntities()) {
            if (entity.getType() == EntityType.DROPPED_ITEM) {
                entities.add(entity);
            }
        }
        EntityRemoveEvent event = new EntityRemoveEvent(entities, world);
        Bukkit.getServer().getPluginManager().callEvent(event);
        for (Entity entity : event.getEntityList()) {
            entity.remove();
        }
        return event.getEntityList().size();
    }
}
