/** Stand-in for Bukkit's org.bukkit.entity.Player (only what the plug-in and the host call). */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;

public interface Player extends HumanEntity, OfflinePlayer {
    boolean isSneaking();

    void setSneaking(boolean sneak);

    void updateInventory();

    void playSound(Location location, Sound sound, float volume, float pitch);

    void spawnParticle(Particle particle, Location location, int count);

    boolean performCommand(String command);

    void chat(String msg);
}
