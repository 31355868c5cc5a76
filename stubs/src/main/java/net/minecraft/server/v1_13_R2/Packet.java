/** Stand-in for NMS v1_13_R2 Packet (compile only). */
package net.minecraft.server.v1_13_R2;

public interface Packet {
}
