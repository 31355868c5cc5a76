/** Stand-in for Bukkit's org.bukkit.event.player.PlayerJoinEvent. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

    /**
     * Ignores joinMessage, which Bukkit keeps.
     */
    public PlayerJoinEvent(Player player, String joinMessage) {
        super(player);
    }
}
