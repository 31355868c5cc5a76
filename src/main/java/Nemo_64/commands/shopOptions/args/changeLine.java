/*
 * Writes one message to chosen lines of a shop's stored admin sign text and saves it.
 */
package Nemo_64.commands.shopOptions.args;

import Nemo_64.principal.main;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class changeLine {
	
	public changeLine(Player player,String id,String line,String newMessage,main plugin){
		// The line argument is a comma list: 1,3 marks indexes 0 and 2, * marks all four, and
		// unknown parts are ignored.
		String[] tempLines = line.split(",");
		Boolean[] linesToChange = new Boolean[]{false,false,false,false};
		for(String part : tempLines){
			switch(part){
			case "*":
				linesToChange[0] = true;
				linesToChange[1] = true;
				linesToChange[2] = true;
				linesToChange[3] = true;
				break;
			case "1":
				linesToChange[0] = true;
				break;
			case "2":
				linesToChange[1] = true;
				break;
			case "3":
				linesToChange[2] = true;
				break;
			case "4":
				linesToChange[3] = true;
				break;
			}
		}
		// Each marked index is replaced in place, so the stored list must hold at least that many
		// entries.
		List<String> shopLines = plugin.getShops().getStringList("shops."+id+".admin.lines");
		for(int i = 0;i < linesToChange.length;i++){
			if(linesToChange[i]){
				shopLines.set(i,newMessage);
			}
		}
		plugin.getShops().set("shops."+id+".admin.lines",
				shopLines);
		plugin.saveShops();
		player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getMessages().getString("complete-action.edit-shop")));
	}
		
		

}
