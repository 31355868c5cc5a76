/** Stand-in for NMS v1_13_R1 EntityPlayer (compile only). */
package net.minecraft.server.v1_13_R1;

public class EntityPlayer {
    /**
     * Never set here, so it stays null.
     */
    public PlayerConnection playerConnection;
}
