/*
 * Exercises /shopOptions through its alias so, on a server whose configuration bans GOLD_INGOT.
 * Each script sends commands and asserts both the chat replies and the resulting state. That state
 * comes from the sign, read with the block action, and from shops.yml, reread after the commands
 * so that saved values can be compared. bobsShop adds a second shop, 20+64+20world, and hands it
 * to Bob, which gives a player who owns a shop but not Alice's. The last test checks what tab
 * completion offers for ids, options and option arguments.
 */
package Nemo_64.commands;

import static Nemo_64.commands.EasyShopsCommandTest.ID;
import static Nemo_64.commands.EasyShopsCommandTest.tab;
import static Nemo_64.commands.EasyShopsCommandTest.yml;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

import Nemo_64.ServerTest;

/** /shopOptions (alias so): the checks before an option, every option, delete, the completer. */
public class ShopOptionsCommandTest extends ServerTest {
    /**
     * The prefix ends in a space, so tests append only the option and its arguments.
     */
    static final String SO = "cmd Alice so " + ID + " ";

    @Override
    protected String config() {
        return "banned-items:\n- GOLD_INGOT\n";
    }

    YamlConfiguration shops() {
        // Reread on each call, so it reflects what the plugin has saved at the time of asking.
        return yml(data, "shops.yml");
    }

    /** Alice makes a second shop at 20 64 20 and gives it to Bob. */
    void bobsShop() {
        // Alice creates the chest shop through the creation menu while sneaking, then uses
        // changeOwner so that Bob owns it.
        run("place Alice CHEST 20 64 20 north", "sneak Alice on", "leftclick Alice 20 64 20", "click Alice 50", "sneak Alice off",
                "cmd Alice so 20+64+20world changeOwner Bob");
    }

    @Test
    public void checksBeforeAnOptionRefuseInOrder() {
        shop(10, 0, false, 0);
        // Bob owns no shop yet, so he is refused before the id is looked at. Alice then sends
        // calls with missing arguments, an unknown id, a missing option and an unknown option.
        List<String> out = run("join Bob", "cmd Bob so " + ID + " changeMode", "cmd Alice so", "cmd Alice so nope changeMode", "cmd Alice so " + ID,
                SO + "fly", "console so " + ID + " changeMode");
        assertPrinted(out, "[to Bob] You have no shop you can edit.");
        assertPrinted(out, "[sound] ENTITY_VILLAGER_NO");
        assertPrinted(out, "[to Alice] Use: /shopOptions <id> <option>");
        assertPrinted(out, "[to Alice] There is no shop with that id.");
        assertPrinted(out, "[console] Only players can use this command.");
        bobsShop();
        // Owning a shop now gets Bob past the first check. Alice's shop is refused as not his,
        // changeAdmin on his own shop needs a permission he lacks, and changeMode on his own shop
        // succeeds.
        out = run("cmd Bob so " + ID + " changeMode", "cmd Bob so 20+64+20world changeAdmin", "cmd Bob so 20+64+20world changeMode");
        assertPrinted(out, "[to Bob] You can't edit that shop.");
        assertPrinted(out, "[to Bob] You don't have permission to do that.");
        assertPrinted(out, "[to Bob] Shop edited.");
        assertPrinted(run("grant Bob easyShops.editOthersShops", "cmd Bob so " + ID + " changeMode"), "[to Bob] Shop edited.");
        // The single changeMode that Bob made on Alice's shop moved it from sell to buysell.
        assertEquals("buysell", shops().getString("shops." + ID + ".mode"));
    }

