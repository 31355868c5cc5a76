/** Stand-in for CraftBukkit's CraftSlime (the size is accepted, not kept). */
package org.bukkit.craftbukkit.v1_14_R1.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Slime;

public class CraftSlime extends CraftLivingEntity implements Slime {
    public CraftSlime(Location location) {
        super(EntityType.SLIME, UUID.randomUUID(), location);
    }

    @Override
    public void setSize(int size) {
    }
}
