/** Stand-in for Bukkit's org.bukkit.Particle: the particles the plug-in, its config defaults and its tutorial example name. */
package org.bukkit;

public enum Particle {
    BARRIER,
    EXPLOSION_NORMAL,
    FLAME,
    VILLAGER_HAPPY
}
