package Nemo_64.trade;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import Nemo_64.ServerTest;

/** A buyer, Bob, for the trade tests. */
abstract class TradeBase extends ServerTest {
    /** Bob joins with 100, sneaking, and turns the options at the given slots of his options menu (10 trade in chat, 4 limit to my stock). */
    protected void bob(int... optionSlots) {
        run("join Bob", "setbalance Bob 100", "sneak Bob on", "grant Bob easyShops.command.easyShop.options", "grant Bob easyShops.playerOptions.chatToBuySell",
                "grant Bob easyShops.playerOptions.limitToPlayerStock");
        // With no slots the options menu is never opened, so Bob keeps the defaults.
        if (optionSlots.length == 0) return;
        run("cmd Bob easyshops options");
        for (int slot : optionSlots) run("click Bob " + slot);
        run("click Bob 23");
    }

    /** Fills the chest at x 64 10 with stone but for an empty shulker box in its last slot, and lets Bob sell into shulker boxes. */
    protected void stoneAndAShulker(int x) {
        Inventory chest = ((Chest) host.getWorld().getBlockAt(x, 64, 10).getState()).getInventory();
        // 26 full stacks leave only slot 26 of the 27-slot chest, for the box.
        for (int i = 0; i < 26; i++) chest.setItem(i, new ItemStack(Material.STONE, 64));
        chest.setItem(26, new ItemStack(Material.SHULKER_BOX));
        run("grant Bob easyShops.useShulkerBoxes.buysell");
    }
}
