/*
 * Checks shops that both buy and sell, built by shop(10, 2, false, ...) with Bob set up by bob.
 * Trades go through the buy or sell menu, where slot 22 switches direction and slot 50 confirms,
 * or through chat answers where b<N> buys and s<N> sells. Assertions follow item counts, the
 * balances of Alice as owner and of Bob, the sounds, and the chest and sign contents after each
 * trade.
 */
package Nemo_64.trade;

import java.util.List;

import org.junit.Test;

/** Buy-sell shops: the menu with its mode switch, and trading by chat with b<N> and s<N>. */
public class BuySellTest extends TradeBase {
    /**
     * JUnit fails the test if it runs longer than 60 seconds.
     */
    @Test(timeout = 60000)
    public void buySellMenuSwitchesBetweenBuyingAndSelling() {
        shop(10, 2, false, 3);
        bob();
        // Cancel ends the session, so the next click opens the menu again.
        List<String> out = run("setbalance Alice 100", "give Bob DIAMOND 4", "rightclick Bob 10 64 10", "click Bob 48", "rightclick Bob 10 64 10", "click Bob 11", "click Bob 50",
                "inv Bob", "balance Alice");
        assertNotPrinted(out, "already");
        assertPrinted(out, "[Bob opens \"Buy from the shop\"]");
        assertPrinted(out, "[to Bob] You bought 3 Diamond for 3.0");
        assertPrinted(out, "[to Alice] Bob bought 3 of Diamond for 3.0");
        assertPrinted(out, "0:DIAMOND x7");
        assertPrinted(out, "[balance Alice] 103.0");
        assertPrinted(out, "[sound] ENTITY_ITEM_PICKUP");
        assertNotPrinted(out, "[sound] ENTITY_CHICKEN_EGG");
        // The torch (slot 22) reopens the menu for selling; +10 is cut to Bob's 7 diamonds.
        out = run("rightclick Bob 10 64 10", "click Bob 22", "click Bob 11", "click Bob 50", "balance Bob", "balance Alice", "block 10 64 10", "block 10 64 9");
        assertPrinted(out, "[Bob opens \"Sell to the shop\"]");
        assertPrinted(out, "[to Bob] You sold 7 Diamond for 7.0");
        assertPrinted(out, "[to Alice] Bob sold 7 of Diamond for 7.0");
        assertPrinted(out, "[balance Bob] 104.0");
        assertPrinted(out, "[balance Alice] 96.0");
        assertPrinted(out, "[sound] ENTITY_CHICKEN_EGG");
        assertNotPrinted(out, "[sound] ENTITY_ITEM_PICKUP");
        assertPrinted(out, "CHEST facing NORTH: 0:DIAMOND x7");
        assertPrinted(out, "\"1.0\" \"7/1721\"");
        // At price 0 a negative balance, of the buyer or of the owner, stops the clamp at 0.
        out = run("cmd Alice so 10+64+10world changePrice 0", "setbalance Bob -5", "setbalance Alice -5", "rightclick Bob 10 64 10", "click Bob 9", "click Bob 50",
                "rightclick Bob 10 64 10", "click Bob 22", "click Bob 9", "click Bob 50");
        assertPrinted(out, "[to Bob] Choose at least one item to buy.");
        assertPrinted(out, "[to Bob] Choose at least one item to sell.");
    }

    @Test
    public void buySellByChat() {
        shop(10, 2, false, 0);
        bob(10);
        // Buying counts the chest's items, so an empty chest sells nothing.
        List<String> out = run("setbalance Alice 100", "give Bob DIAMOND 2", "rightclick Bob 10 64 10", "chat Bob b1", "balance Bob");
        assertPrinted(out, "[to Bob] Type the amount in the chat, or cancel. (b<amount> to buy s<amount> to sell)");
        assertPrinted(out, "[to Bob] The shop doesn't have enough stock or room.");
        assertPrinted(out, "[balance Bob] 100.0");
        // Selling reads the owner's balance for the owner.
        out = run("rightclick Bob 10 64 10", "chat Bob s2", "balance Alice", "block 10 64 10", "rightclick Bob 10 64 10", "chat Bob b3", "rightclick Bob 10 64 10", "chat Bob b1",
                "inv Bob", "balance Bob", "block 10 64 9");
        assertPrinted(out, "[to Bob] You sold 2 Diamond for 2.0");
        assertPrinted(out, "[to Alice] Bob sold 2 of Diamond for 2.0");
        assertPrinted(out, "[balance Alice] 98.0");
        assertPrinted(out, "CHEST facing NORTH: 0:DIAMOND x2");
        assertPrinted(out, "[to Bob] The shop doesn't have enough stock or room.");
        assertPrinted(out, "[to Bob] You bought 1 Diamond for 1.0");
        assertPrinted(out, "[to Alice] Bob bought 1 of Diamond for 1.0");
        assertPrinted(out, "0:DIAMOND x1");
        assertPrinted(out, "[balance Bob] 101.0");
        assertPrinted(out, "\"1.0\" \"1/1727\"");
        // Each answer belongs to a fresh session: "x3" is neither b nor s, s0 chooses nothing, s5
        // asks for more than Bob's one diamond, and s1 fails once Alice's balance is 0; none of
        // the answers is broadcast.
        out = run("rightclick Bob 10 64 10", "chat Bob x3", "rightclick Bob 10 64 10", "chat Bob bx", "rightclick Bob 10 64 10", "chat Bob sx", "rightclick Bob 10 64 10",
                "chat Bob s0", "rightclick Bob 10 64 10", "chat Bob s5", "setbalance Alice 0", "rightclick Bob 10 64 10", "chat Bob s1");
        assertPrinted(out, "[to Bob] Trade cancelled.");
        assertPrinted(out, "[to Bob] That is not a valid number.");
        assertPrinted(out, "[to Bob] Sale cancelled.");
        assertPrinted(out, "[to Bob] Choose at least one item to sell.");
        assertPrinted(out, "[to Bob] You don't have enough items.");
        assertPrinted(out, "[to Bob] The shop owner doesn't have enough money.");
        assertNotPrinted(out, "<Bob>");
        // What the chest can't take goes into its shulker box, with nothing broadcast.
        stoneAndAShulker(10);
        // Alice's 5 covers the 1.0 price, so the sale goes through.
        out = run("setbalance Alice 5", "rightclick Bob 10 64 10", "chat Bob s1");
        assertPrinted(out, "[to Bob] You sold 1 Diamond for 1.0");
        assertNotPrinted(out, "[broadcast]");
    }
}
