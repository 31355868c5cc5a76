/*
 * Defines a fixed set of head items, each built once from a shared texture prefix joined to its
 * own suffix and tagged with the short id that getName returns.
 */
package Nemo_64.classes.heads;

import org.bukkit.inventory.ItemStack;

public enum Heads {
	
	// Default
	INFO1("MzU3NDcwMTBkODRhYTU2NDgzYjc1ZjYyNDNkOTRmMzRjNTM0NjAzNTg0YjJjYzY4YTQ1YmYzNjU4NDAxMDVmZCJ9fX0==" ,"info1"), 
	INFO2("MTY0MzlkMmUzMDZiMjI1NTE2YWE5YTZkMDA3YTdlNzVlZGQyZDUwMTVkMTEzYjQyZjQ0YmU2MmE1MTdlNTc0ZiJ9fX0==" ,"info2"), 
	INFO3("ZDAxYWZlOTczYzU0ODJmZGM3MWU2YWExMDY5ODgzM2M3OWM0MzdmMjEzMDhlYTlhMWEwOTU3NDZlYzI3NGEwZiJ9fX0==" ,"info3"), 
	INFO4("Y2Q5MWY1MTI2NmVkZGM2MjA3ZjEyYWU4ZDdhNDljNWRiMDQxNWFkYTA0ZGFiOTJiYjc2ODZhZmRiMTdmNGQ0ZSJ9fX0==" ,"info4");
	
	private ItemStack it;
	private String idTag;
	/**
	 * Field initializers run before the constructor body, so this prefix is already set when each
	 * constant's suffix is appended to it.
	 */
	private String start = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUv";
	
	// Constructor
	private Heads(String valor, String idTag) {
		
		
		// Runs once per constant when the enum loads, so getItemStack returns the same ItemStack
		// instance on every call.
		this.it = GetHead.createSkull(start + valor, idTag);
		this.idTag = idTag;
		
		
	}
	
	public ItemStack getItemStack() {
		
		return this.it;
		
	}
	
	public String getName() {
		
		return this.idTag;
		
	}

}
