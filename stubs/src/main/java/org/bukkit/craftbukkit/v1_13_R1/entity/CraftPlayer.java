/** Stand-in for CraftBukkit's v1_13_R1 CraftPlayer: compiles the plug-in's v1_13_R1 packet class; only 1.14 runs. */
package org.bukkit.craftbukkit.v1_13_R1.entity;

import net.minecraft.server.v1_13_R1.EntityPlayer;
import org.bukkit.entity.Player;

public abstract class CraftPlayer implements Player {
    public abstract EntityPlayer getHandle();
}
