package Nemo_64.classes.shop;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A saved shop, as util builds it from the other shop classes. The owner player may be null when
 * the owner is offline, so the owner's UUID comes from the owner's name, as in editShop.
 */
public class shop
{
	private int x, y, z, limit;
	private String world, id, mode, signType, uuid, adminName;
	private double price;
	private ItemStack item;
	private ArrayList<String> allowed, lines;
	private boolean admin, allowEverything;
	
	public shop(Player owner, int x, int y, int z, String world, double price, ItemStack item, ArrayList<String> allowed, boolean admin, String mode, String name, int limit, String signType, ArrayList<String> lines)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.world = world;
		this.price = price;
		this.item = item;
		// allowed and lines are kept as given, not copied, so the caller's later changes show
		// here.
		this.allowed = allowed;
		this.admin = admin;
		this.mode = mode;
		this.limit = limit;
		this.signType = signType;
		this.lines = lines;
		adminName = name;
		// This always starts false; only setAllowEverything turns it on.
		allowEverything = false;
		// The UUID depends on name alone. The owner argument plays no part in it.
		uuid = Bukkit.getOfflinePlayer(name).getUniqueId().toString();
		// This must come after x, y, z and world are set, because updateId reads them.
		updateId();
	}

	/**
	 * Same format as the "shops.<id>" keys: x+"+"+y+"+"+z+world.
	 */
	public void updateId()
	{
		// Negative coordinates keep their sign. For example, -5, 70, 3 in "nether" gives
		// "-5+70+3nether".
		id = x + "+" + y + "+" + z + world;
	}
	
	public String getId()
	{
		return id;
	}

	/**
	 * Same mapping as editShop: a wall-sign name to its standing-sign name, "" for anything else.
	 */
	public String getStringTypeNoWall()
	{
		// A null signType makes this switch throw NullPointerException.
		switch(signType)
		{
			case "OAK_WALL_SIGN":
				return "OAK_SIGN";
			case "DARK_OAK_WALL_SIGN":
				return "DARK_OAK_SIGN";
			case "BIRCH_WALL_SIGN":
				return "BIRCH_SIGN";
			case "SPRUCE_WALL_SIGN":
				return "SPRUCE_SIGN";
			case "ACACIA_WALL_SIGN":
				return "ACACIA_SIGN";
			case "JUNGLE_WALL_SIGN":
				return "JUNGLE_SIGN";
			case "WALL_SIGN":
				return "SIGN";
		}
		// Any name not listed, including "SIGN" itself, ends here.
		return "";
	}

	/**
	 * A new Location each call, so callers may change it.
	 */
	public Location getLocation()
	{
		// Bukkit.getWorld returns null for a world that is not loaded, and the Location then has
		// no world.
		return new Location(Bukkit.getWorld(world), x, y, z);
	}

	public String getUUID()
	{
		return uuid;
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

	public double getPrice()
	{
		return price;
	}

	public ItemStack getItem()
	{
		return item;
	}

	/**
	 * This is the live list, not a copy.
	 */
	public ArrayList<String> getAllowed()
	{
		return allowed;
	}

	public boolean isAdmin()
	{
		return admin;
	}

	public String getMode()
	{
		return mode;
	}

	public int getLimit()
	{
		return limit;
	}

	public String getSignType()
	{
		return signType;
	}

	public void setSignType(String signType)
	{
		this.signType = signType;
	}

	public ArrayList<String> getLines()
	{
		return lines;
	}

	public boolean isAllowEverything()
	{
		return allowEverything;
	}

	public void setAllowEverything(boolean allowEverything)
	{
		this.allowEverything = allowEverything;
	}

	public String getAdminName()
	{
		return adminName;
	}

	public void setAdminName(String adminName)
	{
		this.adminName = adminName;
	}
}
