/** Stand-in for NMS v1_13_R1 Packet (compile only). */
package net.minecraft.server.v1_13_R1;

public interface Packet {
}
