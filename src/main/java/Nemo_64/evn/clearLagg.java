package Nemo_64.evn;

import java.util.ArrayList;

import me.minebuilders.clearlag.events.EntityRemoveEvent;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Keeps ClearLag from removing the shops' display items.
 */
public class clearLagg implements Listener {

	/**
	 * The marker name generateItem gives its display items.
	 */
	private String name = "/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/";
	
	@EventHandler
	public void onEntityRemove(EntityRemoveEvent e) {
		// This iterates over a copy, so removeEntity can change the event's list during the loop.
		for(Entity entity : new ArrayList<>(e.getEntityList())) {
			// The type is checked before the cast, so only dropped items are cast. The name must
			// match exactly.
			if(entity.getType() == EntityType.DROPPED_ITEM && ((Item) entity).getName().equals(name)) {
				e.removeEntity(entity);
			}
		}
	}
	
}
