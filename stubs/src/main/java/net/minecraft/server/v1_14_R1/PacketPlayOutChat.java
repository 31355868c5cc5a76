/** Stand-in for NMS v1_14_R1 PacketPlayOutChat: a chat message for one player. */
package net.minecraft.server.v1_14_R1;

public class PacketPlayOutChat implements Packet {
    final IChatBaseComponent a;

    public PacketPlayOutChat(IChatBaseComponent component) {
        a = component;
    }
}
