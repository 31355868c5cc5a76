/** Stand-in for NMS v1_14_R1 PlayerConnection: delivers chat packets to the player as messages. */
package net.minecraft.server.v1_14_R1;

import org.bukkit.entity.Player;

public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        // Drops all but chat packets.
        if (packet instanceof PacketPlayOutChat) {
            player.sendMessage(((PacketPlayOutChat) packet).a.getString());
        }
    }
}
