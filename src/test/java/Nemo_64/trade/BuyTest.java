package Nemo_64.trade;

import java.util.List;

import org.junit.Test;

/** Buying from a shop of mode "sell": the buy menu, buying by chat, admin shops, refusals and owner notices. */
public class BuyTest extends TradeBase {
    @Test(timeout = 60000)
    public void buyMenuClampsAndCancelEndsTheSession() {
        // Stock 5 at price 1.0; Bob buys 3 now, then the last 2 in the second round.
        shop(10, 0, false, 5);
        bob();
        // -1 is lifted to 0, +10 is cut to what Bob can pay (3).
        List<String> out = run("setbalance Bob 3", "rightclick Bob 10 64 10", "click Bob 15", "click Bob 11", "click Bob 50", "balance Bob", "balance Alice", "block 10 64 9");
        assertPrinted(out, "[Bob opens \"Buy from the shop\"]");
        assertPrinted(out, "[to Bob] You bought 3 Diamond for 3.0");
        assertPrinted(out, "[to Alice] Bob bought 3 of Diamond for 3.0 at the shop 10+64+10world (10 64 10 world)");
        // Bob's 3 moves to Alice: 3 - 3 = 0 and 0 + 3 = 3.
        assertPrinted(out, "[balance Bob] 0.0");
        assertPrinted(out, "[balance Alice] 3.0");
        // The sign at z 9 shows the stock left: 5 - 3 = 2.
        assertPrinted(out, "\"SELL\" \"Diamond\" \"1.0\" \"2\"");
        // Cancel (slot 48) ends the session, so the next click opens the menu again.
        out = run("setbalance Bob 100", "rightclick Bob 10 64 10", "click Bob 48", "rightclick Bob 10 64 10", "click Bob 11", "click Bob 50", "inv Bob");
        assertPrinted(out, "[to Bob] Trade cancelled.");
        // No "already buying" refusal, so the cancel left no session behind.
        assertNotPrinted(out, "already");
        // +10 is now cut by the 2 left in stock, not by Bob's 100.
        assertPrinted(out, "[to Bob] You bought 2 Diamond for 2.0");
        assertPrinted(out, "[to Alice] Your shop 10+64+10world is out of stock (10 64 10 world)");
        // 3 from the first purchase plus these 2 make 5 in slot 0.
        assertPrinted(out, "0:DIAMOND x5");
        out = run("rightclick Bob 10 64 10", "click Bob 50");
        assertPrinted(out, "[to Bob] Choose at least one item to buy.");
        // A shift-click in Bob's own inventory doesn't move his items into the menu; at price 0 a negative balance stops the can-pay clamp at 0.
        out = run("rightclick Bob 10 64 10", "click Bob 81 SHIFT_LEFT", "close Bob", "inv Bob", "cmd Alice so 10+64+10world changePrice 0", "setbalance Bob -5",
                "rightclick Bob 10 64 10", "click Bob 9", "click Bob 50");
        assertPrinted(out, "[inv Bob] held 0: 0:DIAMOND x5");
        assertPrinted(out, "[to Bob] Choose at least one item to buy.");
    }

