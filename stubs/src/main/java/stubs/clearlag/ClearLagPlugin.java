/** Stand-in for the ClearLag plug-in: clear(world) removes dropped items after listeners saw EntityRemoveEvent. */
package stubs.clearlag;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import me.minebuilders.clearlag.events.EntityRemoveEvent;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class ClearLagPlugin implements Plugin {
    private final PluginDescriptionFile description = new PluginDescriptionFile("ClearLag", "3.1.6", ClearLagPlugin.class.getName());
    private volatile boolean enabled;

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

    @Override
    public void onEnable() {
        enabled = true;
    }

    @Override
    public void onDisable() {
        enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public File getDataFolder() {
        return new File(((CraftServer) Bukkit.getServer()).getPluginsFolder(), getName());
    }

    @Override
    public InputStream getResource(String filename) {
        return null;
    }
}
