/*
 * Drives /easyshops through ServerTest's scripted server and checks each outcome in three ways:
 * lines printed to players and the console, the YAML files the plug-in writes into its data
 * folder, and the command map's tab completion. Most shops come from the shop helper, whose chest
 * at 10 64 10 has the id held in ID; some tests place further chests by hand. Files are read again
 * after each action, so every check sees what was last saved to disk.
 */
package Nemo_64.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Host;
import org.junit.Test;

import Nemo_64.ServerTest;

/** /easyshops: help texts, shopinfo, the options menu, custom items, shop checks, reload and clearShops, its completer. */
public class EasyShopsCommandTest extends ServerTest {
    /**
     * Key format x+"+"+y+"+"+z+world for the helper's chest at 10 64 10 in the world named
     * "world".
     */
    static final String ID = "10+64+10world";

    /**
     * Loads the file from disk on each call, so an assertion sees the plug-in's latest save and
     * not an earlier copy.
     */
    static YamlConfiguration yml(File data, String name) {
        return YamlConfiguration.loadConfiguration(new File(data, name));
    }

    /**
     * The same lookup shop uses for its owner UUID, so it matches the "Owner:" line of shopinfo
     * and the playerOptions keys.
     */
    String uuid(String name) {
        return host.getServer().getOfflinePlayer(name).getUniqueId().toString();
    }

    @Test
    public void helpTextsAndRefusals() {
        // Bob holds no node at first, and the console is refused options before any permission
        // check matters, since the menu needs a player.
        List<String> out = run("join Alice op", "join Bob", "cmd Alice easyshops", "cmd Alice easyshops info", "cmd Alice easyshops version",
                "cmd Alice easyshops commands", "cmd Alice easyshops nope", "cmd Bob easyshops version", "console easyshops options");
        assertPrinted(out, "[to Alice] Use: /easyshops <info|version|commands|options|shopinfo|admin>");
        assertPrinted(out, "[to Alice] Made by ShopDev");
        assertPrinted(out, "[to Alice] EasyShops version 1.0");
        assertPrinted(out, "[to Alice] /goToShop <id|cancel> - show the way to a shop");
        assertPrinted(out, "[to Bob] You don't have permission to do that.");
        assertPrinted(out, "[console] Only players can use this command.");
        // Granting only the version node lets Bob run version but not info, so each subcommand
        // checks its own node.
        out = run("grant Bob easyShops.command.easyShop.version", "cmd Bob easyshops version", "cmd Bob easyshops info");
        assertPrinted(out, "[to Bob] EasyShops version 1.0");
        assertPrinted(out, "[to Bob] You don't have permission to do that.");
    }

    /** The admin flag is read from admin.enabled. */
    @Test
    public void shopInfoShowsTheShopAndItsAdminFlag() {
        // Sell mode (0), not admin, stock 0, so the helper skips filling the chest.
        shop(10, 0, false, 0);
        // The so command flips the admin flag and adds two players before shopinfo runs, so the
        // output shows "Admin shop: true" and the allowed players in the order they were added.
        List<String> out = run("cmd Alice so " + ID + " changeAdmin", "cmd Alice so " + ID + " addPlayer Bob", "cmd Alice so " + ID + " addPlayer Carl",
                "cmd Alice easyshops shopinfo " + ID);
        for (String line : new String[] {"Shop " + ID, "Item: Diamond", "Mode: sells to players", "Price: 1.0", "Owner: " + uuid("Alice"),
                "Admin shop: true", "Allowed players: Bob, Carl", "Location: 10 64 10 world"})
            assertPrinted(out, "[to Alice] " + line);
        // An unknown id prints no line starting "Shop ", and a missing id falls back to the usage
        // line.
        out = run("cmd Alice easyshops shopinfo nope", "cmd Alice easyshops shopinfo");
        assertNotPrinted(out, "Shop ");
        assertPrinted(out, "[to Alice] Use: /easyshops <info");
    }

