/*
 * Keeps a per-player list of strings in the shops configuration under memory.<player> and saves
 * the file on every write. addMemory reads the list, appends one entry (duplicates included) and
 * writes the whole list back.
 */
package Nemo_64.classes;

import Nemo_64.principal.main;

import java.util.ArrayList;

public class memory {
	
	private main main;
	private String player;
	
	// contructor
	public memory(main main, String player) {
		
		this.main = main;
		this.player = player;
		
	}
	
	public ArrayList<String> getMemory(){
		
		ArrayList<String> list = new ArrayList<String>();
		
		// On any exception the fresh empty list is returned instead.
		try {
			
			list = (ArrayList<String>) this.main.getShops().getStringList("memory." + this.player);
			
		}catch(Exception e) {}
		
		return list;
		
	}
	
	public void setMemory(ArrayList<String> list) {
		
		try {
			
			this.main.getShops().set("memory." + this.player, list);
			this.main.saveShops();
			
		}catch(Exception e) {}
		
	}
	
	public void addMemory(String memory) {
		
		ArrayList<String> memories = this.getMemory();
		memories.add(memory);
		this.setMemory(memories);
		
	}

}
