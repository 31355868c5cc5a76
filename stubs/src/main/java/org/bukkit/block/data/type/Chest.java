/** Stand-in for Bukkit's org.bukkit.block.data.type.Chest (block data of a chest: its facing). */
package org.bukkit.block.data.type;

import org.bukkit.block.data.Directional;

public interface Chest extends Directional {
}
