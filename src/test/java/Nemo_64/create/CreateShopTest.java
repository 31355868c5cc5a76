/*
 * Drives a simulated server through scripted commands to check shop creation: opening the create
 * menu by sneaking and left-clicking a chest, setting price, mode, limit and admin state by menu
 * clicks or chat answers, and the refusals that come before any menu opens. Each test passes
 * command strings to run, then checks the printed lines or reads shops.yml from the data folder
 * through shops, which the other test classes in the package import. The config override supplies
 * the banned item and the two buttons whose values the menu assertions depend on.
 */
package Nemo_64.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import Nemo_64.ServerTest;

/** Creating a shop: the create menu, chat answers, chat mode and the refusals of detectC. */
public class CreateShopTest extends ServerTest {
    /**
     * DIRT is banned, and the light blue concrete button has display true with value 7 while the
     * pink one has display false; the first test expects one slot named "7.0" and the others
     * blank.
     */
    @Override
    protected String config() {
        return "banned-items: [DIRT]\ncreate-edite:\n  light-blue-concrete: {display: true, value: 7}\n  pink-concrete: {display: false, value: 500}\n";
    }

    /** shops.yml as the plug-in wrote it. */
    static YamlConfiguration shops(File data) {
        // Loads the file from disk on every call, so each assertion sees what the plug-in last
        // saved; if no file was written yet, the returned configuration is empty and contains
        // returns false.
        return YamlConfiguration.loadConfiguration(new File(data, "shops.yml"));
    }

    /** What the player sees on a slot of the open menu: the display name without colours. */
    String slot(String player, int slot) {
        // The top inventory of the open view is the menu, not the player's own inventory.
        ItemStack item = host.getServer().getPlayer(player).getOpenInventory().getTopInventory().getItem(slot);
        // An empty slot maps to "" so lists of slots can expect blanks, and stripColor removes
        // colour codes so names compare as plain text.
        return item == null ? "" : ChatColor.stripColor(item.getItemMeta().getDisplayName());
    }

    @Test
    public void createMenuButtonsAndAccept() {
        // Sneaking and left-clicking the chest opens the create menu; the diamonds given first are
        // the item the shop will trade.
        List<String> out = run("join Alice op", "place Alice CHEST 10 64 10 north", "give Alice DIAMOND 5", "sneak Alice on", "leftclick Alice 10 64 10");
        assertPrinted(out, "[Alice opens \"Create a shop\"]");
        ItemStack head = host.getServer().getPlayer("Alice").getOpenInventory().getTopInventory().getItem(49);
        assertEquals(Material.PLAYER_HEAD, head.getType());
        // The head's skull-texture entry is compared as an exact string, so any change to the
        // head's texture data fails here.
        assertEquals("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMzU3NDcwMTBkODRhYTU2NDgzYjc1ZjYyNDNkOTRmMzRjNTM0NjAzNTg0YjJjYzY4YTQ1YmYzNjU4NDAxMDVmZCJ9fX0==",
                head.getItemMeta().serialize().get("skull-texture"));
        assertEquals("Create a shop", slot("Alice", 49));
        // Slot 11 carries the displayed value 7 as "7.0", while slots 20 and 26 have no name.
        assertEquals(Arrays.asList("7.0", "", ""), Arrays.asList(slot("Alice", 11), slot("Alice", 20), slot("Alice", 26)));
        // Slot 53 turns admin on and the following clicks raise the price from 0; slot 43 then
        // resets it to 0.0.
        run("click Alice 53", "click Alice 11", "click Alice 18", "click Alice 15", "click Alice 20");
        assertEquals("Admin shop: on", slot("Alice", 53));
        assertEquals("SELL Diamond for 56.0", slot("Alice", 22));
        run("click Alice 43");
        assertEquals("SELL Diamond for 0.0", slot("Alice", 22));
        // Slot 45 steps through three modes: from sell, one click gives buy, as the chat test
        // shows, and two give buy and sell; the two further clicks below go back through sell to
        // buy, which the BUY sign and "buy" in shops.yml confirm.
        run("click Alice 45", "click Alice 45");
        assertEquals("The shop buys and sells", slot("Alice", 45));
        run("click Alice 45", "click Alice 45", "click Alice 40", "click Alice 11");
        // Slot 40 switches the shared buttons from price to limit, so slot 11 now adds 7 to the
        // limit instead of the price.
        assertEquals("Limit: 7 (click to set the price)", slot("Alice", 40));
        run("click Alice 16", "click Alice 16");
        // Each click on slot 16 takes 1 from the limit: 7, then 6, then 5.
        assertEquals("Limit: 5 (click to set the price)", slot("Alice", 40));
        run("click Alice 43");
        assertEquals("Limit: none (click to set the price)", slot("Alice", 40));
        // Slot 11 sets the limit back to 7, slot 40 returns to the price, and two clicks on slot
        // 10, at 1 each, take the price from 0.0 to 2.0.
        run("click Alice 11", "click Alice 40", "click Alice 10", "click Alice 10");
        // Bob's click in his own inventory, after Alice's clicks, keeps his own shop.
        out = run("join Bob op", "place Bob CHEST 20 64 10 north", "give Bob EMERALD", "sneak Bob on", "leftclick Bob 20 64 10", "click Bob 81", "click Bob 50", "block 20 64 9");
        assertPrinted(out, "[block 20,64,9] OAK_WALL_SIGN facing NORTH \"SELL\" \"Emerald\"");
        // Accepting with slot 50 saves the shop under a key built from the coordinates and the
        // world name, 10+64+10world.
        out = run("click Alice 50", "block 10 64 9");
        assertPrinted(out, "[to Alice] Shops you can still create: unlimited");
        assertPrinted(out, "[drop] DIAMOND x1 at 10.5,65.0,10.5");
        assertPrinted(out, "[to Alice] Shop created.");
        assertPrinted(out, "[block 10,64,9] OAK_WALL_SIGN facing NORTH \"BUY\" \"Diamond\" \"2.0\" \"UNLIMITED\"");
        YamlConfiguration s = shops(data);
        // Each value traces back to the clicks: price 2.0 from slot 10 twice, limit 7, mode buy,
        // admin enabled from slot 53, and four "default" lines because no admin line was typed.
        assertEquals(Arrays.asList(2.0, "buy", 7, host.getServer().getPlayer("Alice").getUniqueId().toString(), "world", "OAK_WALL_SIGN", true, "Alice", Arrays.asList("default", "default", "default", "default")),
                Arrays.asList(s.getDouble("shops.10+64+10world.price"), s.getString("shops.10+64+10world.mode"), s.getInt("shops.10+64+10world.limit"),
                        s.getString("shops.10+64+10world.owner"), s.getString("shops.10+64+10world.world"), s.getString("shops.10+64+10world.signType"),
                        s.getBoolean("shops.10+64+10world.admin.enabled"), s.getString("shops.10+64+10world.admin.adminName"), s.getStringList("shops.10+64+10world.admin.lines")));
        assertEquals(Material.DIAMOND, s.getItemStack("shops.10+64+10world.item").getType());
    }

