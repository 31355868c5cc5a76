/** Stand-in for CraftBukkit's CraftBlock: a position in a CraftWorld (a new object per look-up, equal by position). */
package org.bukkit.craftbukkit.v1_14_R1.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x;
    private final int y;
    private final int z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return world.getLiveState(x, y, z).getType();
    }

    @Override
    public void setType(Material type) {
        setBlockData(CraftBlockData.of(type));
    }

    @Override
    public BlockData getBlockData() {
        return world.getLiveState(x, y, z).getBlockData();
    }

    /** Keeps the sign lines / inventory when the material stays the same, as Minecraft keeps the tile entity. */
    @Override
    public void setBlockData(BlockData data) {
        // No physics or neighbour updates run here, unlike CraftBukkit, where setBlockData(data)
        // applies physics by default.
        world.setBlockData(x, y, z, (CraftBlockData) data);
    }

    @Override
    public BlockState getState() {
        return world.getLiveState(x, y, z).copy();
    }

    @Override
    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CraftBlock)) {
            return false;
        }
        CraftBlock b = (CraftBlock) o;
        return world == b.world && x == b.x && y == b.y && z == b.z;
    }

    @Override
    public int hashCode() {
        return ((y << 24) ^ (x << 12) ^ z) * 31 + world.hashCode();
    }
}