    @Test
    public void optionsMenuSavesOwnAndOthersChoices() {
        List<String> out = run("join Alice op", "join Bob", "cmd Alice easyshops options");
        assertPrinted(out, "[Alice opens \"Your shop options\"]");
        assertPrinted(out, "7:GREEN_WOOL x1 \"Beam to the shop: on\"");
        assertPrinted(out, "22:PLAYER_HEAD x1 \"Your shop options\"");
        // Slots 7 and 16 toggle beam and resendMessage, and slot 23 saves them.
        assertPrinted(run("click Alice 7", "click Alice 16", "click Alice 23"), "[to Alice] Your options have been saved.");
        // The second round toggles slot 7 and then leaves through slot 21, so the menu first shows
        // the saved state and nothing is written.
        out = run("cmd Alice easyshops options", "click Alice 7", "click Alice 21");
        assertPrinted(out, "7:RED_WOOL x1 \"Beam to the shop: off\"");
        assertPrinted(out, "16:GREEN_WOOL x1 \"Send the edit message again: on\"");
        assertPrinted(out, "[to Alice] Your options have not been changed.");
        assertPrinted(run("cmd Alice easyshops options Bob", "click Alice 10", "click Alice 23"), "[to Alice] You are editing the options of Bob");
        YamlConfiguration shops = yml(data, "shops.yml");
        // Traced values: Alice's beam was turned off ("f") and resendMessage on ("v"). Her
        // untouched useChat reads "f". Bob's useChat was turned on by Alice's click on slot 10,
        // and his untouched beam reads "v".
        assertEquals(Arrays.asList("f", "v", "f", "v", "v"), Arrays.asList(shops.getString("playerOptions." + uuid("Alice") + ".beam"),
                shops.getString("playerOptions." + uuid("Alice") + ".resendMessage"), shops.getString("playerOptions." + uuid("Alice") + ".useChat"),
                shops.getString("playerOptions." + uuid("Bob") + ".useChat"), shops.getString("playerOptions." + uuid("Bob") + ".beam")));
        out = run("cmd Alice easyshops options Nobody", "cmd Alice easyshops options Bob x", "cmd Bob easyshops options");
        assertPrinted(out, "[to Alice] That player has never played on this server.");
        assertPrinted(out, "[to Alice] Use: /easyshops options [player]");
        assertPrinted(out, "[to Bob] You don't have permission to do that.");
        // without the option's node a click changes nothing; clicks in the own inventory move nothing
        out = run("grant Bob easyShops.command.easyShop.options", "cmd Bob easyshops options Alice");
        assertPrinted(out, "[to Bob] You don't have permission to do that.");
        assertNotPrinted(out, "[Bob opens");
        // Slot 54 lies past the 0–53 menu slots, in Bob's own inventory, yet the apple stays in
        // slot 0 and the stored option keeps "v" after the save at slot 23.
        out = run("give Bob APPLE", "cmd Bob easyshops options", "click Bob 13", "click Bob 54",
                "click Bob 23", "inv Bob");
        assertPrinted(out, "0:APPLE x1");
        assertEquals("v", yml(data, "shops.yml").getString("playerOptions." + uuid("Bob") + ".limitToPlayerCanPay"));
    }

