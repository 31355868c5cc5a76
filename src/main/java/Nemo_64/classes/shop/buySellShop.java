/*
 * Holds the state of one shop that can both buy and sell while it is being set up, as plain fields
 * with getters and setters and no logic beyond the constructor. The constructor derives the id,
 * the owner's UUID and a block Location from the coordinates, world name and owner name. The other
 * flags start at the values the constructor gives them and change only through their setters.
 */
package Nemo_64.classes.shop;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class buySellShop {
	
	// Here you have all components of a shop that buys and sells.
	private int x;
	private int y;
	private int z;
	/**
	 * The constructor does not set this, so it is 0 until setAmount is called.
	 */
	private int amount;
	private int limit;
	private String world;
	private String id;
	/**
	 * Null until setUuidOfPlayerInteracting is called.
	 */
	private String uuidPlayerInteracting;
	private String ownerName;
	private String signType;
	private String uuid;
	private String adminName;
	private double price;
	private ItemStack item;
	private boolean admin;
	private boolean finish;
	private boolean buyingSellingWithChat;
	private boolean allowEverything;
	private boolean shopIsSelling;
	private boolean changingName;
	private Location l;
	private ArrayList<String> lines;
	
	// Contructor
	public buySellShop(String owner, int x, int y, int z, String world, double price, ItemStack item, boolean admin, int limit, String sing, ArrayList<String> lines) {
		
		this.x = x;
		this.y = y;
		this.z = z;
		this.world = world;
		// Key built from the coordinates joined by plus signs, with the world name appended
		// directly: 10, 64, -5 in world gives 10+64+-5world.
		this.id = String.valueOf(x) + "+" + y + "+" + z + world;
		this.price = price;
		this.item = item;
		this.admin = admin;
		this.finish = false;
		this.limit = limit;
		this.lines = lines;
		this.shopIsSelling = true;
		this.ownerName = owner;
		// adminName starts as the owner's name, and only setAdminName changes it later.
		this.adminName = owner;
		this.changingName = false;
		this.allowEverything = false;
		this.signType = sing;
		
		// Resolved from the player name through Bukkit's offline player lookup, so the owner need
		// not be online.
		this.uuid = Bukkit.getOfflinePlayer(owner).getUniqueId().toString();
		this.buyingSellingWithChat = false;
		// The world is looked up by name; Bukkit returns null when no loaded world has that name,
		// which leaves the Location without a world.
		this.l = new Location(Bukkit.getWorld(world), x, y, z);
		
	}
	
	public boolean isChangingName() {
		
		return this.changingName;
		
	}
	
	public void setChangingName(boolean changingName) {
		
		this.changingName = changingName;
		
	}
	
	public boolean isShopSelling() {
		
		return this.shopIsSelling;
		
	}
	
	public void invertShopIsSelling() {
		
		// Flips between selling and buying; the constructor starts it at true.
		this.shopIsSelling = !this.shopIsSelling;
		
	}
	
	public void setShopSelling(boolean selling) {
		
		this.shopIsSelling = selling;
		
	}
	
	public String getUuidOfPlayerInteracting() {
		
		return this.uuidPlayerInteracting;
		
	}
	
	public void setUuidOfPlayerInteracting(String uuid) {
		
		this.uuidPlayerInteracting = uuid;
		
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
		
		// Returns the same list passed in, not a copy, so changes a caller makes are seen here
		// too.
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
	
	public boolean isBuyingSellingWithChat() {
		
		return this.buyingSellingWithChat;
		
	}
	
	public void setBuyingSellingWithChat(boolean value) {
		
		this.buyingSellingWithChat = value;
		
	}
	
	public int getLimit() {
		
		return this.limit;
		
	}
	
	public void setLimit(int limit) {
		
		this.limit = limit;
		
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