    @Test
    public void priceAndLimitTypedInChatAndCancel() {
        run("join Alice op", "place Alice CHEST 10 64 10 north", "give Alice DIAMOND 5", "sneak Alice on", "leftclick Alice 10 64 10", "click Alice 45", "click Alice 40");
        // Slot 4 asks for the value of whichever of price or limit slot 40 has selected; "lots"
        // does not parse and is refused.
        List<String> out = run("click Alice 4", "chat Alice lots");
        assertPrinted(out, "[to Alice] Type the new limit in the chat, or cancel.");
        assertPrinted(out, "[to Alice] lots is not a valid limit.");
        // Closing the menu keeps the pending question, so the answer 7 still sets the limit; "-3"
        // and "$3" are refused, and "2,5" is read with the comma as the decimal mark, giving 2.5.
        out = run("close Alice", "chat Alice 7", "click Alice 40", "click Alice 4", "chat Alice -3", "chat Alice $3", "close Alice", "chat Alice 2,5");
        assertPrinted(out, "[to Alice] The limit is now 7");
        assertPrinted(out, "40:HOPPER x1 \"Limit: 7 (click to set the price)\"");
        assertPrinted(out, "[to Alice] Type the new price in the chat, or cancel.");
        assertPrinted(out, "[to Alice] -3 is not a valid price.");
        assertPrinted(out, "[to Alice] $3 is not a valid price.");
        assertPrinted(out, "[to Alice] The price is now 2.5");
        assertPrinted(out, "22:TORCH x1 \"BUY Diamond for 2.5\"");
        // Answers to a pending question are consumed, so none of Alice's lines reaches the chat.
        assertNotPrinted(out, "<Alice>");
        // Slot 48 cancels creation, after which chat works normally and nothing is written for
        // this chest.
        out = run("click Alice 48", "chat Alice hi");
        assertPrinted(out, "[to Alice] Shop creation cancelled.");
        assertPrinted(out, "<Alice> hi");
        assertFalse(shops(data).contains("shops.10+64+10world"));
        // Closing a fresh create menu with no question pending cancels creation, unlike the closes
        // above.
        out = run("leftclick Alice 10 64 10", "close Alice");
        assertPrinted(out, "[Alice opens \"Create a shop\"]");
        assertPrinted(out, "[to Alice] Shop creation cancelled.");
    }

