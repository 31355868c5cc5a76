/** Stand-in for CraftBukkit's CraftOfflinePlayer: a player known by id (and name), online or not. */
package org.bukkit.craftbukkit.v1_14_R1.entity;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.entity.Player;

public class CraftOfflinePlayer implements OfflinePlayer {
    private final CraftServer server;
    private final UUID id;
    private final String name;

    /** The name may be null: it is then the name the player last joined with, or null for a stranger. */
    public CraftOfflinePlayer(CraftServer server, UUID id, String name) {
        this.server = server;
        this.id = id;
        this.name = name;
    }

    @Override
    public String getName() {
        if (name != null) {
            return name;
        }
        Player known = server.getKnownPlayer(id);
        return known == null ? null : known.getName();
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOnline() {
        return getPlayer() != null;
    }

    @Override
    public Player getPlayer() {
        return server.getPlayer(id);
    }

    @Override
    public boolean hasPlayedBefore() {
        return server.getKnownPlayer(id) != null;
    }

    @Override
    public boolean isOp() {
        return server.isOp(id);
    }
}
