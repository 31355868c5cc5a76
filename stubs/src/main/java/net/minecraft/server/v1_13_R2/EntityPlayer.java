/** Stand-in for NMS v1_13_R2 EntityPlayer (compile only). */
package net.minecraft.server.v1_13_R2;

public class EntityPlayer {
    /**
     * Never set here, so it stays null.
     */
    public PlayerConnection playerConnection;
}
