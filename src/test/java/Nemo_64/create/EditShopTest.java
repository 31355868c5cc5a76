/*
 * Exercises editing an existing shop at 10,64,10 through its edit menu and through chat prompts.
 * Each test builds the shop with shop, drives sneak-left-clicks, menu clicks and chat answers
 * through run, then reads the saved values under the ID prefix from shops.yml. Cases cover
 * swapping the traded item, mode and price, the editOthersShops check and the editor lock, the
 * allowed-players list, transfer of ownership, the admin options, and the text menu shown to
 * players who chose editing by chat.
 */
package Nemo_64.create;

import static Nemo_64.create.CreateShopTest.shops;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

import Nemo_64.ServerTest;

/** Editing a shop: the edit menu, allowed players, owner, admin menu and the chat edit menu. */
public class EditShopTest extends ServerTest {
    /**
     * Built from the coordinates 10, 64, 10 and the world name, with a trailing dot so keys such
     * as ID + "price" join directly.
     */
    private static final String ID = "shops.10+64+10world.";

    @Override
    protected String config() {
        // Only DIRT is banned, which the held-item refusal in the first test relies on.
        return "banned-items: [DIRT]\n";
    }

    @Test
    public void editMenuChangesItemModeAndPrice() {
        shop(10, 0, false, 0);
        run("give Alice EMERALD 2", "give Alice DIRT 1", "sneak Alice on");
        // Left-clicking the sign also opens the edit menu; slot 31 takes the held item, so hotbar
        // slot 2, with the dirt, is refused, and the empty slot 3 asks for an item.
        List<String> out = run("leftclick Alice 10 64 9", "hold Alice 2", "click Alice 31", "hold Alice 3", "click Alice 31");
        assertPrinted(out, "52:PLAYER_HEAD x1 \"Edit the shop\"");
        assertPrinted(out, "[to Alice] Dirt can't be traded in shops.");
        assertPrinted(out, "[to Alice] Hold the item you want to trade in your hand.");
        // Holding the emeralds, slot 31 swaps the item, one click on 45 turns sell into buy, and
        // the 4.5 typed after slot 4 replaces whatever slot 11 had added to the price.
        out = run("hold Alice 1", "click Alice 31", "click Alice 45", "click Alice 11", "click Alice 4", "chat Alice 4.5");
        assertPrinted(out, "[to Alice] The price is now 4.5");
        assertPrinted(out, "22:TORCH x1 \"BUY Emerald for 4.5\"");
        assertNotPrinted(out, "<Alice>");
        // Accepting replaces the display item above the chest: an emerald is shown there and no
        // diamond remains.
        out = run("click Alice 50", "block 10 64 9", "entities");
        assertPrinted(out, "[to Alice] Shop edited.");
        assertPrinted(out, "[block 10,64,9] OAK_WALL_SIGN facing NORTH \"BUY\" \"Emerald\" \"4.5\"");
        assertPrinted(out, "EMERALD x1 at 10.5,65.0,10.5");
        assertNotPrinted(out, "DIAMOND x1 at");
        YamlConfiguration s = shops(data);
        assertEquals(Arrays.asList(Material.EMERALD, "buy", 4.5), Arrays.asList(s.getItemStack(ID + "item").getType(), s.getString(ID + "mode"), s.getDouble(ID + "price")));
        // Slot 10's change is dropped by cancelling at 48, and closing a second menu with no
        // pending question also cancels, so the saved price stays 4.5.
        out = run("leftclick Alice 10 64 10", "click Alice 10", "click Alice 48", "leftclick Alice 10 64 10", "close Alice", "chat Alice hi");
        assertPrinted(out, "[to Alice] Shop editing cancelled.");
        assertPrinted(out, "<Alice> hi");
        assertEquals(4.5, shops(data).getDouble(ID + "price"), 0);
    }

    @Test
    public void whoMayEdit() {
        shop(10, 0, false, 0);
        // Bob, neither owner nor holding editOthersShops, is refused before any menu opens.
        List<String> out = run("join Bob", "sneak Bob on", "leftclick Bob 10 64 10");
        assertPrinted(out, "[to Bob] You can't edit other players' shops.");
        assertNotPrinted(out, "opens");
        // With the permission Bob opens the edit menu and is told whose shop it is, and Alice's
        // own click is refused while he edits; his menu is expected to lack the item at slot 47,
        // and slot 53 opens no admin menu for him.
        out = run("grant Bob easyShops.editOthersShops", "leftclick Bob 10 64 10", "sneak Alice on", "leftclick Alice 10 64 10", "click Bob 53");
        assertPrinted(out, "[to Bob] You are editing a shop of Alice");
        assertPrinted(out, "[Bob opens \"Edit the shop\"]");
        assertNotPrinted(out, "47:SPECTRAL_ARROW");
        assertPrinted(out, "[to Alice] Someone is editing this shop right now.");
        assertNotPrinted(out, "Admin options\"]");
        // Closing Bob's menu releases the lock, so Alice opens the edit menu again.
        out = run("close Bob", "leftclick Alice 10 64 10");
        assertPrinted(out, "[Alice opens \"Edit the shop\"]");
    }

