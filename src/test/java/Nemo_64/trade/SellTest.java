package Nemo_64.trade;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/** Selling to a shop of mode "buy": the sell menu, selling by chat, the "sell everything" admin menu and the refusals. */
public class SellTest extends TradeBase {
    @Test(timeout = 60000)
    public void sellMenuClampsAndReadsTheOptionsByUuid() {
        shop(10, 1, false, 0);
        bob(4);
        // Bob turned "limit to my stock" off, so +10 is cut only by the shop's limit (4), more than his 2 diamonds.
        List<String> out = run("setbalance Alice 100", "cmd Alice so 10+64+10world changeLimit 4", "give Bob DIAMOND 2", "rightclick Bob 10 64 10", "click Bob 11", "click Bob 50");
        assertPrinted(out, "[Bob opens \"Sell to the shop\"]");
        assertPrinted(out, "[to Bob] You don't have enough items.");
        assertNotPrinted(out, "You sold");
        // Cancel ends the session; then +10 is cut to what the owner can pay (3).
        out = run("give Bob DIAMOND 8", "setbalance Alice 3", "rightclick Bob 10 64 10", "click Bob 48", "rightclick Bob 10 64 10", "click Bob 11", "click Bob 50",
                "balance Bob", "balance Alice", "block 10 64 10", "block 10 64 9");
        assertNotPrinted(out, "already");
        assertPrinted(out, "[to Bob] You sold 3 Diamond for 3.0");
        assertPrinted(out, "[to Alice] Bob sold 3 of Diamond for 3.0 at the shop 10+64+10world (10 64 10 world)");
        // Bob gets 100 + 3 and Alice pays 3 - 3.
        assertPrinted(out, "[balance Bob] 103.0");
        assertPrinted(out, "[balance Alice] 0.0");
        // The 3 bought go into the shop's chest.
        assertPrinted(out, "CHEST facing NORTH: 0:DIAMOND x3");
        // The sign shows the limit left: 4 - 3 = 1.
        assertPrinted(out, "\"BUY\" \"Diamond\" \"1.0\" \"1\"");
        out = run("rightclick Bob 10 64 10", "click Bob 50");
        assertPrinted(out, "[to Bob] Choose at least one item to sell.");
        // The sale that brings the limit to 0 tells the owner.
        out = run("setbalance Alice 5", "close Bob", "rightclick Bob 10 64 10", "click Bob 11", "click Bob 50");
        // +10 is cut to the limit left (1), and this sale brings the limit to 0.
        assertPrinted(out, "[to Bob] You sold 1 Diamond for 1.0");
        assertPrinted(out, "[to Alice] Your shop 10+64+10world is out of stock");
        // A shift-click in Bob's own inventory doesn't move his items into the menu; at price 0 the owner's negative balance stops the clamp at 0.
        out = run("rightclick Bob 10 64 10", "click Bob 81 SHIFT_LEFT", "close Bob", "inv Bob", "cmd Alice so 10+64+10world changePrice 0", "setbalance Alice -5",
                "rightclick Bob 10 64 10", "click Bob 9", "click Bob 50");
        // 10 given - 3 sold - 1 sold = 6, all still in slot 0.
        assertPrinted(out, "[inv Bob] held 0: 0:DIAMOND x6");
        assertPrinted(out, "[to Bob] Choose at least one item to sell.");
    }

    @Test
    public void sellByChat() {
        shop(10, 1, false, 0);
        bob(10);
        // The owner's balance is read for the owner, so a rich owner pays.
        List<String> out = run("setbalance Alice 100", "cmd Alice so 10+64+10world changeLimit 4", "give Bob DIAMOND 3", "rightclick Bob 10 64 10", "chat Bob 4",
                "rightclick Bob 10 64 10", "chat Bob 5", "rightclick Bob 10 64 10", "chat Bob x", "rightclick Bob 10 64 10", "chat Bob cancel",
                "rightclick Bob 10 64 10", "chat Bob 3", "balance Bob", "balance Alice", "block 10 64 10", "block 10 64 9");
        assertPrinted(out, "[to Bob] The shop buys it for 1.0 each");
        assertPrinted(out, "[to Bob] You sold 3 Diamond for 3.0");
        assertPrinted(out, "[to Alice] Bob sold 3 of Diamond for 3.0");
        // 4 is within the limit of 4 but over Bob's 3. 5 fails both and gets the stock message, so
        // the limit is checked first.
        assertPrinted(out, "[to Bob] You don't have enough items.");
        assertPrinted(out, "[to Bob] The shop doesn't have enough stock or room.");
        assertPrinted(out, "[to Bob] That is not a valid number.");
        assertPrinted(out, "[to Bob] Sale cancelled.");
        // 100 + 3 and 100 - 3 at 1.0 each; the limit left is 4 - 3 = 1.
        assertPrinted(out, "[balance Bob] 103.0");
        assertPrinted(out, "[balance Alice] 97.0");
        assertPrinted(out, "CHEST facing NORTH: 0:DIAMOND x3");
        assertPrinted(out, "\"BUY\" \"Diamond\" \"1.0\" \"1\"");
        // With the owner at 0, one diamond at 1.0 can't be paid for.
        out = run("setbalance Alice 0", "give Bob DIAMOND", "rightclick Bob 10 64 10", "chat Bob 1", "rightclick Bob 10 64 10", "chat Bob 0");
        assertPrinted(out, "[to Bob] The shop owner doesn't have enough money.");
        assertPrinted(out, "[to Bob] Choose at least one item to sell.");
        // No typed amount shows as chat.
        assertNotPrinted(out, "<Bob>");
        // What the chest can't take goes into its shulker box, with nothing broadcast.
        stoneAndAShulker(10);
        // The limit left (1) allows this last sale.
        out = run("setbalance Alice 5", "rightclick Bob 10 64 10", "chat Bob 1", "block 10 64 10");
        assertPrinted(out, "[to Bob] You sold 1 Diamond for 1.0");
        assertPrinted(out, "26:SHULKER_BOX x1");
        assertNotPrinted(out, "[broadcast]");
    }

