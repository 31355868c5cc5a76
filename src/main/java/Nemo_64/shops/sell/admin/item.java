/*
 * Holds one kind of item being sold: a stack, a unit price, the total money it fetches, a count,
 * and whether it matched a configured custom item under id. Prices come from main's prices
 * configuration. Callers run updatePrice to refresh the unit price, then updateMoney to turn
 * price, count, wear and enchantments into the total, once the count is final.
 */
package Nemo_64.shops.sell.admin;

import Nemo_64.principal.main;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class item {
	private ItemStack item;
	private String id;
	private double price;
	private double money;
	private int amount;
	private boolean customItem;
	private main main;
	
	/**
	 * Only constructor that stores main. updatePrice, updateMoney and getItemName read main, so
	 * objects built any other way need setMain first. The stack is kept as given, not cloned.
	 */
	public item(ItemStack item, String id, double price, double money, int amount, boolean customItem, main main) {
		this.item = item;
		this.id = id;
		this.price = price;
		this.money = money;
		this.amount = amount;
		this.customItem = customItem;
		this.main = main;
	}
	
	public item(ItemStack item, String id, double price, int amount, boolean customItem) {
		this.customItem = customItem;
		this.price = price;
		this.amount = amount;
		this.item = item.clone();
		this.id = id;
	}
	
	public item(ItemStack item, String id, double price) {
		this.item = item.clone();
		this.price = price;
		this.amount = item.getAmount();
		this.customItem = false;
		this.id = id;
	}
	
	/**
	 * Seeds price from items.<material> in the prices configuration, or 0.0 when that key is
	 * absent. main is read here but not stored.
	 */
	public item(ItemStack item, String id, main main, boolean customItem) {
		this.item = item.clone();
		this.price = main.getPrices().getDouble("items." + item.getType(), 0.0);
		this.amount = item.getAmount();
		this.customItem = customItem;
		this.id = id;
	}
	
	public item(ItemStack item, String id, main main) {
		this.item = item.clone();
		this.price = main.getPrices().getDouble("items." + item.getType(), 0.0);
		this.amount = item.getAmount();
		this.customItem = false;
		this.id = id;
	}
	
	public item(ItemStack item, String id, double price, boolean customItem) {
		this.item = item.clone();
		this.price = price;
		this.amount = item.getAmount();
		this.customItem = customItem;
		this.id = id;
	}
	
	/**
	 * For custom items the total is customItems.<id>.price times amount, ignoring wear and
	 * enchantments. Otherwise it is price times the remaining-durability fraction times amount;
	 * e.g. max 250, durability 50, price 10, amount 3 gives 0.8*10*3 = 24. Items without
	 * durability use a fraction of 1. Each enchantment then adds its configured price (100 when
	 * unset) times its level, once rather than per unit.
	 */
	public double updateMoney() {
		double money = 0.0;
		if (customItem) {
			money = main.getPrices().getDouble("customItems." + id + ".price", 0.0)*amount;
			return this.money = money;
		}
		int duravility = item.getDurability();
		int max = item.getType().getMaxDurability();
		double percent = 1;
		if (max > 0) {
			percent = (max-duravility) * 100.0 / (double)max / 100.0;
		}
		money = price*percent*amount;
		
		Map<Enchantment, Integer> enchs = item.getEnchantments();
		// Enchanted books hold their enchantments as stored enchants rather than applied ones, so
		// those are the ones priced.
		if (item.getType() == Material.ENCHANTED_BOOK) {
			EnchantmentStorageMeta meta = (EnchantmentStorageMeta) item.getItemMeta();
			enchs = meta.getStoredEnchants();
		}
		for (Map.Entry<Enchantment, Integer> e : enchs.entrySet()) {
			money += main.getPrices().getDouble("enchantments." + e.getKey().getName(), 100.0) * e.getValue();
		}
		return this.money = money;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isCustomItem() {
		return customItem;
	}

	public void setCustomItem(boolean customItem) {
		this.customItem = customItem;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
	
	/**
	 * Missing configuration keys give a price of 0.0.
	 */
	public double updatePrice() {
		double price = customItem ? main.getPrices().getDouble("customItems." +id + ".price", 0.0) : main.getPrices().getDouble("items." + item.getType(), 0.0);
		return this.price = price; 
	}
	
	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Merges duplicate stacks during grouping. money keeps its old value until updateMoney runs
	 * again.
	 */
	public void addAmount(int amount) {
		this.amount += amount;
	}

	public ItemStack getItem() {
		return item;
	}
	
	/**
	 * Falls back to the messages entry items.<material> when the stack has no display name.
	 */
	public String getItemName() {
		return item.getItemMeta().hasDisplayName() ? item.getItemMeta().getDisplayName() : main.getMessages().getString("items." + item.getType()); 
	}

	public void setItem(ItemStack item) {
		this.item = item;
	}

	public main getMain() {
		return main;
	}

	public void setMain(main main) {
		this.main = main;		
	}
}