    @Test
    public void buyByChatAndNoticesKeptForAnOfflineOwner() {
        shop(10, 0, false, 3);
        bob(10);
        // Answers after each right-click: 4 is over the stock of 3, abc isn't a number, 0 chooses
        // nothing, and 2 costs more than Bob's 1.
        List<String> out = run("quit Alice", "rightclick Bob 10 64 10", "rightclick Bob 10 64 10", "chat Bob 4", "rightclick Bob 10 64 10", "chat Bob abc",
                "rightclick Bob 10 64 10", "chat Bob 0", "rightclick Bob 10 64 10", "chat Bob cancel", "setbalance Bob 1", "rightclick Bob 10 64 10", "chat Bob 2",
                "setbalance Bob 100", "rightclick Bob 10 64 10", "chat Bob 3", "inv Bob", "balance Bob", "block 10 64 10");
        assertPrinted(out, "[to Bob] Type the amount in the chat, or cancel.");
        assertPrinted(out, "[to Bob] You are already buying from a shop.");
        assertPrinted(out, "[to Bob] The shop doesn't have enough stock or room.");
        assertPrinted(out, "[to Bob] That is not a valid number.");
        assertPrinted(out, "[to Bob] Trade cancelled.");
        assertPrinted(out, "[to Bob] Choose at least one item to buy.");
        assertPrinted(out, "[to Bob] You don't have enough money.");
        assertPrinted(out, "[to Bob] You bought 3 Diamond for 3.0");
        assertPrinted(out, "0:DIAMOND x3");
        // 100 - 3 × 1.0 = 97.
        assertPrinted(out, "[balance Bob] 97.0");
        assertPrinted(out, "CHEST facing NORTH: ");
        // Typed amounts go to the trade and never appear as chat.
        assertNotPrinted(out, "<Bob>");
        // The owner's notices wait in shops.yml and are shown 200 ticks after the owner joins; refused trades leave none.
        out = run("join Alice op", "tick 199");
        assertNotPrinted(out, "[to Alice] Bob");
        out = run("tick");
        assertPrinted(out, "[to Alice] Bob bought 3 of Diamond for 3.0 at the shop 10+64+10world");
        assertPrinted(out, "[to Alice] Your shop 10+64+10world is out of stock");
        assertNotPrinted(out, "bought 2");
        assertNotPrinted(out, "bought 4");
        // An item name with a '$' reaches the notice as it is, and the purchase ends.
        plugin().getMessages().set("items.DIAMOND", "Diamond$1");
        // Bob's second 1 comes after the purchase ended, so it is sent as plain chat.
        out = run("give Alice DIAMOND 1", "rightclick Alice 10 64 10", "click Alice 54", "close Alice", "rightclick Bob 10 64 10", "chat Bob 1", "chat Bob 1");
        // '$1' would be a group reference in a regex replacement, so this checks that it stays
        // literal.
        assertPrinted(out, "[to Alice] Bob bought 1 of Diamond$1");
        assertPrinted(out, "<Bob> 1");
    }

    @Test
    public void adminShopsAndRefusals() {
        shop(10, 0, true, 0);
        shop(20, 1, true, 0);
        shop(30, 0, false, 1);
        bob();
        // Admin shops have unlimited stock, pay and charge no owner and send no notice.
        List<String> out = run("rightclick Bob 10 64 10", "click Bob 11", "click Bob 50", "rightclick Bob 20 64 10", "click Bob 19", "click Bob 50",
                "balance Bob", "balance Alice", "block 20 64 10");
        // Stock 0, yet 10 are sold, because the admin shop doesn't run out.
        assertPrinted(out, "[to Bob] You bought 10 Diamond for 10.0");
        assertPrinted(out, "[to Bob] You sold 10 Diamond for 10.0");
        // 100 - 10 + 10 = 100, and Alice's 0 is untouched.
        assertPrinted(out, "[balance Bob] 100.0");
        assertPrinted(out, "[balance Alice] 0.0");
        assertPrinted(out, "[block 20,64,10] CHEST facing NORTH: ");
        assertNotPrinted(out, "[to Alice]");
        // The owner may use an admin shop but not a normal one; a shop being edited refuses everyone.
        out = run("sneak Alice on", "rightclick Alice 10 64 10", "close Alice", "rightclick Alice 30 64 10");
        assertPrinted(out, "[Alice opens \"Buy from the shop\"]");
        assertPrinted(out, "[to Alice] You can't trade with your own shop.");
        // Alice's sneaking left-click opens her shop's editor, which is still open when Bob tries.
        out = run("close Alice", "leftclick Alice 30 64 10", "rightclick Bob 30 64 10");
        assertPrinted(out, "[to Bob] Someone is editing this shop right now.");
        assertPrinted(out, "[sound] ENTITY_VILLAGER_NO");
        assertPrinted(out, "[particle] BARRIER");
        assertNotPrinted(out, "[Bob opens");
    }
}
