/** Stand-in for Bukkit's org.bukkit.Chunk (only what the plug-in calls). */
package org.bukkit;

import org.bukkit.entity.Entity;

public interface Chunk {
    Entity[] getEntities();
}
