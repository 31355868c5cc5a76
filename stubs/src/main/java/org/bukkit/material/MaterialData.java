/** Stand-in for Bukkit's legacy org.bukkit.material.MaterialData (what BlockState.getData() returns). */
package org.bukkit.material;

import org.bukkit.Material;

@Deprecated
public class MaterialData {
    /**
     * Type is dropped; Bukkit keeps it.
     */
    public MaterialData(Material type) {
    }
}
