/** Stand-in for Bukkit's org.bukkit.block.BlockState (only what the plug-in calls). */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.material.MaterialData;

public interface BlockState {
    Block getBlock();

    Material getType();

    Location getLocation();

    @Deprecated
    MaterialData getData();

    BlockData getBlockData();

    void setBlockData(BlockData data);

    boolean update();
}
