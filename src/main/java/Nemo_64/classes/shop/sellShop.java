/*
 * Holds the data for one player selling at a shop. It keeps the shop's position, price, item,
 * limit, sign type and lines, plus the amount and the selling text gathered while the sale goes
 * on. The id uses the same coordinate-and-world format as editShop. The Location is built once,
 * when the object is created.
 */
package Nemo_64.classes.shop;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class sellShop
{
	private int x, y, z, amount, limit;
	/**
	 * selling stays null and amount stays 0 until their setters are called.
	 */
	private String world, id ,selling, ownerName, signType, uuid, adminName;
	private double price;
	private ItemStack item;
	private boolean  admin, finish, sellingWithChat, allowEverything;
	private Location l;
	private ArrayList<String> lines;
	
	public sellShop(String owner, int x, int y, int z, String world, double price, ItemStack item, boolean admin, int limit, String signType, ArrayList<String> lines)
	{
		this.x= x;
		this.y=y;
		this.z = z;
		this.world = world;
		// Same format as editShop's id, e.g. 10, 64, -5 in "world" gives "10+64+-5world".
		this.id = x+"+"+y+"+"+z+world;
		this.price = price;
		this.item = item;
		this.admin = admin;
		finish = false;
		this.limit = limit;
		this.lines = lines;
		ownerName = owner;
		// adminName starts equal to the owner name and changes only through setAdminName.
		adminName = owner;
		allowEverything = false;
		this.signType = signType;
		// The owner name is resolved to a UUID through Bukkit.getOfflinePlayer and kept as a
		// string.
		uuid = Bukkit.getOfflinePlayer(ownerName).getUniqueId().toString();
		sellingWithChat = false;
		// Built once, so the world lookup happens here; if no loaded world has that name, the
		// Location holds a null world.
		l = new Location(Bukkit.getWorld(world), x, y, z);
	}
	
	
	




	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) 
	{
		this.adminName = adminName;
	}

	public boolean isAllowEverything() {
		return allowEverything;
	}

	public void setAllowEverything(boolean allowEverything) 
	{
		this.allowEverything = allowEverything;
	}

	public ArrayList<String> getLines() 
	{
		return lines;
	}

	public void setLines(ArrayList<String> lines) 
	{
		this.lines = lines;
	}

	public String getUUID()
	{
		return uuid;
	}
	
	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) 
	{
		this.signType = signType;
	}

	public boolean isSellingWithChat() 
	{
		return sellingWithChat;
	}

	public void setSellingWithChat(boolean sellingWithChat) 
	{
		this.sellingWithChat = sellingWithChat;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public boolean isFinish() {
		return finish;
	}

	public void setFinish(boolean finish)
	{
		this.finish = finish;
	}

	public String getSelling() {
		return selling;
	}

	public void setSelling(String selling) 
	{
		this.selling = selling;
	}

	/**
	 * Returns the same Location instance on each call, so a caller that changes it also changes
	 * this shop's stored location.
	 */
	public Location getLocation()
	{
		return this.l;
	}
	
	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public String getWorld() {
		return world;
	}

	public String getId() {
		return id;
	}

	public double getPrice() {
		return price;
	}

	public ItemStack getItem() {
		return item;
	}

	public boolean isAdmin()
	{
		return admin;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount)
	{
		this.amount = amount;
	}
}