    @Test
    public void customItemsAreAddedGivenAndRemoved() {
        List<String> out = run("join Alice op", "join Bob", "give Alice DIAMOND_SWORD 1 \"&bExcalibur\"", "give Alice SHULKER_BOX",
                "cmd Alice easyshops admin addCustomItem abc", "cmd Alice easyshops admin addCustomItem 25,5", "cmd Alice easyshops admin addcustomitem",
                "hold Alice 1", "cmd Alice easyshops admin addCustomItem 3", "hold Alice 8", "cmd Alice easyshops admin addCustomItem 3",
                "cmd Bob easyshops admin addCustomItem 3", "console easyshops admin addCustomItem 3");
        assertPrinted(out, "[to Alice] abc is not a valid price.");
        assertPrinted(out, "[to Alice] The item in your hand is now a custom item.");
        assertPrinted(out, "[to Alice] Use: /easyshops admin addCustomItem <price>");
        assertPrinted(out, "[to Alice] Shulker boxes can't be custom items.");
        assertPrinted(out, "[to Alice] Hold the item you want to trade in your hand.");
        assertPrinted(out, "[to Bob] You don't have permission to do that.");
        assertPrinted(out, "[console] Only players can use this command.");
        assertEquals(25.5, yml(data, "itemsPrice.yml").getDouble("customItems.a0.price"), 0);
        // The suggestion is the item's index, a dash and its name with the &b colour code removed.
        assertEquals(Arrays.asList("0-Excalibur"), host.getServer().getCommandMap().tabComplete(host.getServer().getConsoleSender(), "easyshops admin getCustomItem "));
        // Two swords do not stack, so Bob's gift lands in slots 0 and 1. Zed has never joined, and
        // the console call that names only Zed gets the must-name-a-player message.
        out = run("cmd Alice easyshops admin getCustomItem 0-Excalibur", "console easyshops admin getCustomItem 0-Excalibur 2 Bob Zed",
                "console easyshops admin getCustomItem 0-Excalibur", "console easyshops admin getCustomItem 0-Excalibur 1 Zed",
                "cmd Alice easyshops admin getCustomItem 7-x", "inv Bob");
        assertPrinted(out, "[to Alice] You got 1 of Excalibur");
        assertPrinted(out, "[console] Gave 2 of Excalibur to Bob");
        assertPrinted(out, "[console] Use: /easyshops admin getCustomItem");
        assertPrinted(out, "[console] From the console you must name at least one player.");
        assertPrinted(out, "[to Alice] There is no custom item with that id.");
        assertPrinted(out, "0:DIAMOND_SWORD x1 \"Excalibur\" 1:DIAMOND_SWORD x1 \"Excalibur\"");
        // 150 gold onto a stack of 10 fill 64, 64 and 32; removing changes the prices on the main thread, in the next tick
        out = run("give Alice GOLD_INGOT 10", "hold Alice 3", "cmd Alice easyshops admin addCustomItem 2", "cmd Alice easyshops admin getCustomItem 1-x 150",
                "inv Alice", "cmd Alice easyshops admin removeCustomItem 5-x", "cmd Alice easyshops admin removeCustomItem 0-Excalibur");
        assertPrinted(out, "3:GOLD_INGOT x64 4:GOLD_INGOT x64 5:GOLD_INGOT x32");
        // Before the next tick neither removal has reported anything.
        assertNotPrinted(out, "[to Alice] The custom item has been removed.");
        // Advancing one tick runs the queued removals: 5-x matches no item, 0-Excalibur is
        // removed, and a0 then leaves itemsPrice.yml.
        out = run("tick");
        assertPrinted(out, "[to Alice] There is no custom item with that id.");
        assertPrinted(out, "[to Alice] The custom item has been removed.");
        assertFalse(yml(data, "itemsPrice.yml").contains("customItems.a0"));
    }

