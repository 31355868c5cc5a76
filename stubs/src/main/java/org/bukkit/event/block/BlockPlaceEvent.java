/** Stand-in for Bukkit's org.bukkit.event.block.BlockPlaceEvent. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's, not Cancellable, and only block and player are kept.
 */
public class BlockPlaceEvent extends BlockEvent {
    private final Player player;

    @Deprecated
    public BlockPlaceEvent(Block placedBlock, BlockState replacedBlockState, Block placedAgainst, ItemStack itemInHand, Player thePlayer, boolean canBuild) {
        super(placedBlock);
        this.player = thePlayer;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlockPlaced() {
        return getBlock();
    }
}
