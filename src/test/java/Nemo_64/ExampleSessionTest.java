/*
 * Plays one scripted session in three batches and checks the printed lines after each: the
 * creation menu opens, the sign is written, and a purchase moves items and money.
 */
package Nemo_64;

import java.util.List;

import org.junit.Test;

/** The README's example: a shop is created from the menu and a player buys from it. */
public class ExampleSessionTest extends ServerTest {
    @Test
    public void createShopAndBuyFromIt() {
        List<String> out = run("join Alice op", "join Bob", "setbalance Bob 1000", "place Alice CHEST 10 64 10 north",
                "give Alice DIAMOND 10", "sneak Alice on", "leftclick Alice 10 64 10");
        assertPrinted(out, "[Alice opens \"Create a shop\"]");
        out = run("click Alice 10", "click Alice 50", "sneak Alice off", "rightclick Alice 10 64 10", "click Alice 54", "close Alice", "block 10 64 9");
        assertPrinted(out, "[to Alice] Shop created.");
        assertPrinted(out, "OAK_WALL_SIGN facing NORTH \"SELL\" \"Diamond\" \"1.0\" \"10\"");
        // Two clicks on slot 9 before the confirm at slot 50 buy 2 diamonds at price 1.0, so Bob's
        // 1000 falls to 998.0 and Alice gains 2.0.
        out = run("sneak Bob on", "rightclick Bob 10 64 10", "click Bob 9", "click Bob 9", "click Bob 50", "inv Bob", "balance Bob", "balance Alice");
        assertPrinted(out, "[to Bob] You bought 2 Diamond for 2.0");
        assertPrinted(out, "0:DIAMOND x2");
        assertPrinted(out, "[balance Bob] 998.0");
        assertPrinted(out, "[balance Alice] 2.0");
    }
}
