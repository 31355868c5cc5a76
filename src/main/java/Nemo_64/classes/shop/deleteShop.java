/*
 * Holds the working state of an existing shop while a player edits or deletes it: its position,
 * price, item, list of allowed players, and boolean flags that mark which edit step is active. The
 * constructor fills everything from its arguments except the sign type, and the class has no logic
 * beyond that. Callers set the step flags one at a time, and nothing here stops two of them from
 * being true together.
 */
package Nemo_64.classes.shop;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class deleteShop {
	
	// Here you have all components of a shop that is being edited or deleted.
	private Player owner;
	private int x;
	private int y;
	private int z;
	private String world;
	private String id;
	private String mode;
	private String ownerName;
	/**
	 * Null until setBeeingEditedBy is called.
	 */
	private String beeingEditedBy;
	private String deletedBy;
	private String signType;
	private String uuid;
	private String adminName;
	private double price;
	private ItemStack item;
	private ArrayList<String> allowed;
	private boolean admin;
	private boolean completed;
	private boolean allowingPlayers;
	private boolean removingPlayer;
	private boolean addingPlayer;
	/**
	 * settingPrice and deleted are not assigned by the constructor, so they start false.
	 */
	private boolean settingPrice;
	private boolean beeingDeleted;
	private boolean deleted;
	private boolean allowEverything;
	
	// Constructor
	public deleteShop(Player owner, int x, int y, int z, String world, double price, ItemStack item, ArrayList<String> allowed, boolean admin, String mode, String ownerName, String deletedBy) {
		
		this.owner = owner;
		this.x = x;
		this.y = y;
		this.z = z;
		this.world = world;
		this.price = price;
		this.item = item;
		this.allowed = allowed;
		// Always set to this fixed value, because the constructor takes no sign type; only
		// setSignType changes it.
		this.signType = "OAK_WALL_SIGN";
		this.admin = admin;
		this.adminName = ownerName;
		this.allowEverything = false;
		this.mode = mode;
		this.completed = false;
		this.allowingPlayers = false;
		this.removingPlayer = false;
		this.addingPlayer = false;
		this.deletedBy = deletedBy;
		
		// Taken from the ownerName argument even when owner is a Player, so uuid and ownerName can
		// come from different names.
		this.uuid = Bukkit.getOfflinePlayer(ownerName).getUniqueId().toString();
		this.beeingDeleted = false;
		
		// A Player, when present, wins: its current name is stored and the ownerName argument is
		// ignored.
		if(this.owner == null) {
			
			this.ownerName = ownerName;
			
		}else {
			
			this.ownerName = this.owner.getName();
			
		}
		
		// Built last, from the same fields updateId reads, so 5, 60, 7 in world gives 5+60+7world.
		this.id = String.valueOf(x) + "+" + y + "+" + z + world;
		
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
	
	public String getUUID() {
		
		return this.uuid;
		
	}
	
	public String getSignType() {
		
		return this.signType;
		
	}
	
	public void setSignType(String sign) {
		
		this.signType = sign;
		
	}
	
	public boolean isDeleted() {
		
		return this.deleted;
		
	}
	
	public void setDeleted(boolean del) {
		
		this.deleted = del;
		
	}
	
	public String getDeletedBy() {
		
		return this.deletedBy;
		
	}
	
	public void setDeletedBy(String del) {
		
		this.deletedBy = del;
		
	}
	
	public boolean isBeeingDeleted() {
		
		return this.beeingDeleted;
		
	}
	
	public void setBeeingDeleted(boolean value) {
		
		this.beeingDeleted = value;
		
	}
	
	public String getBeeingEditedBy() {
		
		return this.beeingEditedBy;
		
	}
	
	public void setBeeingEditedBy(String name) {
		
		this.beeingEditedBy = name;
		
	}
	
	public String getOwnerName() {
		
		return this.ownerName;
		
	}
	
	/**
	 * Changes only the name; uuid and owner keep their old values.
	 */
	public void setOwnerName(String name) {
		
		this.ownerName = name;
		
	}
	
	public boolean isSettingPrice() {
		
		return this.settingPrice;
		
	}
	
	public void setSettingPrice(boolean value) {
		
		this.settingPrice = value;
		
	}
	
	public boolean isAddingPlayer() {
		
		return this.addingPlayer;
		
	}
	
	public void setAddingPlayer(boolean add) {
		
		this.addingPlayer = add;
		
	}
	
	public boolean isRemovingPlayer() {
		
		return this.removingPlayer;
		
	}
	
	public void setRemovingPlayer(boolean remove) {
		
		this.removingPlayer = remove;
		
	}
	
	public boolean isAllowingPlayers() {
		
		return this.allowingPlayers;
		
	}
	
	public void setAllowingPlayers(boolean allow) {
		
		this.allowingPlayers = allow;
		
	}
	
	public boolean isCompleted() {
		
		return this.completed;
		
	}
	
	public void setCompleted(boolean complet) {
		
		this.completed = complet;
		
	}
	
	public String getMode() {
		
		return this.mode;
		
	}
	
	public void setMode(String mode) {
		
		this.mode = mode;
		
	}
	
	public boolean isAdmin() {
		
		return this.admin;
		
	}
	
	public void setAdmin(boolean admin) {
		
		this.admin = admin;
		
	}
	
	public void updateId() {
		
		// Uses the same format as the constructor, so the result matches it whenever the fields
		// are unchanged.
		this.id = String.valueOf(this.x) + "+" + this.y + "+" + this.z + this.world;
		
	}
	
	public String getId() {
		
		return this.id;
		
	}
	
	public Player getOwner() {
		
		return this.owner;
		
	}
	
	/**
	 * Does not update ownerName, so getOwnerName may differ from the new Player's name.
	 */
	public void setOwner(Player owner) {
		
		this.owner = owner;
		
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
	
	public double getPrice() {
		
		return this.price;
		
	}
	
	public void setPrice(double price) {
		
		this.price = price;
		
	}
	
	public ItemStack getItem() {
		
		return this.item;
		
	}
	
	public void setItem(ItemStack item) {
		
		this.item = item;
		
	}
	
	/**
	 * Returns the list given to the constructor or to setAllowed itself, so edits to it change
	 * this shop's list.
	 */
	public ArrayList<String> getAllowed(){
		
		return this.allowed;
		
	}
	
	public void setAllowed(ArrayList<String> allowed) {
		
		this.allowed = allowed;
		
	}

}
