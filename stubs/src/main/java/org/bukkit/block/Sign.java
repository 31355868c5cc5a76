/** Stand-in for Bukkit's org.bukkit.block.Sign (only what the plug-in and the host call). */
package org.bukkit.block;

public interface Sign extends BlockState {
    String[] getLines();

    void setLine(int index, String line);
}
