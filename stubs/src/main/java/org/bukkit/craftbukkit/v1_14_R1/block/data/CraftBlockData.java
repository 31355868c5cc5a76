/** Stand-in for CraftBukkit's CraftBlockData: a material plus, for chests and wall signs, a facing. */
package org.bukkit.craftbukkit.v1_14_R1.block.data;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;

public class CraftBlockData implements BlockData {
    private final Material material;

    CraftBlockData(Material material) {
        this.material = material;
    }

    /** The default data of a material; chests and wall signs face NORTH as in Minecraft. */
    public static CraftBlockData of(Material material) {
        // Any other material gets plain data with no facing, including ones that are Directional
        // in CraftBukkit such as furnaces, so a cast to Directional fails.
        if (material == Material.CHEST) {
            return new Chest(material);
        }
        return material.name().endsWith("WALL_SIGN") ? new WallSign(material) : new CraftBlockData(material);
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    @Override
    public CraftBlockData clone() {
        try {
            return (CraftBlockData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && material == ((CraftBlockData) o).material;
    }

    @Override
    public int hashCode() {
        return material.hashCode();
    }

    @Override
    public String toString() {
        // Gives only the material name, plus the facing in subclasses, not the namespaced id with
        // all block properties that CraftBukkit prints.
        return material.name();
    }

    static class Facing extends CraftBlockData implements Directional {
        private BlockFace facing = BlockFace.NORTH;

        Facing(Material material) {
            super(material);
        }

        @Override
        public BlockFace getFacing() {
            return facing;
        }

        @Override
        public void setFacing(BlockFace facing) {
            // Any face with no vertical part passes, so diagonals such as NORTH_EAST are accepted,
            // unlike CraftBukkit, whose chests and wall signs allow only the four cardinal faces.
            if (facing.getModY() != 0) {
                throw new IllegalArgumentException("Invalid face, only cartesian horizontal face are allowed for this property!");
            }
            this.facing = facing;
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o) && facing == ((Facing) o).facing;
        }

        @Override
        public int hashCode() {
            return super.hashCode() * 31 + facing.hashCode();
        }

        @Override
        public String toString() {
            return super.toString() + " facing " + facing;
        }
    }

    static final class Chest extends Facing implements org.bukkit.block.data.type.Chest {
        Chest(Material material) {
            super(material);
        }
    }

    static final class WallSign extends Facing implements org.bukkit.block.data.type.WallSign {
        WallSign(Material material) {
            super(material);
        }
    }
}
