/** Stand-in for CraftBukkit's v1_13_R2 CraftPlayer: compiles the plug-in's v1_13_R2 packet class; only 1.14 runs. */
package org.bukkit.craftbukkit.v1_13_R2.entity;

import net.minecraft.server.v1_13_R2.EntityPlayer;
import org.bukkit.entity.Player;

public abstract class CraftPlayer implements Player {
    public abstract EntityPlayer getHandle();
}
