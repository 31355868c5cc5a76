/** Stand-in for CraftBukkit's CraftLivingEntity: collidable kept; AI and potion effects accepted, not simulated. */
package org.bukkit.craftbukkit.v1_14_R1.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;

public abstract class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private boolean collidable = true;

    protected CraftLivingEntity(EntityType type, UUID uniqueId, Location location) {
        super(type, uniqueId, location);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        return true;
    }

    @Override
    public void setAI(boolean ai) {
    }

    @Override
    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    @Override
    public boolean isCollidable() {
        return collidable;
    }
}
