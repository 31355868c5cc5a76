/*
 * Tests removing shops and deciding who may open or reach a shop chest, mostly against a shop at
 * 10,64,10 built by shop. Deletion goes through a confirm menu reached from slot 49 of the edit
 * menu or by breaking the sign or chest; the tests then check the sign, the chest, the printed
 * output and the shops.yml entry read through CreateShopTest.shops. Further cases cover the editor
 * lock, which follows the editing player by UUID, turning a shop into a double chest, and the
 * out-of-stock notice sent when a shop chest is closed.
 */
package Nemo_64.create;

import static Nemo_64.create.CreateShopTest.shops;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import Nemo_64.ServerTest;

/** Deleting a shop (delete menu from the edit menu and from breaking), double chests and who may open a shop chest. */
public class DeleteShopTest extends ServerTest {

    @Test
    public void deleteFromTheEditMenu() {
        shop(10, 0, false, 0);
        List<String> out = run("sneak Alice on", "leftclick Alice 10 64 10", "click Alice 49");
        assertPrinted(out, "[Alice opens \"Delete the shop?\"]");
        assertPrinted(out, "12:RED_WOOL x1 \"Cancel\" 13:PLAYER_HEAD x1 \"Delete the shop\" 14:GREEN_WOOL x1 \"Accept\"");
        // Accepting at slot 14 removes only the sign: the chest stays, an explosion sound plays at
        // the sign and no display diamond is left; "hi" being broadcast shows no chat answer was
        // pending.
        out = run("click Alice 14", "block 10 64 9", "block 10 64 10", "entities", "chat Alice hi");
        // Counted rather than only found, so a second "Shop deleted." line also fails the test.
        assertEquals(1, out.stream().filter("[to Alice] Shop deleted."::equals).count());
        assertPrinted(out, "[sound] ENTITY_GENERIC_EXPLODE at 10.0,64.0,9.0");
        assertPrinted(out, "[to Alice] Shops you can still create: unlimited");
        assertPrinted(out, "[block 10,64,9] AIR");
        assertPrinted(out, "[block 10,64,10] CHEST");
        assertNotPrinted(out, "DIAMOND x1 at");
        assertPrinted(out, "<Alice> hi");
        assertFalse(shops(data).contains("shops.10+64+10world"));
        // With the entry gone, the same chest opens the create menu again.
        assertPrinted(run("leftclick Alice 10 64 10"), "[Alice opens \"Create a shop\"]");
    }

    @Test
    public void deleteByBreakingTheSignOrChest() {
        shop(10, 0, false, 0);
        // Breaking the sign opens the confirm menu and cancel at slot 12 keeps the sign; Bob
        // breaking a chest that isn't his opens nothing and the chest stays.
        List<String> out = run("break Alice 10 64 9", "click Alice 12", "block 10 64 9", "join Bob", "break Bob 10 64 10", "block 10 64 10");
        assertPrinted(out, "[Alice opens \"Delete the shop?\"]");
        assertPrinted(out, "[block 10,64,9] OAK_WALL_SIGN facing NORTH \"SELL\"");
        assertPrinted(out, "[block 10,64,10] CHEST");
        assertNotPrinted(out, "[Bob opens");
        assertTrue(shops(data).contains("shops.10+64+10world"));
        // While Alice has the edit menu open, Bob's break is refused with the editing message and
        // the chest stays.
        out = run("sneak Alice on", "leftclick Alice 10 64 10", "break Bob 10 64 10", "block 10 64 10", "close Alice", "sneak Alice off");
        assertPrinted(out, "[to Bob] Someone is editing this shop right now.");
        assertPrinted(out, "[block 10,64,10] CHEST");
        // With editOthersShops Bob reaches the confirm menu by breaking the chest, and deleting
        // another player's shop prints no remaining-shop count.
        out = run("grant Bob easyShops.editOthersShops", "break Bob 10 64 10", "click Bob 14", "block 10 64 9");
        assertPrinted(out, "[Bob opens \"Delete the shop?\"]");
        assertPrinted(out, "[block 10,64,9] AIR");
        assertNotPrinted(out, "Shops you can still create");
        assertFalse(shops(data).contains("shops.10+64+10world"));
    }

