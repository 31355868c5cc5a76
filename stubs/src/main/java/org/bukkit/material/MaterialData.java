/** Stand-in for Bukkit's legacy org.bukkit.material.MaterialData (what BlockState.getData() returns). */
package org.bukkit.material;

import org.bukkit.Material;

@Deprecated
public class MaterialData {
    private final Material type;

    public MaterialData(Material type) {
        this.type = type;
    }

    public Material getItemType() {
        return type;
    }
}
