/*
 * Holds the state of one buy-only shop during setup as plain fields with accessors, like the
 * buy-and-sell variant but without its limit, selling flag or name-change flag. The constructor
 * fills in the id, owner UUID and Location; everything else changes only through setters.
 */
package Nemo_64.classes.shop;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class buyShop {
	
	// Here you have all components of a shop of buy.
	private int x;
	private int y;
	private int z;
	/**
	 * Left at 0 until setAmount is called.
	 */
	private int amount;
	private String world;
	private String id;
	/**
	 * Null until setBuying is called.
	 */
	private String buying;
	private String ownerName;
	private String signType;
	private String uuid;
	private String adminName;
	private double price;
	private ItemStack item;
	private boolean admin;
	private boolean finish;
	private boolean buyingWithChat;
	private boolean allowEverything;
	private Location l;
	private ArrayList<String> lines;
	
	// Contructor
	public buyShop(String owner, int x, int y, int z, String world, double price, ItemStack item, boolean admin, String sign, ArrayList<String> lines) {
		
		this.x = x;
		this.y = y;
		this.z = z;
		this.world = world;
		// The coordinates are joined by plus signs and the world name is appended directly, so 1,
		// 2, 3 in nether gives 1+2+3nether.
		this.id = String.valueOf(x) + "+" + y + "+" + z + world;
		this.price = price;
		this.item = item;
		this.signType = sign;
		this.admin = admin;
		this.finish = false;
		this.lines = lines;
		
		// Looked up by owner name rather than from a Player object, so it works for owners who are
		// offline.
		this.uuid = Bukkit.getOfflinePlayer(owner).getUniqueId().toString();
		this.ownerName = owner;
		// Starts equal to the owner name.
		this.adminName = owner;
		this.allowEverything = false;
		this.buyingWithChat = false;
		// Bukkit.getWorld returns null for a world name that is not loaded, and the Location then
		// has no world.
		this.l = new Location(Bukkit.getWorld(world), x, y, z);
		
	}
	
	public String getAdminName() {
		
		return this.adminName;
		
	}
	
	public void setAdminName(String name) {
		
		this.adminName = name;
		
	}
	
	public boolean isAllowEverything() {
		
		return this.allowEverything;
		
	}
	
	public void setAllowEverything(boolean value) {
		
		this.allowEverything = value;
		
	}
	
	public ArrayList<String> getLines() {
		
		// This is the list passed to the constructor or to setLines, shared rather than copied.
		return this.lines;
		
	}
	
	public void setLines(ArrayList<String> lines) {
		
		this.lines = lines;
		
	}
	
	public String getUUID() {
		
		return this.uuid;
		
	}
	
	public String getSignType() {
		
		return this.signType;
		
	}
	
	public void setSignType(String sign) {
		
		this.signType = sign;
		
	}
	
	public boolean isBuyingWithChat() {
		
		return this.buyingWithChat;
		
	}
	
	public void setBuyingWithChat(boolean value) {
		
		this.buyingWithChat = value;
		
	}
	
	public String getOwnerName() {
		
		return this.ownerName;
		
	}
	
	public boolean isFinish() {
		
		return this.finish;
		
	}
	
	public void setFinish(boolean finish) {
		
		this.finish = finish;
		
	}
	
	public String getBuying() {
		
		return this.buying;
		
	}
	
	public void setBuying(String buying) {
		
		this.buying = buying;
		
	}
	
	public Location getLocation() {
		
		return this.l;
		
	}
	
	public int getX() {
		
		return this.x;
		
	}
	
	public int getY() {
		
		return this.y;
		
	}
	
	public int getZ() {
		
		return this.z;
		
	}
	
	public String getWorld() {
		
		return this.world;
		
	}
	
	public String getId() {
		
		return this.id;
		
	}
	
	public double getPrice() {
		
		return this.price;
		
	}
	
	public ItemStack getItem() {
		
		return this.item;
		
	}
	
	public boolean isAdmin() {
		
		return this.admin;
		
	}
	
	public int getAmount() {
		
		return this.amount;
		
	}
	
	public void setAmount(int amount) {
		
		this.amount = amount;
		
	}

}
