/*
 * Holds what a player has chosen so far for a new shop: the chest's block position and world,
 * item, price, mode, optional limit, admin flag and sign lines. Setters let the flags, price,
 * mode, limit and admin choice change after construction. Position, world, owner and id have no
 * setters, so they keep their constructed values. The id uses the same key format as
 * shop.updateId.
 */
package Nemo_64.classes.shop;

import Nemo_64.classes.versions;
import Nemo_64.principal.main;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The shop a player is creating, kept in main.createShopList until it is accepted or cancelled.
 */
public class createShop
{
	private Player owner;
	private int x, y, z, limit;
	private String world, id, mode, signType, uuid, adminName;
	private double price;
	private ItemStack item;
	private ArrayList<String> lines = new ArrayList<>();
	/**
	 * All boolean fields start false, the Java default; the constructor sets none of them.
	 */
	private boolean admin, settingLimit, lWithChat, settingPrice, completed, changingWindow, allowEverything;
	
	/**
	 * Starts with every flag false and no limit (-1). The four sign lines are the messages'
	 * "default" text, as util.getLines fills them, and the sign type is the wall sign of the
	 * server's version.
	 */
	public createShop(Player owner, int x, int y, int z, String world, double price, ItemStack item, boolean admin, String mode, main main)
	{
		this.owner = owner;
		this.x = x;
		this.y = y;
		this.z = z;
		this.world = world;
		this.price = price;
		this.item = item;
		this.admin = admin;
		this.mode = mode;
		limit = -1;
		// The name and UUID are taken from the owner once, so a later setAdmin changes neither.
		adminName = owner.getName();
		uuid = owner.getUniqueId().toString();
		// With x 10, y 64, z 10 and world "world" this gives "10+64+10world", the id the tests
		// look up in shops.yml.
		id = x + "+" + y + "+" + z + world;
		for(int i = 0; i < 4; i++)
			lines.add(main.getMessages().getString("default"));
		// Only versions.version1_14 gets OAK_WALL_SIGN; any other server version gets the legacy
		// WALL_SIGN name. shop.getStringTypeNoWall maps both names to a standing sign.
		signType = main.serverVersion == versions.version1_14 ? "OAK_WALL_SIGN" : "WALL_SIGN";
	}

	public String getId()
	{
		return id;
	}

	public String getUUID()
	{
		return uuid;
	}

	public Player getOwner()
	{
		return owner;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getZ()
	{
		return z;
	}

	public String getWorld()
	{
		return world;
	}

	public String getMode()
	{
		return mode;
	}

	public void setMode(String mode)
	{
		this.mode = mode;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public ItemStack getItem()
	{
		return item;
	}

	public boolean isAdmin()
	{
		return admin;
	}

	public void setAdmin(boolean admin)
	{
		this.admin = admin;
	}

	public int getLimit()
	{
		return limit;
	}

	public void setLimit(int limit)
	{
		this.limit = limit;
	}

	public boolean isSettingLimit()
	{
		return settingLimit;
	}

	public void setSettingLimit(boolean settingLimit)
	{
		this.settingLimit = settingLimit;
	}

	public boolean islWithChat()
	{
		return lWithChat;
	}

	public void setlWithChat(boolean lWithChat)
	{
		this.lWithChat = lWithChat;
	}

	public boolean isSettingPrice()
	{
		return settingPrice;
	}

	public void setSettingPrice(boolean settingPrice)
	{
		this.settingPrice = settingPrice;
	}

	public boolean isCompleted()
	{
		return completed;
	}

	public void setCompleted(boolean completed)
	{
		this.completed = completed;
	}

	public boolean isChangingWindow()
	{
		return changingWindow;
	}

	public String getSignType()
	{
		return signType;
	}

	/**
	 * Returns the list itself, so a caller's edits change this shop's sign lines.
	 */
	public ArrayList<String> getLines()
	{
		return lines;
	}

	public boolean isAllowEverything()
	{
		return allowEverything;
	}

	public String getAdminName()
	{
		return adminName;
	}
}