    /** The editor is stored and compared by UUID. */
    @Test
    public void editorByUuidAfterEscapeFromTheDeleteMenu() {
        shop(10, 0, false, 0);
        // Escaping the confirm menu ends the editing session, so afterwards Alice's chat is
        // broadcast and Bob can open the buy menu.
        run("join Bob", "sneak Alice on", "leftclick Alice 10 64 10", "click Alice 49", "close Alice", "sneak Alice off", "sneak Bob on");
        List<String> out = run("chat Alice hello", "rightclick Bob 10 64 10", "close Bob", "rightclick Alice 10 64 10", "close Alice");
        assertPrinted(out, "<Alice> hello");
        assertPrinted(out, "[Bob opens \"Buy from the shop\"]");
        assertPrinted(out, "[Alice opens \"Chest\"]");
        assertNotPrinted(out, "Someone is editing");
        // After slot 4 the session stays open: Alice, as the editor, still opens the chest, while
        // Bob is refused.
        out = run("sneak Alice on", "leftclick Alice 10 64 10", "click Alice 4", "sneak Alice off", "rightclick Alice 10 64 10", "close Alice", "rightclick Bob 10 64 10");
        assertPrinted(out, "[Alice opens \"Chest\"]");
        assertPrinted(out, "[to Bob] Someone is editing this shop right now.");
        assertNotPrinted(out, "[Bob opens");
    }

    @Test
    public void doubleChestNeedsTheOwnersPermission() {
        // Bob, limited to one shop, creates a shop on his chest at 10,64,10.
        run("join Alice op", "join Bob", "grant Bob easyShops.maxShops.1", "place Bob CHEST 10 64 10 north", "tick 5", "give Bob DIAMOND 1",
                "sneak Bob on", "leftclick Bob 10 64 10", "click Bob 50", "sneak Bob off");
        // The double-chest check goes by the shop's owner: Alice is an operator, yet her chest
        // beside Bob's shop is removed and comes back to her inventory while Bob lacks
        // createDoubleShops.
        List<String> out = run("place Alice CHEST 9 64 10 north", "tick 5", "block 9 64 10", "inv Alice");
        assertPrinted(out, "[to Alice] This shop can't become a double chest.");
        assertPrinted(out, "[block 9,64,10] AIR");
        assertPrinted(out, "0:CHEST x1");
        // Nor may a player who can't edit the shop make it double.
        assertPrinted(run("join Carol", "place Carol CHEST 9 64 10 north", "tick 5", "block 9 64 10"), "[block 9,64,10] AIR");
        // Once Bob holds createDoubleShops, his own chest at 11 stays and joins the shop.
        out = run("grant Bob easyShops.createDoubleShops", "place Bob CHEST 11 64 10 north", "tick 5", "block 11 64 10");
        assertNotPrinted(out, "double chest");
        assertPrinted(out, "[block 11,64,10] CHEST");
        // The added half counts as the shop, so Carol is refused there too.
        out = run("rightclick Carol 11 64 10");
        assertPrinted(out, "[to Carol] You can't open other players' shops.");
        assertNotPrinted(out, "[Carol opens");
    }

    @Test
    public void whoMayOpenAShopChest() {
        shop(10, 0, false, 0);
        // Alice's create menu on the chest at 20 stays open while Bob clicks that chest.
        run("join Bob", "place Alice CHEST 20 64 10 north", "tick 5", "give Alice DIAMOND 1", "sneak Alice on", "leftclick Alice 20 64 10");
        // Bob meets the editor lock at 20, the owner check at 10, and after the grant opens the
        // shop chest at 10 as a plain chest.
        List<String> out = run("rightclick Bob 20 64 10", "rightclick Bob 10 64 10", "grant Bob easyShops.editOthersShops", "rightclick Bob 10 64 10");
        assertPrinted(out, "[to Bob] Someone is editing this shop right now.");
        assertPrinted(out, "[to Bob] You can't open other players' shops.");
        assertPrinted(out, "[Bob opens \"Chest\"]");
        // Closing Alice's menu frees the chest at 20, and Bob closing the empty shop chest at 10
        // sends Alice the notice.
        out = run("close Bob", "close Alice", "rightclick Bob 20 64 10");
        assertPrinted(out, "[Bob opens \"Chest\"]");
        // Closing the shop chest tells the owner only when it is empty.
        assertPrinted(out, "[to Alice] Your shop 10+64+10world is out of stock");
        // After the click at slot 54 the shop chest is closed again, and this time no out-of-stock
        // notice is sent.
        assertNotPrinted(run("close Bob", "give Bob DIAMOND 1", "rightclick Bob 10 64 10", "click Bob 54", "close Bob", "block 10 64 10"), "out of stock");
    }
}
