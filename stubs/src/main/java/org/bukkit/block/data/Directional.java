/** Stand-in for Bukkit's org.bukkit.block.data.Directional. */
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

/**
 * Bukkit's Directional also has getFaces, which this stub leaves out.
 */
public interface Directional extends BlockData {
    BlockFace getFacing();

    void setFacing(BlockFace facing);
}
