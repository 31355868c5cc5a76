/*
 * Drives the shop-finding commands through scripted server actions and checks their chat, entity,
 * particle and location output. Each test first creates the shop with id ID at 10 64 10, which
 * sells Diamond for 1.0 and belongs to Alice. pathMode also switches Alice's option so that
 * /goToShop shows the floating marker instead of the particle beam. Scripts run in order, so
 * earlier joins, teleports and ticks build the state that later assertions read.
 */
package Nemo_64.commands;

import static Nemo_64.commands.EasyShopsCommandTest.ID;
import static Nemo_64.commands.EasyShopsCommandTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.Test;

import Nemo_64.ServerTest;

/** /searchShop, /tpToShop and /goToShop (path and beam), their completers. */
public class FindShopCommandsTest extends ServerTest {
    /**
     * Several tests send this twice in a row: the first starts a way to the shop, and the second
     * must be refused while that way is active.
     */
    static final String GO = "cmd Alice goToShop " + ID;

    Player alice() {
        // Looks the player up by name on each call, so after Alice quits it no longer returns her.
        return host.getServer().getPlayer("Alice");
    }

    /** Alice's beam option off: /goToShop shows the way with the floating marker. */
    void pathMode() {
        shop(10, 0, false, 0);
        run("cmd Alice easyshops options", "click Alice 7", "click Alice 23");
    }

    @Test
    public void searchShopListsShopsOfThatItemAndMode() {
        shop(10, 0, false, 0);
        // In order: a player without permission, no arguments, a lower-case item name that still
        // matches, a mode that no shop has, an unknown item, and the console, which must also get
        // a line starting with the shop id.
        List<String> out = run("join Bob", "cmd Bob searchShop Diamond", "cmd Alice searchShop", "cmd Alice searchShop diamond",
                "cmd Alice searchShop Diamond buy", "cmd Alice searchShop Unobtainium", "console searchShop Diamond");
        assertPrinted(out, "[to Bob] You don't have permission to do that.");
        assertPrinted(out, "[to Alice] Use: /searchShop <item> [sell|buy]");
        assertPrinted(out, "[to Alice] Shop " + ID + " at 10 64 10 world for 1.0");
        assertPrinted(out, "[to Alice] No shop buys Diamond");
        assertPrinted(out, "[to Alice] Unobtainium is not an item name.");
        assertPrinted(out, "[console] Shop " + ID);
    }

    @Test
    public void tpToShopTakesThePlayerInFrontOfTheShop() {
        shop(10, 0, false, 0);
        List<String> out = run("join Bob", "cmd Bob tpToShop " + ID, "cmd Alice tpToShop", "cmd Alice tpToShop nope", "cmd Alice tpToShop " + ID);
        assertPrinted(out, "[to Bob] You don't have permission to do that.");
        assertPrinted(out, "[to Alice] Use: /tpToShop <id> [force]");
        assertPrinted(out, "[to Alice] There is no shop with that id.");
        // The middle of the block at 10 64 9, where the shop's sign hangs: the shop's x plus half
        // a block and its z minus half a block.
        assertEquals(new Location(host.getWorld(), 10.5, 64, 9.5), alice().getLocation());
        // A stone block at 10 65 9 fills the head-height space above that spot, so the teleport is
        // refused and Alice stays at x 0 until she adds force.
        out = run("tp Alice 0 64 0", "place Alice STONE 10 65 9", "cmd Alice tpToShop " + ID);
        assertPrinted(out, "[to Alice] That place is not safe. Use /tpToShop <id> force to go anyway.");
        assertEquals(0, alice().getLocation().getX(), 0);
        run("cmd Alice tpToShop " + ID + " force");
        assertEquals(10.5, alice().getLocation().getX(), 0);
    }

    @Test
    public void goToShopMarkerIsMovedUntilThePlayerArrives() {
        pathMode();
        // The entity dump between the two GO commands shows that the marker spawned at Alice's
        // position as a slime and an armor stand, both labelled "Calculating...", before any tick
        // has passed.
        List<String> out = run("join Bob", "cmd Bob goToShop " + ID, "cmd Alice goToShop", "cmd Alice goToShop nope", GO, "entities", GO);
        assertPrinted(out, "[to Bob] You don't have permission to do that.");
        assertPrinted(out, "[to Alice] Use: /goToShop <id|cancel>");
        assertPrinted(out, "[to Alice] There is no shop with that id.");
        assertPrinted(out, "[entity] SLIME \"Calculating...\" at 0.5,64.0,0.5");
        assertPrinted(out, "[entity] ARMOR_STAND \"Calculating...\" at 0.5,64.0,0.5");
        assertPrinted(out, "[to Alice] You already have a way to a shop. Use /goToShop cancel first.");
        // The player is non-collidable while a way is active, and the arrival check below expects
        // this to be undone.
        assertFalse(alice().isCollidable());
        // After 120 ticks the armor stand has moved to one block above the shop and shows the
        // remaining distance.
        assertPrinted(run("tick 120", "entities"), "[entity] ARMOR_STAND \"1 blocks\" at 10.0,65.0,10.0");
        // Standing at 10 64 8, two blocks in front of the shop, counts as arriving within 20
        // ticks, and the slime is then gone.
        out = run("tp Alice 10 64 8", "tick 20", "entities");
        assertPrinted(out, "[to Alice] You have reached the shop.");
        assertNotPrinted(out, "[entity] SLIME");
        assertTrue(alice().isCollidable());
        // From another world the command names the shop's world instead of starting a way.
        alice().teleport(new Location(host.getServer().createWorld("nether"), 0, 64, 0));
        assertPrinted(run(GO), "[to Alice] The shop is in the world world. Go to that world first.");
    }