    @Test
    public void allowedPlayersAddedAndRemovedByChat() {
        shop(10, 0, false, 0);
        run("join Bob", "join Carol", "sneak Alice on", "leftclick Alice 10 64 10");
        // Slot 51 opens the allowed list and slot 52 arms removal with nobody listed; slot 46 asks
        // for a name, and "bob" is refused as already allowed, so names match regardless of case.
        List<String> out = run("click Alice 51", "click Alice 52", "click Alice 46", "chat Alice Alice", "close Alice", "chat Alice Bob",
                "click Alice 46", "chat Alice bob", "close Alice", "chat Alice Carol");
        assertPrinted(out, "[to Alice] There is nobody to remove.");
        assertPrinted(out, "[to Alice] Type the name of the player to allow in the chat, or cancel.");
        assertPrinted(out, "[to Alice] You can't add yourself.");
        assertPrinted(out, "[to Alice] Bob is already allowed.");
        assertPrinted(out, "[Alice opens \"Allowed players\"] 0:PLAYER_HEAD x1 \"Bob\" 1:PLAYER_HEAD x1 \"Carol\"");
        // The head's owner is the allowed player's name, read through SkullMeta.getOwner.
        assertEquals("Bob", ((org.bukkit.inventory.meta.SkullMeta) host.getServer().getPlayer("Alice").getOpenInventory().getTopInventory().getItem(0).getItemMeta()).getOwner());
        // With removal armed, a shift-click in Alice's own inventory removes no head and neither moves nor wipes her items.
        out = run("click Alice 52", "click Alice 81 SHIFT_LEFT", "inv Alice");
        assertPrinted(out, "[inv Alice] held 0: 0:DIAMOND x1");
        // Slot 52 then slot 0 removes Bob's head, and slot 50 saves the list with only Carol left.
        out = run("click Alice 52", "click Alice 0", "click Alice 50");
        assertPrinted(out, "[to Alice] Shop edited.");
        assertEquals(Arrays.asList("aCarol"), shops(data).getStringList(ID + "playersAllowed"));
        // An allowed player may open the shop chest; anyone else is refused.
        out = run("rightclick Carol 10 64 10", "rightclick Bob 10 64 10");
        assertPrinted(out, "[Carol opens \"Chest\"]");
        assertPrinted(out, "[to Bob] You can't open other players' shops.");
        assertNotPrinted(out, "[Bob opens");
    }

    @Test
    public void ownerChangedByChat() {
        shop(10, 0, false, 0);
        // Bob joins once and quits, so he is known to the server while offline.
        run("join Bob", "quit Bob", "sneak Alice on", "leftclick Alice 10 64 10");
        // An unknown name is refused and the edit menu is reopened.
        List<String> out = run("click Alice 47", "chat Alice Nobody");
        assertPrinted(out, "[to Alice] Type the name of the new owner in the chat, or cancel.");
        assertPrinted(out, "[to Alice] That player has never played on this server.");
        assertPrinted(out, "[Alice opens \"Edit the shop\"]");
        // The transfer happens as soon as the name is typed, with no accept click, and it ends the
        // prompt, so "hi" is broadcast.
        out = run("click Alice 47", "chat Alice Bob", "chat Alice hi");
        assertPrinted(out, "[to Alice] The shop now belongs to Bob");
        assertPrinted(out, "<Alice> hi");
        run("join Bob");
        // The owner is stored as a UUID; Bob rejoins first so getPlayer can find him.
        assertEquals(host.getServer().getPlayer("Bob").getUniqueId().toString(), shops(data).getString(ID + "owner"));
        // As the new owner Bob edits without any extra permission.
        out = run("sneak Bob on", "leftclick Bob 10 64 10");
        assertPrinted(out, "[Bob opens \"Edit the shop\"]");
        assertNotPrinted(out, "can't edit");
    }