    @Test
    public void checkShopsReloadAndClearShops() {
        shop(10, 0, false, 0);
        // A second chest made without the item click is still saved, under its own key
        // 20+64+20world.
        run("place Alice CHEST 20 64 20 east", "sneak Alice on", "leftclick Alice 20 64 20", "click Alice 50", "sneak Alice off");
        assertTrue(yml(data, "shops.yml").contains("shops.20+64+20world"));
        // The block is cleared straight on the world, so the plug-in learns of it only when a
        // check runs.
        host.getWorld().getBlockAt(20, 64, 20).setType(Material.AIR);
        List<String> out = run("cmd Alice easyshops admin checkShop " + ID, "cmd Alice easyshops admin checkShop");
        assertPrinted(out, "[to Alice] Shop " + ID + " has been checked.");
        assertPrinted(out, "[to Alice] Use: /easyshops admin checkShop <id>");
        assertTrue(yml(data, "shops.yml").contains("shops.20+64+20world"));
        out = run("cmd Alice easyshops admin checkShops");
        assertPrinted(out, "[to Alice] All shops have been checked.");
        assertFalse(yml(data, "shops.yml").contains("shops.20+64+20world"));
        assertTrue(yml(data, "shops.yml").contains("shops." + ID));
        // Bob still has his options menu open when Alice reloads, and the test expects Bob to get
        // the not-changed message.
        out = run("join Bob", "cmd Bob easyshops admin reload", "grant Bob easyShops.command.easyShop.options", "cmd Bob easyshops options",
                "cmd Alice easyshops admin reload");
        assertPrinted(out, "[to Bob] You don't have permission to do that.");
        assertPrinted(out, "[to Bob] Your options have not been changed.");
        assertPrinted(out, "[to Alice] EasyShops has been reloaded.");
        // The first shop has lost its chest: it is skipped, and the next one is still deleted.
        run("place Alice CHEST 30 64 30 north", "sneak Alice on", "leftclick Alice 30 64 30", "click Alice 50", "sneak Alice off");
        host.getWorld().getBlockAt(10, 64, 10).setType(Material.AIR);
        // The first call only warns, and the accept call deletes the shops. Afterwards the sign
        // block at 30 64 29 is air, no DROPPED_ITEM entity is left, and shopinfo * finds no shops,
        // even though the chest at 10 64 10 was gone.
        out = run("cmd Alice easyshops admin clearShops", "cmd Alice easyshops admin clearShops accept", "block 30 64 29", "entities",
                "cmd Alice easyshops shopinfo *");
        assertPrinted(out, "[to Alice] This deletes every shop. Type /easyshops admin clearShops accept to go on.");
        assertPrinted(out, "[to Alice] All shops have been deleted.");
        assertPrinted(out, "[block 30,64,29] AIR");
        assertNotPrinted(out, "DROPPED_ITEM");
        assertPrinted(out, "[to Alice] There are no shops yet.");
    }

    @Test
    public void completerOffersWhatTheSenderMayUse() {
        shop(10, 0, false, 0);
        run("join Bob", "grant Bob easyShops.command.easyShop.info", "grant Bob easyShops.command.easyShop.admin.reload");
        // Alice, as op, gets all six subcommands in this order. Bob's two nodes give him only info
        // and admin, and under admin only reload.
        assertEquals(Arrays.asList("options", "version", "info", "commands", "shopinfo", "admin"), tab(host, "Alice", "easyshops "));
        assertEquals(Arrays.asList("info", "admin"), tab(host, "Bob", "easyshops "));
        assertEquals(Arrays.asList("reload"), tab(host, "Bob", "easyshops admin "));
        assertEquals(Arrays.asList("checkShop", "checkShops", "checkUpdate"), tab(host, "Alice", "easyshops admin check"));
        assertEquals(Arrays.asList(ID, "*"), tab(host, "Alice", "easyshops shopinfo "));
        assertEquals(Arrays.asList(ID), tab(host, "Alice", "easyshops admin checkShop 1"));
        assertEquals(Arrays.asList("accept"), tab(host, "Alice", "easyshops admin clearShops "));
        // Player names are offered for options only to a sender with that node, so Bob gets an
        // empty list.
        assertEquals(Arrays.asList("Bob"), tab(host, "Alice", "easyshops options B"));
        assertEquals(Arrays.asList(), tab(host, "Bob", "easyshops options B"));
        assertEquals(Arrays.asList("16", "169"), tab(host, "Alice", "easyshops admin getCustomItem 0-x 16"));
    }

    /**
     * Completes the line as the named online player, so that player's permissions decide the
     * suggestions.
     */
    static List<String> tab(Host host, String player, String line) {
        return host.getServer().getCommandMap().tabComplete(host.getServer().getPlayer(player), line);
    }
}
