/** Stand-in for NMS v1_13_R2 PlayerConnection (compile only). */
package net.minecraft.server.v1_13_R2;

public class PlayerConnection {
    /**
     * Sends nothing, unlike the server's.
     */
    public void sendPacket(Packet packet) {
    }
}