    @Test
    public void adminMenuSetsLinesNameWoodAndModes() {
        shop(10, 0, false, 0);
        run("sneak Alice on", "leftclick Alice 10 64 10");
        // The name on the sign has a "$", which is taken as plain text.
        List<String> out = run("click Alice 53", "click Alice 11", "chat Alice by %owner%", "click Alice 15", "chat Alice cancel", "click Alice 31", "chat Alice Bo$s");
        assertPrinted(out, "[Alice opens \"Admin options\"]");
        assertPrinted(out, "[to Alice] Type the new text of line 1 in the chat, or cancel.");
        assertPrinted(out, "[to Alice] Type the new text of line 1, 2, 3, 4 in the chat, or cancel.");
        assertPrinted(out, "[to Alice] Type the name to show on the sign in the chat, or cancel.");
        assertNotPrinted(out, "<Alice>");
        // Slot 23 changes the sign wood per click, and saving with 50 rebuilds the sign as acacia
        // with the custom first line.
        out = run("click Alice 23", "click Alice 23", "click Alice 21", "click Alice 50", "block 10 64 9");
        assertPrinted(out, "[to Alice] Shop edited.");
        assertPrinted(out, "[block 10,64,9] ACACIA_WALL_SIGN facing NORTH \"by Bo$s\" \"Diamond\" \"1.0\" \"0\"");
        // Slot 22 reports the wood saved by the previous round; after this round's clicks the sign
        // becomes spruce and shows "Everything" and UNLIMITED.
        out = run("leftclick Alice 10 64 10", "click Alice 53", "click Alice 22", "click Alice 21", "click Alice 33", "click Alice 29", "click Alice 50", "block 10 64 9");
        assertPrinted(out, "22:ACACIA_SIGN x1 \"Sign: Acacia Sign\"");
        assertPrinted(out, "[block 10,64,9] SPRUCE_WALL_SIGN facing NORTH \"by Bo$s\" \"Everything\" \"1.0\" \"UNLIMITED\"");
        YamlConfiguration s = shops(data);
        assertEquals(Arrays.asList("SPRUCE_WALL_SIGN", "buy", true, true, "Bo$s", Arrays.asList("by %owner%", "default", "default", "default")),
                Arrays.asList(s.getString(ID + "signType"), s.getString(ID + "mode"), s.getBoolean(ID + "admin.enabled"), s.getBoolean(ID + "admin.allowEverything"),
                        s.getString(ID + "admin.adminName"), s.getStringList(ID + "admin.lines")));
        // This round clears both admin flags and returns to the edit menu before slot 50 saves.
        out = run("leftclick Alice 10 64 10", "click Alice 53", "click Alice 33", "click Alice 49", "click Alice 50");
        assertPrinted(out, "[Alice opens \"Edit the shop\"]");
        assertEquals(Arrays.asList(false, false), Arrays.asList(shops(data).getBoolean(ID + "admin.enabled"), shops(data).getBoolean(ID + "admin.allowEverything")));
    }

    @Test
    public void chatEditMenuOfTheChatOption() {
        shop(10, 0, false, 0);
        // Both players switch to editing by chat through slots 1 and 23 of the options menu; Bob
        // needs the command and option permissions to reach it.
        run("join Bob", "grant Bob easyShops.editOthersShops", "grant Bob easyShops.command.easyShop.options", "grant Bob easyShops.playerOptions.chatToCreateEdite", "cmd Alice easyshops options", "click Alice 1", "click Alice 23",
                "cmd Bob easyshops options", "click Bob 1", "click Bob 23", "sneak Alice on", "sneak Bob on");
        // In chat mode the left click prints the shop as text lines with [CHANGE] entries instead
        // of opening a menu.
        List<String> out = run("leftclick Alice 10 64 9");
        assertNotPrinted(out, "opens");
        assertPrinted(out, "[to Alice] --- Shop 10+64+10world ---");
        assertPrinted(out, "[to Alice] Price: 1.0 [CHANGE]");
        assertPrinted(out, "[to Alice] Owner: Alice [CHANGE]");
        assertPrinted(out, "[to Alice] Sign: Oak Sign [CHANGE]");
        assertPrinted(out, "[to Alice] Admin options");
        // Bob, editing another player's shop, gets the same text without the admin section.
        out = run("leftclick Bob 10 64 10");
        assertPrinted(out, "[to Bob] You are editing a shop of Alice");
        assertPrinted(out, "[to Bob] Mode: sells [CHANGE]");
        assertNotPrinted(out, "Admin options");
    }
}
