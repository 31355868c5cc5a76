/** Stand-in for NMS v1_14_R1 Packet. */
package net.minecraft.server.v1_14_R1;

public interface Packet {
}
