/** Stand-in for Bukkit's org.bukkit.event.player.PlayerQuitEvent. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {

    /**
     * Ignores quitMessage, which Bukkit keeps.
     */
    public PlayerQuitEvent(Player player, String quitMessage) {
        super(player);
    }
}