    @Test
    public void createInChatModeFromThePlayerOption() {
        // Slots 1 and 23 of the options menu switch Alice to creating by chat, so later left
        // clicks open no menu.
        run("join Alice op", "cmd Alice easyshops options", "click Alice 1", "click Alice 23", "place Alice CHEST 10 64 10 north",
                "place Alice CHEST 12 64 10 north", "give Alice DIAMOND 5", "sneak Alice on");
        // The left click asks straight away for the price; "3,5" creates a sell shop at 3.5 whose
        // sign shows 0 as the last line.
        List<String> out = run("leftclick Alice 10 64 10", "chat Alice 3,5", "block 10 64 9");
        assertNotPrinted(out, "opens");
        assertPrinted(out, "[to Alice] Type the price of Diamond in the chat, or cancel.");
        assertPrinted(out, "[to Alice] The price is now 3.5");
        assertPrinted(out, "[drop] DIAMOND x1 at 10.5,65.0,10.5");
        assertPrinted(out, "[block 10,64,9] OAK_WALL_SIGN facing NORTH \"SELL\" \"Diamond\" \"3.5\" \"0\"");
        assertEquals("sell", shops(data).getString("shops.10+64+10world.mode"));
        // A non-numeric price ends the attempt: the later "4" is broadcast as ordinary chat, no
        // sign is placed and nothing is saved.
        out = run("leftclick Alice 12 64 10", "chat Alice free", "chat Alice 4", "block 12 64 9");
        assertPrinted(out, "[to Alice] free is not a valid price.");
        assertPrinted(out, "<Alice> 4");
        assertPrinted(out, "[block 12,64,9] AIR");
        assertFalse(shops(data).contains("shops.12+64+10world"));
        // generate-items is read from the live config, so turning it off here means the next shop
        // is created with no item drop printed.
        plugin().getConfig().set("generate-items", false);
        out = run("leftclick Alice 12 64 10", "chat Alice 2");
        assertPrinted(out, "[to Alice] The price is now 2");
        assertNotPrinted(out, "[drop]");
    }

    @Test
    public void creationRefusals() {
        // Alice's chests at 20 and 21 stand side by side as a double chest, and the chest at 30
        // has stone at 30,65,10, which leads to the sign-room refusal.
        run("join Alice op", "join Bob", "place Alice CHEST 10 64 10 north", "place Alice CHEST 20 64 10 north", "place Alice CHEST 21 64 10 north",
                "place Alice CHEST 30 64 10 north", "place Alice STONE 30 65 10", "tick 5", "give Alice DIAMOND 5", "give Alice DIRT 1", "give Bob DIAMOND 5",
                "sneak Alice on", "sneak Bob on");
        // Hotbar slot 1 holds the banned dirt and slot 2 is empty; each refusal is printed without
        // a menu opening, and barrier particles appear above the chest at 10,64,10.
        List<String> out = run("leftclick Bob 20 64 10", "leftclick Alice 30 64 10", "hold Alice 1", "leftclick Alice 10 64 10", "hold Alice 2", "leftclick Alice 10 64 10");
        assertPrinted(out, "[to Bob] You can't create a shop in a double chest.");
        assertPrinted(out, "[to Alice] There is no room for the sign in front of the chest.");
        assertPrinted(out, "[to Alice] Dirt can't be traded in shops.");
        assertPrinted(out, "[to Alice] Hold the item you want to trade in your hand.");
        assertPrinted(out, "[particle] BARRIER x20 at 10.5,65.25,10.5");
        assertNotPrinted(out, "opens");
        // banned-worlds is also read live, so the ban applies to the next click and a list naming
        // only another world lifts it.
        plugin().getConfig().set("banned-worlds", Arrays.asList("world"));
        out = run("hold Alice 0", "leftclick Alice 10 64 10");
        assertPrinted(out, "[to Alice] Shops can't be created in the world world");
        plugin().getConfig().set("banned-worlds", Arrays.asList("nether"));
        // While Alice's create menu is open Bob is refused the same chest; once she closes it,
        // Bob, neither op nor holding a maxShops permission, may create none.
        out = run("leftclick Alice 10 64 10", "leftclick Bob 10 64 10", "close Alice", "leftclick Bob 10 64 10");
        assertPrinted(out, "[to Bob] Someone is already creating a shop in this chest.");
        assertPrinted(out, "[to Bob] You can't create more shops.");
        // With maxShops.x and maxShops.1 both granted, Bob can create exactly one shop: after it 0
        // remain and the next chest is refused.
        out = run("grant Bob easyShops.maxShops.x", "grant Bob easyShops.maxShops.1", "leftclick Bob 10 64 10", "click Bob 50", "place Alice CHEST 40 64 10 north", "tick 5", "leftclick Bob 40 64 10");
        assertPrinted(out, "[to Bob] Shops you can still create: 0");
        assertPrinted(out, "[to Bob] You can't create more shops.");
    }
}
