/*
 * Sends a player a chat packet made from a JSON text string through the internal classes of one
 * server build; the player must be that build's CraftPlayer.
 */
package Nemo_64.classes.packets;

import net.minecraft.server.v1_13_R2.IChatBaseComponent;
import net.minecraft.server.v1_13_R2.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class CreatePacketv1_13_2 {

	private Player player;
	
	public CreatePacketv1_13_2(Player player) {
		
		this.player = player;
		
	}
	
	public void send(String json) {
		
		// The resulting component goes into a chat packet that is written directly to the player's
		// connection.
		IChatBaseComponent comp = IChatBaseComponent.ChatSerializer.a(json);
        PacketPlayOutChat chat = new PacketPlayOutChat(comp);
        
        ((CraftPlayer) this.player).getHandle().playerConnection.sendPacket(chat);
		
	}
	
}
