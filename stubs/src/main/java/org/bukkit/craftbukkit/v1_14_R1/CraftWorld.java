/** Stand-in for CraftBukkit's CraftWorld: an endless flat world (STONE up to y 63, AIR above) keeping its changed blocks and its entities in memory. */
package org.bukkit.craftbukkit.v1_14_R1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.data.Directional;
import org.bukkit.craftbukkit.v1_14_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_14_R1.block.CraftBlockState;
import org.bukkit.craftbukkit.v1_14_R1.block.CraftChest;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftItem;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftSlime;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
    public static final int GROUND = 63;
    private final String name;
    /** The live state of every block that was set, by position. */
    private final Map<Long, CraftBlockState> blocks = new ConcurrentHashMap<>();
    private final List<CraftEntity> entities = new CopyOnWriteArrayList<>();

    public CraftWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** The block's own state (not a snapshot): its inventory is the block's inventory. */
    public CraftBlockState getLiveState(int x, int y, int z) {
        CraftBlockState state = blocks.get(key(x, y, z));
        return state != null ? state : new CraftBlockState(this, x, y, z, CraftBlockData.of(y <= GROUND ? Material.STONE : Material.AIR));
    }

    /** A new material gets a new state (empty inventory, blank lines); the same material keeps them. */
    public synchronized void setBlockData(int x, int y, int z, CraftBlockData data) {
        CraftBlockState live = blocks.get(key(x, y, z));
        if (live != null && live.getType() == data.getMaterial()) {
            live.setBlockData(data);
        } else {
            blocks.put(key(x, y, z), CraftBlockState.create(this, x, y, z, data.clone()));
        }
    }

    public synchronized boolean update(CraftBlockState state) {
        if (getLiveState(state.getX(), state.getY(), state.getZ()).getType() != state.getType()) {
            return false;
        }
        blocks.put(key(state.getX(), state.getY(), state.getZ()), state.copy());
        return true;
    }

    /**
     * The {left, right} halves of the double chest the chest at x,y,z belongs to, or null. Chests with the same
     * facing side by side pair up along their row from its counter-clockwise end, as placing them one by one does;
     * left is the half on the left of a player looking at the fronts.
     */
    public Chest[] getDoubleChest(int x, int y, int z) {
        BlockFace facing = chestFacing(x, y, z);
        if (facing == null) {
            return null;
        }
        BlockFace cw = BlockFace.values()[(facing.ordinal() + 1) % 4];
        int before = 0;
        while (chestFacing(x - cw.getModX() * (before + 1), y, z - cw.getModZ() * (before + 1)) == facing) {
            before++;
        }
        int step = before % 2 == 0 ? 1 : -1;
        int ox = x + cw.getModX() * step;
        int oz = z + cw.getModZ() * step;
        if (chestFacing(ox, y, oz) != facing) {
            return null;
        }
        Chest me = (Chest) blocks.get(key(x, y, z));
        Chest other = (Chest) blocks.get(key(ox, y, oz));
        return step == 1 ? new Chest[] {other, me} : new Chest[] {me, other};
    }

    private BlockFace chestFacing(int x, int y, int z) {
        CraftBlockState state = blocks.get(key(x, y, z));
        return state instanceof CraftChest ? ((Directional) state.getBlockData()).getFacing() : null;
    }

    /** As in 1.14: the y just above the highest non-air block (64 on untouched ground). */
    @Override
    public int getHighestBlockYAt(Location location) {
        int x = location.getBlockX();
        int z = location.getBlockZ();
        int top = GROUND;
        for (CraftBlockState state : blocks.values()) {
            if (state.getX() == x && state.getZ() == z) {
                top = Math.max(top, state.getY());
            }
        }
        for (int y = top; y >= 0; y--) {
            if (!getLiveState(x, y, z).getType().name().endsWith("AIR")) {
                return y + 1;
            }
        }
        return 0;
    }

    @Override
    public Chunk getChunkAt(Location location) {
        int cx = location.getBlockX() >> 4;
        int cz = location.getBlockZ() >> 4;
        return () -> entities.stream().filter(e -> e.getLocation().getBlockX() >> 4 == cx && e.getLocation().getBlockZ() >> 4 == cz).toArray(Entity[]::new);
    }

    /** A new list each call, as CraftBukkit returns (the plug-in casts it to ArrayList and removes while iterating). */
    @Override
    public List<Entity> getEntities() {
        return new ArrayList<Entity>(entities);
    }

    public void addEntity(CraftEntity entity) {
        entities.add(entity);
    }

    public boolean removeEntity(CraftEntity entity) {
        return entities.remove(entity);
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        CraftItem drop = new CraftItem(location.clone(), item.clone());
        addEntity(drop);
        CraftServer.log("[drop] " + item.getType() + " x" + item.getAmount() + " at " + at(location));
        return drop;
    }

    /** Unlike Minecraft, without the random spread. */
    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        return dropItem(location, item);
    }

    /**
     * Only slimes and armor stands can be spawned here; Bukkit spawns any spawnable type.
     */
    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        CraftEntity entity;
        if (type == EntityType.SLIME) {
            entity = new CraftSlime(location.clone());
        } else if (type == EntityType.ARMOR_STAND) {
            entity = new CraftArmorStand(location.clone());
        } else {
            throw new IllegalArgumentException("Cannot spawn an entity for " + type);
        }
        addEntity(entity);
        CraftServer.log("[spawn] " + type + " at " + at(location));
        return entity;
    }

    /**
     * Only logs the sound; no player is sent anything.
     */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        CraftServer.log("[sound] " + sound + " at " + at(location));
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        CraftServer.log("[particle] " + particle + " x" + count + " at " + at(location));
    }

    /** A location as "x,y,z" for the log. */
    public static String at(Location l) {
        return l.getX() + "," + l.getY() + "," + l.getZ();
    }
}