    @Test
    public void alreadyTradingRefusalsAtASellShop() {
        shop(10, 0, false, 1);
        shop(20, 1, false, 0);
        shop(30, 2, false, 1);
        bob(10);
        // A buy or buy-sell session started by chat refuses a sell shop.
        List<String> out = run("rightclick Bob 10 64 10", "rightclick Bob 20 64 10");
        assertPrinted(out, "[to Bob] You are already buying from a shop.");
        assertNotPrinted(out, "The shop buys it");
        out = run("chat Bob cancel", "rightclick Bob 30 64 10", "rightclick Bob 20 64 10");
        // The session left by the buy-sell shop at 30 is counted as selling.
        assertPrinted(out, "[to Bob] You are already selling to a shop.");
        assertNotPrinted(out, "The shop buys it");
        out = run("chat Bob cancel", "rightclick Bob 20 64 10", "rightclick Bob 20 64 10", "chat Bob cancel", "sneak Alice on", "rightclick Alice 20 64 10");
        // Two right-clicks at the same sell shop are refused too.
        assertPrinted(out, "[to Bob] You are already selling to a shop.");
        assertPrinted(out, "[to Alice] You can't trade with your own shop.");
    }

    @Test
    public void sellEverythingMenu() throws Exception {
        shop(10, 1, false, 0);
        bob();
        // Alice's editor clicks make shop 10 open the "Sell everything" menu seen below.
        run("sneak Alice on", "leftclick Alice 10 64 10", "click Alice 53", "click Alice 29", "click Alice 50", "give Bob DIAMOND 5", "give Bob DIRT 3");
        // Items put in come back on Escape and on cancel (slot 48).
        List<String> out = run("rightclick Bob 10 64 10", "click Bob 81", "click Bob 82", "inv Bob", "close Bob", "inv Bob");
        assertPrinted(out, "[Bob opens \"Sell everything\"]");
        // This is an exact line: both stacks are in the menu and Bob's inventory is empty.
        assertTrue(out.contains("[inv Bob] held 0: "));
        assertPrinted(out, "[inv Bob] held 0: 0:DIAMOND x5 1:DIRT x3");
        out = run("rightclick Bob 10 64 10", "click Bob 81", "click Bob 82", "click Bob 48", "inv Bob");
        assertPrinted(out, "[inv Bob] held 0: 0:DIAMOND x5 1:DIRT x3");
        // Accept sells them at the itemsPrice.yml prices (DIAMOND 100, DIRT 0.5); no owner pays, no chest fills.
        out = run("rightclick Bob 10 64 10", "click Bob 81", "click Bob 82", "click Bob 50", "inv Bob", "balance Bob", "balance Alice", "block 10 64 10");
        // 5 × 100 + 3 × 0.5 = 501.5.
        assertPrinted(out, "[to Bob] You sold everything for 501.5");
        // 100 + 501.5.
        assertPrinted(out, "[balance Bob] 601.5");
        assertPrinted(out, "[balance Alice] 0.0");
        assertPrinted(out, "[block 10,64,10] CHEST facing NORTH: ");
        assertNotPrinted(out, "DIAMOND x5");
        // An enchanted book sells for its price (20) plus its stored enchantment's price (100) times the level.
        YamlConfiguration saved = new YamlConfiguration();
        saved.loadFromString("book:\n  ==: org.bukkit.inventory.ItemStack\n  type: ENCHANTED_BOOK\n  meta:\n    ==: ItemMeta\n    meta-type: ENCHANTED\n    stored-enchants:\n      DAMAGE_ALL: 2\n");
        host.getServer().getPlayer("Bob").getInventory().addItem(saved.getItemStack("book"));
        // 20 + 100 × 2 = 220.
        assertPrinted(run("rightclick Bob 10 64 10", "click Bob 81", "click Bob 50"), "[to Bob] You sold everything for 220.0");
        // Without the shulker permission a filled shulker box is handed back unsold; a "$" in an item's name keeps the summary working.
        saved.loadFromString("box:\n  ==: org.bukkit.inventory.ItemStack\n  type: SHULKER_BOX\n  meta:\n    ==: ItemMeta\n    meta-type: TILE_ENTITY\n    blockMaterial: SHULKER_BOX\n"
                + "    shulker-contents:\n      '0': {==: org.bukkit.inventory.ItemStack, type: DIAMOND, amount: 3}\n");
        host.getServer().getPlayer("Bob").getInventory().addItem(saved.getItemStack("box"));
        out = run("give Bob DIRT 2 \"Dirt$\"", "rightclick Bob 10 64 10", "click Bob 81", "click Bob 82", "click Bob 40", "click Bob 50", "inv Bob");
        // Bukkit logs this when a listener throws, and "Dirt$" as a regex replacement would throw.
        assertNotPrinted(out, "Could not pass event");
        // 2 dirt × 0.5 = 1.0; the box and its 3 diamonds add nothing.
        assertPrinted(out, "[to Bob] You sold everything for 1.0");
        assertPrinted(out, "[inv Bob] held 0: 0:SHULKER_BOX x1");
    }
}