    /** /goToShop cancel and a quit remove the marker and make the player collidable again. */
    @Test
    public void cancelAndQuitClearTheMarker() {
        pathMode();
        List<String> out = run(GO, "cmd Alice goToShop cancel", "entities");
        assertPrinted(out, "[to Alice] The way to the shop has been removed.");
        assertNotPrinted(out, "[entity] SLIME");
        assertNotPrinted(out, "[entity] ARMOR_STAND");
        assertTrue(alice().isCollidable());
        // Kept in a variable before the quit, because a lookup by name afterwards finds no online
        // player.
        Player alice = alice();
        out = run(GO, "quit Alice", "entities");
        assertNotPrinted(out, "[entity] SLIME");
        assertNotPrinted(out, "[entity] ARMOR_STAND");
        assertTrue(alice.isCollidable());
    }

    /** The beam (Laser) follows the player (laserClase, tasker) until the shop is reached, in any world. */
    @Test
    public void goToShopBeamFollowsThePlayerUntilTheShop() {
        shop(10, 0, false, 0);
        List<String> out = run(GO, "tick 10");
        assertPrinted(out, "[particle] VILLAGER_HAPPY x1 at 0.5,64.0,0.5");
        // This point lies on the diagonal from Alice at 0.5,64,0.5 toward the shop: 9.6924 - 0.5 =
        // 9.1924, which is 13 × √½, so it is 13 blocks along that line.
        assertPrinted(out, "[particle] VILLAGER_HAPPY x1 at 9.692388155425117,64.0,9.692388155425117");
        out = run("tp Alice 30 64 10", "tick 120");
        assertPrinted(out, "[particle] VILLAGER_HAPPY x1 at 30.0,64.0,10.0");
        // After Alice moves to 30 64 10, the beam starts from her new position and reaches x 11.0,
        // and no point at her old starting spot is drawn.
        assertPrinted(out, "[particle] VILLAGER_HAPPY x1 at 11.0,64.0,10.0");
        assertNotPrinted(out, "at 0.5,64.0,0.5");
        alice().teleport(new Location(host.getServer().createWorld("nether"), 0, 64, 0));
        out = run("tick 40", "tp Alice 10 64 8", "tick 40");
        // The beam keeps running without an exception while Alice is in another world, and it
        // still ends when she reaches the shop.
        assertNotPrinted(out, "exception");
        assertPrinted(out, "[to Alice] You have reached the shop.");
        assertNotPrinted(run("tick 40"), "[particle]");
        // A second GO while the beam runs is refused, and cancel stops the beam so that no
        // particles follow.
        out = run("tp Alice 30 64 10", GO, GO, "cmd Alice goToShop cancel", "tick 10");
        assertPrinted(out, "[to Alice] You already have a way to a shop. Use /goToShop cancel first.");
        assertNotPrinted(run("tick 40"), "[particle]");
        // Quitting while the beam runs also stops it, even though another player stands where
        // Alice was.
        run(GO, "join Bob", "tp Bob 30 64 10", "quit Alice", "tick 20");
        assertNotPrinted(run("tick 40"), "[particle]");
    }

    @Test
    public void completersOfferShopsOfThePlayersWorld() {
        shop(10, 0, false, 0);
        run("join Bob", "grant Bob easyShops.command.goToShop");
        // Bob holds only the goToShop permission, yet he is offered the shop id beside cancel; a
        // prefix that matches neither leaves only cancel.
        assertEquals(Arrays.asList("cancel", ID), tab(host, "Bob", "goToShop "));
        assertEquals(Arrays.asList("cancel"), tab(host, "Bob", "goToShop x"));
        assertEquals(Arrays.asList(ID), tab(host, "Alice", "tpToShop 1"));
        assertEquals(Arrays.asList("force"), tab(host, "Alice", "tpToShop " + ID + " f"));
        assertEquals(Arrays.asList("Diamond_Sword"), tab(host, "Alice", "searchShop diamond_s"));
        assertEquals(Arrays.asList("buy", "sell"), tab(host, "Alice", "searchShop Diamond "));
        run("join Carol", "grant Carol easyShops.command.tpToShop");
        assertEquals(Arrays.asList(ID), tab(host, "Carol", "tpToShop 1"));
        // Bob lacks the tpToShop permission, so nothing is offered, unlike Carol, who was granted
        // it.
        assertEquals(Arrays.asList(), tab(host, "Bob", "tpToShop 1"));
        alice().teleport(new Location(host.getServer().createWorld("nether"), 0, 64, 0));
        // Once Alice is in another world, the shops of her old world are left out and only cancel
        // remains.
        assertEquals(Arrays.asList("cancel"), tab(host, "Alice", "goToShop "));
    }
}
