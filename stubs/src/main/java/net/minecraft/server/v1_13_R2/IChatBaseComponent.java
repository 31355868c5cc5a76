/** Stand-in for NMS v1_13_R2 IChatBaseComponent: compiles the plug-in's v1_13_R2 packet class; only 1.14 runs. */
package net.minecraft.server.v1_13_R2;

public interface IChatBaseComponent {
    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            throw new UnsupportedOperationException("the stand-in server is 1.14 (v1_14_R1)");
        }
    }
}
