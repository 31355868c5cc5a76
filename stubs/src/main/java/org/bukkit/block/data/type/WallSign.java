/** Stand-in for Bukkit's org.bukkit.block.data.type.WallSign (block data of a wall sign: its facing). */
package org.bukkit.block.data.type;

import org.bukkit.block.data.Directional;

public interface WallSign extends Directional {
}
