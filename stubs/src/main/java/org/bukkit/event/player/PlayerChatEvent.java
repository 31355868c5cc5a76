/** Stand-in for Bukkit's deprecated synchronous org.bukkit.event.player.PlayerChatEvent. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

@Deprecated
public class PlayerChatEvent extends PlayerEvent implements Cancellable {
    /**
     * This field is final with no setter, unlike Bukkit, where setMessage changes it.
     */
    private final String message;
    private boolean cancel;

    public PlayerChatEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
