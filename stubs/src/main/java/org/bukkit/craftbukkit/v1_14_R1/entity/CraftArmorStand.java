/** Stand-in for CraftBukkit's CraftArmorStand (looks are accepted, not kept). */
package org.bukkit.craftbukkit.v1_14_R1.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
    public CraftArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, UUID.randomUUID(), location);
    }

    @Override
    public void setSmall(boolean small) {
    }

    @Override
    public void setVisible(boolean visible) {
    }
}
