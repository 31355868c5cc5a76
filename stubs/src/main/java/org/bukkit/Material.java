/** Stand-in for Bukkit 1.14's org.bukkit.Material (the constants and data the plug-in and the stand-in server use). */
package org.bukkit;

/**
 * Bukkit's Material has far more constants and takes isSolid and isTransparent from fixed
 * per-material lists; this stub holds only these constants and derives both from the two flags
 * passed to each constant.
 */
public enum Material {
    AIR(false, 0), CAVE_AIR(false, 0), VOID_AIR(false, 0),
    STONE(true), DIRT(true), GRASS_BLOCK(true), COBBLESTONE(true), SAND(true), GRAVEL(true), GLASS(true),
    OAK_LOG(true), OAK_PLANKS(true), BRICKS(true), OBSIDIAN(true), BARRIER(true), HOPPER(true), CHEST(true),
    DIAMOND_BLOCK(true), COAL_BLOCK(true), EMERALD_BLOCK(true), REDSTONE_BLOCK(true), LAPIS_BLOCK(true),
    GOLD_BLOCK(true), IRON_BLOCK(true),
    TORCH(false), WALL_TORCH(false), DANDELION(false), POPPY(false),
    OAK_SIGN(true, 16), SPRUCE_SIGN(true, 16), BIRCH_SIGN(true, 16), JUNGLE_SIGN(true, 16),
    ACACIA_SIGN(true, 16), DARK_OAK_SIGN(true, 16),
    OAK_WALL_SIGN(true, 16), SPRUCE_WALL_SIGN(true, 16), BIRCH_WALL_SIGN(true, 16), JUNGLE_WALL_SIGN(true, 16),
    ACACIA_WALL_SIGN(true, 16), DARK_OAK_WALL_SIGN(true, 16),
    PLAYER_HEAD(true), PLAYER_WALL_HEAD(true), TERRACOTTA(true),
    WHITE_WOOL(true), ORANGE_WOOL(true), MAGENTA_WOOL(true), LIGHT_BLUE_WOOL(true), YELLOW_WOOL(true),
    LIME_WOOL(true), PINK_WOOL(true), GRAY_WOOL(true), LIGHT_GRAY_WOOL(true), CYAN_WOOL(true),
    PURPLE_WOOL(true), BLUE_WOOL(true), BROWN_WOOL(true), GREEN_WOOL(true), RED_WOOL(true), BLACK_WOOL(true),
    WHITE_CONCRETE(true), ORANGE_CONCRETE(true), MAGENTA_CONCRETE(true), LIGHT_BLUE_CONCRETE(true),
    YELLOW_CONCRETE(true), LIME_CONCRETE(true), PINK_CONCRETE(true), GRAY_CONCRETE(true),
    LIGHT_GRAY_CONCRETE(true), CYAN_CONCRETE(true), PURPLE_CONCRETE(true), BLUE_CONCRETE(true),
    BROWN_CONCRETE(true), GREEN_CONCRETE(true), RED_CONCRETE(true), BLACK_CONCRETE(true),
    WHITE_TERRACOTTA(true), ORANGE_TERRACOTTA(true), MAGENTA_TERRACOTTA(true), LIGHT_BLUE_TERRACOTTA(true),
    YELLOW_TERRACOTTA(true), LIME_TERRACOTTA(true), PINK_TERRACOTTA(true), GRAY_TERRACOTTA(true),
    LIGHT_GRAY_TERRACOTTA(true), CYAN_TERRACOTTA(true), PURPLE_TERRACOTTA(true), BLUE_TERRACOTTA(true),
    BROWN_TERRACOTTA(true), GREEN_TERRACOTTA(true), RED_TERRACOTTA(true), BLACK_TERRACOTTA(true),
    WHITE_STAINED_GLASS_PANE(true), ORANGE_STAINED_GLASS_PANE(true), MAGENTA_STAINED_GLASS_PANE(true),
    LIGHT_BLUE_STAINED_GLASS_PANE(true), YELLOW_STAINED_GLASS_PANE(true), LIME_STAINED_GLASS_PANE(true),
    PINK_STAINED_GLASS_PANE(true), GRAY_STAINED_GLASS_PANE(true), LIGHT_GRAY_STAINED_GLASS_PANE(true),
    CYAN_STAINED_GLASS_PANE(true), PURPLE_STAINED_GLASS_PANE(true), BLUE_STAINED_GLASS_PANE(true),
    BROWN_STAINED_GLASS_PANE(true), GREEN_STAINED_GLASS_PANE(true), RED_STAINED_GLASS_PANE(true),
    BLACK_STAINED_GLASS_PANE(true),
    SHULKER_BOX(true, 1), WHITE_SHULKER_BOX(true, 1), ORANGE_SHULKER_BOX(true, 1), MAGENTA_SHULKER_BOX(true, 1),
    LIGHT_BLUE_SHULKER_BOX(true, 1), YELLOW_SHULKER_BOX(true, 1), LIME_SHULKER_BOX(true, 1),
    PINK_SHULKER_BOX(true, 1), GRAY_SHULKER_BOX(true, 1), LIGHT_GRAY_SHULKER_BOX(true, 1),
    CYAN_SHULKER_BOX(true, 1), PURPLE_SHULKER_BOX(true, 1), BLUE_SHULKER_BOX(true, 1),
    BROWN_SHULKER_BOX(true, 1), GREEN_SHULKER_BOX(true, 1), RED_SHULKER_BOX(true, 1), BLACK_SHULKER_BOX(true, 1),
    DIAMOND, IRON_INGOT, GOLD_INGOT, GOLD_NUGGET, EMERALD, COAL, REDSTONE, LAPIS_LAZULI, STICK, STRING,
    PAPER, BOOK, ARROW, SPECTRAL_ARROW, APPLE, BREAD, COOKED_BEEF, CARROT, WHEAT, BONE, FEATHER, LEATHER,
    ENDER_PEARL(16), SNOWBALL(16), EGG(16),
    ENCHANTED_BOOK(1), WATER_BUCKET(1), SADDLE(1),
    DIAMOND_SWORD(1, 1561), IRON_SWORD(1, 250), WOODEN_SWORD(1, 59), DIAMOND_PICKAXE(1, 1561),
    IRON_PICKAXE(1, 250), DIAMOND_AXE(1, 1561), IRON_SHOVEL(1, 250), BOW(1, 384), SHEARS(1, 238),
    DIAMOND_HELMET(1, 363), DIAMOND_CHESTPLATE(1, 528), DIAMOND_LEGGINGS(1, 495), DIAMOND_BOOTS(1, 429);

    private final boolean block;
    private final boolean solid;
    private final int maxStack;
    private final short maxDurability;

    Material() {
        this(false, false, 64, 0);
    }

    Material(int maxStack) {
        this(false, false, maxStack, 0);
    }

    Material(int maxStack, int maxDurability) {
        this(false, false, maxStack, maxDurability);
    }

    /** A block; a non-solid one (air, torch, flower) counts as transparent. */
    Material(boolean solid) {
        this(true, solid, 64, 0);
    }

    Material(boolean solid, int maxStack) {
        this(true, solid, maxStack, 0);
    }

    Material(boolean block, boolean solid, int maxStack, int maxDurability) {
        this.block = block;
        this.solid = solid;
        this.maxStack = maxStack;
        this.maxDurability = (short) maxDurability;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    public boolean isSolid() {
        return solid;
    }

    @Deprecated
    public boolean isTransparent() {
        return block && !solid;
    }
}