    @Test
    public void ownerOptionsChangeTheShopAndItsSign() {
        shop(10, 0, false, 0);
        // A comma in the price is read as a decimal point, so "3,5" becomes 3.5. A negative price
        // and a missing price are refused, and so is a limit on this sell shop.
        List<String> out = run(SO + "changePrice 3,5", SO + "changePrice -1", SO + "changePrice", SO + "changeLimit 5", "block 10 64 9");
        assertPrinted(out, "[to Alice] The price is now 3.5");
        // Success also shows 20 particles one block above the centre of the chest.
        assertPrinted(out, "[particle] VILLAGER_HAPPY x20 at 10.5,65.0,10.5");
        assertPrinted(out, "[to Alice] -1 is not a valid price.");
        assertPrinted(out, "[to Alice] Use: /so " + ID + " changePrice <price>");
        assertPrinted(out, "[to Alice] Only shops that buy from players have a limit.");
        assertPrinted(out, "\"SELL\" \"Diamond\" \"3.5\"");
        // Two changeMode calls take the shop from sell through buysell to buy, and after that a
        // limit is accepted. Slot 1 holds the emerald that becomes the item, slot 2 the banned
        // gold ingot, and slot 5 nothing.
        out = run(SO + "changeMode", SO + "changeMode", SO + "changeLimit 5", SO + "changeLimit x", "give Alice EMERALD", "hold Alice 1",
                SO + "changeItem", "block 10 64 9", "give Alice GOLD_INGOT", "hold Alice 2", SO + "changeItem", "hold Alice 5", SO + "changeItem");
        assertPrinted(out, "[to Alice] The limit is now 5");
        assertPrinted(out, "[to Alice] x is not a valid limit.");
        // The sign shows the limit as a fourth line after mode, item and price.
        assertPrinted(out, "\"BUY\" \"Emerald\" \"3.5\" \"5\"");
        assertPrinted(out, "[to Alice] Gold Ingot can't be traded in shops.");
        assertPrinted(out, "[to Alice] Hold the item you want to trade in your hand.");
        assertPrinted(run(SO + "changeLimit noLimit"), "[to Alice] The limit is now unlimited");
        // noLimit is saved as -1.
        assertEquals(-1, shops().getInt("shops." + ID + ".limit"));
        assertEquals("EMERALD", shops().getItemStack("shops." + ID + ".item").getType().name());
        // Carl has never joined but is still added, and Zed was never allowed. The asterisk
        // empties the list, which is why Carl is reported as removed.
        out = run("join Bob", SO + "addPlayer Bob", SO + "addPlayer Bob", SO + "addPlayer Carl", SO + "removePlayer Zed", SO + "removePlayer *");
        assertPrinted(out, "[to Alice] Bob can now open the shop chest.");
        assertPrinted(out, "[to Alice] Bob is already allowed.");
        assertPrinted(out, "[to Alice] Zed was not allowed.");
        assertPrinted(out, "[to Alice] Carl can no longer open the shop chest.");
        out = run(SO + "addPlayer Bob", SO + "removePlayer Bob", SO + "changeOwner Bob");
        assertPrinted(out, "[to Alice] Bob can no longer open the shop chest.");
        assertPrinted(out, "[to Alice] The shop now belongs to Bob");
        // Bob was added and removed again, so the list ends empty, and changeOwner stores Bob's
        // UUID rather than his name.
        assertEquals(Arrays.asList(), shops().getStringList("shops." + ID + ".playersAllowed"));
        assertEquals(host.getServer().getOfflinePlayer("Bob").getUniqueId().toString(), shops().getString("shops." + ID + ".owner"));
    }

    /** The owner's name is refused with error.cant-add-owner. */
    @Test
    public void theOwnerIsNotAdded() {
        shop(10, 0, false, 0);
        // Adding the owner is refused, and the allowed list stays empty.
        assertPrinted(run(SO + "addPlayer Alice"), "[to Alice] The owner can always open the shop.");
        assertEquals(Arrays.asList(), shops().getStringList("shops." + ID + ".playersAllowed"));
    }

    @Test
    public void adminOptionsChangeTheShopAndItsSign() {
        shop(10, 0, false, 0);
        // With no argument, the option is turned on, and the shop also switches to buy mode with
        // admin mode enabled.
        run(SO + "setAllowEverything");
        assertEquals(Arrays.asList("buy", "true", "true"), Arrays.asList(shops().getString("shops." + ID + ".mode"),
                shops().getString("shops." + ID + ".admin.allowEverything"), shops().getString("shops." + ID + ".admin.enabled")));
        List<String> out = run(SO + "setAllowEverything maybe", SO + "setAllowEverything false", SO + "changeAdmin", SO + "setAdminName The Server",
                SO + "setAdminName", SO + "changeLines 1,3 Hello world", SO + "changeSign", "block 10 64 9");
        assertPrinted(out, "[to Alice] Use: /so " + ID + " setAllowEverything [true|false]");
        assertPrinted(out, "[to Alice] The name on the sign is now The Server");
        assertPrinted(out, "[to Alice] Use: /so " + ID + " setAdminName <name>");
        assertPrinted(out, "[block 10,64,9] ACACIA_WALL_SIGN facing NORTH \"Hello world\" \"Diamond\" \"Hello world\"");
        // Line numbers without text are refused with the usage line, so the sign keeps its earlier
        // text and no edit is reported.
        out = run(SO + "changeLines 3", "block 10 64 9");
        assertPrinted(out, "[to Alice] Use: /so " + ID + " changeLines");
        assertNotPrinted(out, "Shop edited.");
        assertPrinted(out, "\"Hello world\" \"Diamond\" \"Hello world\"");
        assertEquals(Arrays.asList("buy", "false", "false", "The Server"), Arrays.asList(shops().getString("shops." + ID + ".mode"),
                shops().getString("shops." + ID + ".admin.allowEverything"), shops().getString("shops." + ID + ".admin.enabled"),
                shops().getString("shops." + ID + ".admin.adminName")));
        // A wall sign name in lower case is accepted. A block that is not a wall sign is refused,
        // and so are two arguments.
        out = run(SO + "changeSign birch_wall_sign", SO + "changeSign STONE", SO + "changeSign a b", "block 10 64 9");
        assertPrinted(out, "[to Alice] That is not a wall sign type.");
        assertPrinted(out, "[to Alice] Use: /so " + ID + " changeSign [sign type]");
        assertPrinted(out, "[block 10,64,9] BIRCH_WALL_SIGN");
    }

