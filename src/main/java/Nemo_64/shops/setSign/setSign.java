/*
 * Redraws a shop's wall sign in front of its chest. updateSign checks that the shop id is still in
 * the shops config and moves the stored location one block toward the chest's facing. setWallSign
 * then places and turns the sign. Last, updateSign fills the four lines with mode, item, price,
 * stock and owner placeholders. setWallSign reads the face field that updateSign sets, so it must
 * run afterwards.
 */
package Nemo_64.shops.setSign;

import Nemo_64.classes.shop.shop;
import Nemo_64.classes.util;
import Nemo_64.principal.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.WallSign;

public class setSign {

	private shop shop;
	private main main;
	private Location l;
	private BlockFace face = null;

	public setSign(shop shopIn, main main) {
		this.shop = shopIn;
		this.main = main;
		this.l = new Location(Bukkit.getWorld(shopIn.getWorld()), shopIn.getX(), shopIn.getY(), shopIn.getZ());

	}

	public void updateSign() {

		this.shop.updateId();

		String id = this.shop.getId();
		boolean found = false;

		// Any exception while listing, such as a missing shops section, leaves found false and the
		// sign unchanged.
		try {
			for (String key : this.main.getShops().getConfigurationSection("shops").getKeys(false)) {
				if (key.equals(id)) {
					found = true;
					break;
				}

			}
		} catch (Exception e) {

		}

		if (!found) {
			return;
		}

		Block block = l.getBlock();
		if (!(block.getState() instanceof Chest))
			return;

		BlockData c = block.getBlockData();
		org.bukkit.block.data.type.Chest chest = (org.bukkit.block.data.type.Chest) c;
		BlockFace face = chest.getFacing();

		// The sign goes on the block the chest faces. For example, an east-facing chest at x=10
		// gets its sign at x=11.
		if (face.equals(BlockFace.EAST)) {
			l.setX(l.getX() + 1);
			this.face = BlockFace.EAST;
		} else if (face.equals(BlockFace.WEST)) {
			l.setX(l.getX() - 1);
			this.face = BlockFace.WEST;
		} else if (face.equals(BlockFace.NORTH)) {
			l.setZ(l.getZ() - 1);
			this.face = BlockFace.NORTH;
		} else if (face.equals(BlockFace.SOUTH)) {
			l.setZ(l.getZ() + 1);
			this.face = BlockFace.SOUTH;
		}

		setWallSign(l);

		Block b = l.getBlock();
		Sign sign = (Sign) b.getState();

		String mode = "";

		// Any mode other than sell or buy gets the combined label.
		if (this.shop.getMode().equals("sell")) {
			mode = new util(this.main).getMessage("sign.sell", "&7SELL&r");
		} else if (this.shop.getMode().equals("buy")) {
			mode = new util(this.main).getMessage("sign.buy", "&7BUY&r");
		} else {
			mode = new util(this.main).getMessage("sign.both", "&7Buy and Sel&r");

		}

		getStock getStock = new getStock(this.shop);

		int stock = 0;

		stock = getStock.getTheStock(this.main);

		String StringStock = String.valueOf(stock);

		// Each step overrides the one before: the plain count, then the two-value text for
		// buysell, then the unlimited text for admin shops.
		if (this.shop.getMode().equals("buysell")) {
			StringStock = getStock.getBothStoch(this.shop, this.main);
		}

		if (this.shop.isAdmin()) {
			StringStock = new util(this.main).getMessage("sign.unlimited-stock", "UNLIMITED");
		}

		String ownerName = this.shop.getAdminName();

		String type = this.main.getMessages()
				.getString(this.shop.isAllowEverything() ? "others.everything"
						: "items." + this.shop.getItem().getType());

		ArrayList<String> lines = this.shop.getLines();

		for (int i = 0; i < 4; i++) {

			String text = "";

			// A line stored as default, in any letter case, takes the message sign.message-line-N,
			// where N counts from 1.
			if (lines.get(i).equalsIgnoreCase("default")) {
				text = this.main.getMessages().getString("sign.message-line-" + String.valueOf(i + 1));
			} else {
				text = lines.get(i);
			}

			text = text.replace("%mode%", mode).replace("%item%", type)
					.replace("%price%", String.valueOf(this.shop.getPrice())).replace("%stock%", StringStock)
					.replace("%owner%", ownerName);
			// & colour codes are converted after substitution, so codes inside the substituted
			// values are converted as well.
			sign.setLine(i, ChatColor.translateAlternateColorCodes('&', text));

		}
		sign.update();

	}

	@SuppressWarnings("deprecation")
	public void setWallSign(Location l) {
		Block b = l.getBlock();

		Material m = null;

		// Servers whose implementation package name contains 1_13 get WALL_SIGN. Others get the
		// shop's stored sign type.
		if (Bukkit.getServer().getClass().getPackage().getName().contains("1_13")) {
			m = Material.valueOf("WALL_SIGN");
		} else {
			m = Material.valueOf(shop.getSignType());
		}

		if (b.getType() != m) {
			b.setType(m);
		}

		Sign sign = (Sign) b.getState();
		// Only wall sign data gets the facing, and it is written to the block as well when the two
		// differ.
		if (sign.getBlockData() instanceof WallSign) {
			WallSign signData = (WallSign) sign.getBlockData();
			signData.setFacing(face);
			sign.setBlockData(signData);
			if (!b.getBlockData().equals(sign.getBlockData())) {
				b.setBlockData(sign.getBlockData());
			}
			sign.update();
		}
	}

}
