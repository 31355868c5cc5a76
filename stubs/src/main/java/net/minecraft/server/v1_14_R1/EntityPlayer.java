/** Stand-in for NMS v1_14_R1 EntityPlayer: only the connection field the plug-in reads. */
package net.minecraft.server.v1_14_R1;

import org.bukkit.entity.Player;

public class EntityPlayer {
    public final PlayerConnection playerConnection;

    public EntityPlayer(Player player) {
        playerConnection = new PlayerConnection(player);
    }
}
