/** Stand-in for Bukkit's legacy org.bukkit.material.Chest: a chest's MaterialData with its facing. */
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

@Deprecated
public class Chest extends MaterialData {
    private final BlockFace facing;

    public Chest(BlockFace direction) {
        super(Material.CHEST);
        this.facing = direction;
    }

    public BlockFace getFacing() {
        return facing;
    }
}