    /** A delete ends with delete-shop, not with an internal error. */
    @Test
    public void deleteRemovesTheShopCleanly() {
        shop(10, 0, false, 0);
        // Without accept, only the usage line comes back and nothing is deleted.
        assertPrinted(run(SO + "delete"), "[to Alice] Use: /so " + ID + " delete accept");
        // Deleting turns the sign block into air, drops no item entity, and removes the shop's
        // entry from shops.yml.
        List<String> out = run(SO + "delete accept", "block 10 64 9", "entities");
        assertPrinted(out, "[to Alice] Shops you can still create: unlimited");
        assertPrinted(out, "[to Alice] Shop deleted.");
        assertNotPrinted(out, "An internal error occurred");
        assertPrinted(out, "[block 10,64,9] AIR");
        assertNotPrinted(out, "DROPPED_ITEM");
        assertFalse(shops().contains("shops." + ID));
        shop(10, 0, false, 0);
        run("join Bob");
        bobsShop();
        // Bob now owns both shops and may have 3, so deleting one leaves him with one shop and 3 -
        // 1 = 2 still to create.
        run(SO + "changeOwner Bob", "grant Bob easyShops.maxShops.3");
        assertPrinted(run("cmd Bob so 20+64+20world delete accept"), "[to Bob] Shops you can still create: 2");
    }

    @Test
    public void completerOffersOwnShopsAndAllowedOptions() {
        shop(10, 1, false, 0);
        run("join Bob", "join Carl", SO + "addPlayer Carl");
        bobsShop();
        // Bob is offered only his own shop, while Alice is offered both ids, including the one she
        // gave to Bob.
        assertEquals(Arrays.asList("20+64+20world"), tab(host, "Bob", "so "));
        assertEquals(Arrays.asList(ID, "20+64+20world"), tab(host, "Alice", "shopOptions "));
        // Alice gets every option starting with ch for her shop, while Bob gets only mode, item
        // and price for his.
        assertEquals(Arrays.asList("changeLimit", "changeMode", "changeItem", "changePrice", "changeLines", "changeSign", "changeOwner", "changeAdmin"),
                tab(host, "Alice", "so " + ID + " ch"));
        assertEquals(Arrays.asList("changeMode", "changeItem", "changePrice"), tab(host, "Bob", "so 20+64+20world ch"));
        // The asterisk comes first, then the allowed names; Carl was added above.
        assertEquals(Arrays.asList("*", "Carl"), tab(host, "Alice", "so " + ID + " removePlayer "));
        assertEquals(Arrays.asList("*", "1,2", "1,3", "1,4", "1,2,3", "1,2,4", "1,3,4", "1,2,3,4"), tab(host, "Alice", "so " + ID + " changeLines 1,"));
        // Text after the line numbers is completed to placeholders such as %price%.
        assertEquals(Arrays.asList("%price%"), tab(host, "Alice", "so " + ID + " changeLines 1 %p"));
        assertEquals(Arrays.asList("DARK_OAK_WALL_SIGN"), tab(host, "Alice", "so " + ID + " changeSign d"));
        assertEquals(Arrays.asList("accept"), tab(host, "Alice", "so " + ID + " delete "));
    }
}
