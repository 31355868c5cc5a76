/** Stand-in for CraftBukkit's CraftSign: four lines, written to the block by update(). */
package org.bukkit.craftbukkit.v1_14_R1.block;

import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;

public class CraftSign extends CraftBlockState implements Sign {
    private String[] lines = {"", "", "", ""};

    CraftSign(CraftWorld world, int x, int y, int z, CraftBlockData data) {
        super(world, x, y, z, data);
    }

    @Override
    public CraftSign copy() {
        CraftSign copy = (CraftSign) super.copy();
        copy.lines = lines.clone();
        return copy;
    }

    @Override
    public String[] getLines() {
        return lines;
    }

    @Override
    public void setLine(int index, String line) {
        lines[index] = line;
    }
}
