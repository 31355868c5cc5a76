/** Stand-in for CraftBukkit's CraftBlockState: a snapshot of a block's data; the world keeps one live state per changed block. */
package org.bukkit.craftbukkit.v1_14_R1.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.material.MaterialData;

public class CraftBlockState implements BlockState, Cloneable {
    protected final CraftWorld world;
    protected final int x;
    protected final int y;
    protected final int z;
    private CraftBlockData data;

    /** A state at a position of a world, or an unplaced one (world null) as item metas hold. */
    public CraftBlockState(CraftWorld world, int x, int y, int z, CraftBlockData data) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.data = data;
    }

    /** The state class for a material: chest, sign, shulker box, or a plain state. */
    public static CraftBlockState create(CraftWorld world, int x, int y, int z, CraftBlockData data) {
        String name = data.getMaterial().name();
        if (data.getMaterial() == Material.CHEST) {
            return new CraftChest(world, x, y, z, data);
        } else if (name.endsWith("SIGN")) {
            return new CraftSign(world, x, y, z, data);
        } else if (name.endsWith("SHULKER_BOX")) {
            return new CraftShulkerBox(world, x, y, z, data);
        }
        return new CraftBlockState(world, x, y, z, data);
    }

    /** A snapshot: data and sign lines are copied, a container's inventory is shared as CraftBukkit does. */
    public CraftBlockState copy() {
        try {
            CraftBlockState copy = (CraftBlockState) super.clone();
            copy.data = data.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public Block getBlock() {
        return world.getBlockAt(x, y, z);
    }

    @Override
    public Material getType() {
        return data.getMaterial();
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    @SuppressWarnings("deprecation")
    public MaterialData getData() {
        if (getType() == Material.CHEST) {
            return new org.bukkit.material.Chest(((Directional) data).getFacing());
        }
        return new MaterialData(getType());
    }

    @Override
    public CraftBlockData getBlockData() {
        return data.clone();
    }

    @Override
    public void setBlockData(BlockData data) {
        this.data = ((CraftBlockData) data).clone();
    }

    /** Writes the snapshot back; fails (false) when the block's type changed since, as Bukkit's update() does. */
    @Override
    public boolean update() {
        return world == null || world.update(this);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
