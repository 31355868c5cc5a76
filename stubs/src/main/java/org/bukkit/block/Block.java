/** Stand-in for Bukkit's org.bukkit.block.Block (only what the plug-in and the host call). */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public interface Block {
    Material getType();

    void setType(Material type);

    BlockData getBlockData();

    void setBlockData(BlockData data);

    BlockState getState();

    Block getRelative(BlockFace face);

    Location getLocation();

    int getX();

    int getY();

    int getZ();
}
