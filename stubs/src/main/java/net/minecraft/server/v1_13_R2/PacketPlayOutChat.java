/** Stand-in for NMS v1_13_R2 PacketPlayOutChat (compile only). */
package net.minecraft.server.v1_13_R2;

public class PacketPlayOutChat implements Packet {
    /**
     * Drops the component.
     */
    public PacketPlayOutChat(IChatBaseComponent component) {
    }
}
