/** Stand-in for Bukkit's org.bukkit.Sound: the sounds the plug-in and its config defaults name. */
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_CLOSE,
    BLOCK_DISPENSER_FAIL,
    ENTITY_CHICKEN_EGG,
    ENTITY_GENERIC_EXPLODE,
    ENTITY_ITEM_PICKUP,
    ENTITY_PLAYER_LEVELUP,
    ENTITY_VILLAGER_NO
}
