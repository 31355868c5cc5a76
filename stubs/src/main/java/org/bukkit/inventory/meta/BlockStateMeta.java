/** Stand-in for Bukkit's org.bukkit.inventory.meta.BlockStateMeta (shulker box items). */
package org.bukkit.inventory.meta;

import org.bukkit.block.BlockState;

public interface BlockStateMeta extends ItemMeta {
    BlockState getBlockState();

    void setBlockState(BlockState blockState);
}
