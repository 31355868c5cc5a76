/*
 * Holds the state of one shop while a player edits it. It keeps the shop's data (block position,
 * world, price, item, allowed-player list, limit, sign type and sign lines). It also keeps a set
 * of boolean flags that mark which edit step is waiting for input, such as a price, a limit, a new
 * owner or one of the four sign lines. Every member is a plain getter or setter, except the id and
 * UUID derivation, the sign-type mapping and the Location lookup, so callers drive the flow by
 * setting and checking the flags in their own order.
 */
package Nemo_64.classes.shop;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class editShop
{
	/**
	 * Player passed in by the caller; it is stored as given and is separate from uuid, which comes
	 * from the name argument.
	 */
	private Player owner;
	/**
	 * page starts at 1 in the constructor; limit is stored as given, with no range check here.
	 */
	private int x, y, z, limit, page;
	/**
	 * id is derived from x, y, z and world; uuid is derived from the name argument at
	 * construction; beeingEditedBy stays null until setBeeingEditedBy is called.
	 */
	private String world, id, mode, beeingEditedBy, signType, uuid, adminName;
	private double price;
	private ItemStack item;
	/**
	 * Both lists are stored by reference, so changes made through setLine or getLines are seen by
	 * whoever else holds the same list.
	 */
	private ArrayList<String> allowed, lines;
	/**
	 * Each flag starts false; nothing here clears one flag when another is set, so more than one
	 * can be true at once.
	 */
	private boolean setLWithChat,  goingBack, admin, completed, allowingPlayers, removingPlayer, addingPlayer,
					settingPrice, beeingDeleted, deleted, isChangingOwner, settingLimit, changingWindow,
					allowEverything, waitingForLine1, waitingForLine2, waitingForLine3, waitingForLine4,
					waitingForAllLines, changingLine, changingAminName;
	
	/**
	 * The argument s becomes mode and name becomes adminName; name is also used to look up the
	 * owner UUID.
	 */
	public editShop(Player owner, int x, int y, int z, String world, double price, ItemStack item, ArrayList<String> allowed, boolean admin, String s, String name, int limit, String signType, ArrayList<String> lines)
	{
		this.owner = owner;
		this.x = x;
		this.y = y;
		this.z = z;
		this.world=world;
		this.price=price;
		this.item=item;
		this.allowed=allowed;
		this.admin=admin;
		mode=s;
		this.signType=signType;
		completed=false;
		allowingPlayers= false;
		removingPlayer= false;
		addingPlayer= false;
		beeingDeleted= false;
		deleted= false;
		isChangingOwner= false;
		settingLimit = false;
		this.limit =limit;
		goingBack = false;	
		page = 1;
		allowEverything = false;
		adminName = name;
		this.lines = lines;
		changingWindow = false;
		// Bukkit.getOfflinePlayer(name) resolves the name to a UUID, which is kept as a string;
		// getOwnerName later turns it back into a name.
		uuid = Bukkit.getOfflinePlayer(name).getUniqueId().toString();
		setLWithChat = false;
		waitingForLine1 = false;
		waitingForLine2 = false;
		waitingForLine3 = false;
		waitingForLine4 = false;
		waitingForAllLines = false;
		changingLine = false;
		changingAminName = false;
		// The id joins coordinates with "+" and appends the world name directly, e.g. x=10, y=64,
		// z=-5, world "world" gives "10+64+-5world".
		this.id = x + "+" + y + "+" + z + world;
	}

	public boolean isChangingAminName() {
		return changingAminName;
	}

	public void setChangingAminName(boolean changingAminName) {
		this.changingAminName = changingAminName;
	}

	public boolean isWaitingForAllLines() {
		return waitingForAllLines;
	}

	public void setWaitingForAllLines(boolean waitingForAllLines) {
		this.waitingForAllLines = waitingForAllLines;
	}

	public boolean isChangingLine() {
		return changingLine;
	}

	public void setChangingLine(boolean changingLine) {
		this.changingLine = changingLine;
	}

	/**
	 * List.set replaces an existing entry, so i must be from 0 to lines.size()-1 or an
	 * IndexOutOfBoundsException is thrown; the list does not grow.
	 */
	public void setLine(int i, String text) {
		lines.set(i, text);
	}

	public boolean isWaitingForLine1() {
		return waitingForLine1;
	}

	public void setWaitingForLine1(boolean waitingForLine1) {
		this.waitingForLine1 = waitingForLine1;
	}

	public boolean isWaitingForLine2() {
		return waitingForLine2;
	}

	public void setWaitingForLine2(boolean waitingForLine2) {
		this.waitingForLine2 = waitingForLine2;
	}

	public boolean isWaitingForLine3() {
		return waitingForLine3;
	}

	public void setWaitingForLine3(boolean waitingForLine3) {
		this.waitingForLine3 = waitingForLine3;
	}

	public boolean isWaitingForLine4() {
		return waitingForLine4;
	}

	public void setWaitingForLine4(boolean waitingForLine4) {
		this.waitingForLine4 = waitingForLine4;
	}

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public boolean isAllowEverything() {
		return allowEverything;
	}

	public void setAllowEverything(boolean allowEverything) {
		this.allowEverything = allowEverything;
	}

	/**
	 * Maps a wall-sign material name to the matching standing-sign name, e.g. "BIRCH_WALL_SIGN"
	 * gives "BIRCH_SIGN" and "WALL_SIGN" gives "SIGN".
	 */
	public String getStringTypeNoWall()
	{
		String sign = "";
		
		// A switch on a String throws NullPointerException when signType is null.
		switch(signType)
		{
			case "OAK_WALL_SIGN":
				sign = "OAK_SIGN";
				break;
			case "DARK_OAK_WALL_SIGN":
				sign = "DARK_OAK_SIGN";
				break;
			case "BIRCH_WALL_SIGN":
				sign = "BIRCH_SIGN";
				break;
			case "SPRUCE_WALL_SIGN":
				sign = "SPRUCE_SIGN";
				break;
			case "ACACIA_WALL_SIGN":
				sign = "ACACIA_SIGN";
				break;
			case "JUNGLE_WALL_SIGN":
				sign = "JUNGLE_SIGN";
				break;
			case "WALL_SIGN":
				sign = "SIGN";
				break;
		}
		
		// Any sign type not listed above, including one that is already a standing sign, leaves
		// sign at its initial empty value.
		return sign;
		
	}
	
	public boolean isChangingWindow() {
		return changingWindow;
	}

	public void setChangingWindow(boolean changingWindow)
	{
		this.changingWindow = changingWindow;
	}

	
	public ArrayList<String> getLines() 
	{
		return lines;
	}

	public void setLines(ArrayList<String> lines) 
	{
		this.lines = lines;
	}

	/**
	 * The value must parse with UUID.fromString, or getOwnerName throws IllegalArgumentException.
	 */
	public void setUUID(String UUID)
	{
		uuid = UUID;
	}
	
	public String getUUID() {
		return uuid;
	}

	/**
	 * Returns the same field as getBeeingEditedBy.
	 */
	public String getEditorUUID() {
		return beeingEditedBy;
	}

	/**
	 * Builds a new Location on each call; Bukkit.getWorld returns null when no loaded world has
	 * that name.
	 */
	public Location getLocation() {
		return new Location(Bukkit.getWorld(world), x, y, z);
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public boolean isSetLWithChat() {
		return setLWithChat;
	}

	public void setSetLWithChat(boolean setLWithChat) {
		this.setLWithChat = setLWithChat;
	}

	public boolean isGoingBack() {
		return goingBack;
	}

	public void setGoingBack(boolean goingBack) {
		this.goingBack = goingBack;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public boolean isSettingLimit() {
		return settingLimit;
	}

	public void setSettingLimit(boolean settingLimit) {
		this.settingLimit = settingLimit;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public boolean isChangingOwner() {
		return isChangingOwner;
	}

	public void setChangingOwner(boolean isChangingOwner) {
		this.isChangingOwner = isChangingOwner;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isBeeingDeleted() {
		return beeingDeleted;
	}

	public void setBeeingDeleted(boolean beeingDeleted) {
		this.beeingDeleted = beeingDeleted;
	}

	public String getBeeingEditedBy() {
		return beeingEditedBy;
	}

	public void setBeeingEditedBy(String beeingEditedBy) {
		this.beeingEditedBy = beeingEditedBy;
		
	}

	/**
	 * Looks up the name from the stored UUID on each call, so it reflects setUUID; the offline
	 * player's name may be null if the server has never seen that player.
	 */
	public String getOwnerName() {
		return Bukkit.getOfflinePlayer(UUID.fromString(uuid)).getName();
	}

	public boolean  isSettingPrice() {
		return settingPrice;
	}

	public void setSettingPrice(boolean settingPrice) {
		this.settingPrice = settingPrice;
	}

	public boolean isAddingPlayer() {
		return addingPlayer;
	}

	public void setAddingPlayer(boolean addingPlayer) {
		this.addingPlayer = addingPlayer;
	}

	public boolean isRemovingPlayer() {
		return removingPlayer;
	}

	public void setRemovingPlayer(boolean removingPlayer) {
		this.removingPlayer = removingPlayer;
	}

	public boolean isAllowingPlayers() {
		return allowingPlayers;
	}

	public void setAllowingPlayers(boolean allowingPlayers) {
		this.allowingPlayers = allowingPlayers;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	/**
	 * Rebuilds id from the current coordinates and world in the same format as the constructor.
	 */
	public void updateId()
	{
		id = x+"+"+y+"+"+z+world;
	}
	
	public String getId()
	{
		return this.id;
	}
	
	public Player getOwner()
	{
		return owner;
	}

	public void setOwner(Player owner)
	{
		this.owner = owner;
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

	public void setPrice(double d)
	{
		this.price = d;
	}

	public ItemStack getItem()
	{
		return item;
	}

	public void setItem(ItemStack item)
	{
		this.item = item;
	}

	public ArrayList<String> getAllowed()
	{
		return allowed;
	}

	public void setAllowed(ArrayList<String> allowed)
	{
		this.allowed = allowed;
	}
}
