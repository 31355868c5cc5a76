/*
 * Stops and restarts the test server on the same data folder to check what the plugin does with
 * shop data at start, while ticking and at stop. restart puts a new host in place and returns only
 * the log lines that the new start wrote. Every start gets a fresh world, so chests placed before
 * a restart are gone after it. shops() rereads shops.yml from disk, whereas plugin().getShops()
 * reads the plugin's copy in memory. set edits a data file directly, and displayItems counts the
 * floating items above shops by their entity name.
 */
package Nemo_64.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Host;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import Nemo_64.ServerTest;
import Nemo_64.principal.main;

/** Shops across start and stop: legacy conversion, checkShops, offline owners' messages, display items (ClearLag, resets), disable. */
public class ShopsAtStartAndStopTest extends ServerTest {
    /**
     * Alice's offline UUID, which converted shops store, and the path prefix of the shop at 10 64
     * 10.
     */
    private static final String ALICE = CraftServer.offlineUuid("Alice").toString(), SHOP = "shops.10+64+10world.";

    @Override
    protected boolean withClearLag() {
        return true;
    }

    /** Stops the server and starts a new one on the same folder (a fresh world; players who joined stay known); returns what it printed. */
    private List<String> restart() {
        host.stop();
        // Taken after the stop, so the returned lines begin with the new start.
        int from = CraftServer.LOG.size();
        host = Host.start(data.getParentFile(), main.class, true);
        // The log is locked while it is copied because the server may append to it meanwhile;
        // subList is only a view, so its lines are copied into a new list.
        synchronized (CraftServer.LOG) {
            return new ArrayList<>(CraftServer.LOG.subList(from, CraftServer.LOG.size()));
        }
    }

    private YamlConfiguration shops() {
        return YamlConfiguration.loadConfiguration(new File(data, "shops.yml"));
    }

    private void set(String path, String key, Object value) throws Exception {
        StartTest.set(new File(data, path), key, value);
    }

    private long displayItems() {
        return host.getWorld().getEntities().stream().filter(e -> "/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/*/".equals(e.getName())).count();
    }

    @Test
    public void legacyShopsFileIsConvertedAtStart() throws Exception {
        // Alice joins once so that she is a known player when the old file names her as owner.
        run("join Alice", "quit Alice");
        host.stop();
        // Each start has a new world, so checkShops would remove the shop whose chest is placed below.
        set("config.yml", "check-shops", false);
        // Writes a shops.yml in the old format: the owner and the memory and playerOptions keys
        // use the player's name, and admin is a plain boolean rather than a section.
        Files.write(new File(data, "shops.yml").toPath(), ("shops:\n  10+64+10world:\n    item:\n      ==: org.bukkit.inventory.ItemStack\n      v: 1976\n      type: DIAMOND\n"
                + "    price: 1.0\n    x: 10\n    y: 64\n    z: 10\n    world: world\n    owner: Alice\n    mode: sell\n    limit: -1\n    signType: OAK_WALL_SIGN\n"
                + "    playersAllowed: []\n    admin: true\nmemory:\n  Alice:\n  - '&eOld note'\nplayerOptions:\n  Alice:\n    useChat: v\n").getBytes(StandardCharsets.UTF_8));
        restart();
        YamlConfiguration shops = shops();
        assertEquals(ALICE, shops.getString(SHOP + "owner"));
        assertEquals(true, shops.getBoolean(SHOP + "admin.enabled"));
        // A default of true would make this fail if the key were missing, so it checks that the
        // conversion really wrote false.
        assertEquals(false, shops.getBoolean(SHOP + "admin.allowEverything", true));
        assertEquals("Alice", shops.getString(SHOP + "admin.adminName"));
        assertEquals(Arrays.asList("default", "default", "default", "default"), shops.getStringList(SHOP + "admin.lines"));
        assertEquals(Arrays.asList("&eOld note"), shops.getStringList("memory." + ALICE));
        assertEquals("v", shops.getString("playerOptions." + ALICE + ".useChat"));
        // The name keys are gone, not kept beside the UUID keys.
        assertFalse(shops.contains("memory.Alice", true) || shops.contains("playerOptions.Alice", true));
        // Once the chest is back, Bob opens the buy menu of the converted shop by sneaking, and
        // Alice gets her saved note within 200 ticks.
        List<String> out = run("join Alice", "place Alice CHEST 10 64 10 north", "join Bob", "sneak Bob on", "rightclick Bob 10 64 10", "tick 200");
        assertPrinted(out, "[Bob opens \"Buy from the shop\"]");
        assertPrinted(out, "[to Alice] Old note");
    }

    @Test
    public void checkShopsRemovesShopsOfBannedItemsAndWorldsAndWithoutChestAtStart() throws Exception {
        shop(10, 0, false, 0);
        // A second shop at 20 64 20 trades dirt, so banning diamond removes only the first shop.
        run("give Alice DIRT 1", "hold Alice 1", "place Alice CHEST 20 64 20 north", "sneak Alice on", "leftclick Alice 20 64 20", "click Alice 10", "click Alice 50", "sneak Alice off");
        set("config.yml", "banned-items", Arrays.asList("diamond"));
        set("config.yml", "banned-worlds", Arrays.asList("world_nether"));
        run("console easyshops admin reload");
        // Only the dirt shop is left after the reload, and the first shop's sign is removed as
        // well.
        assertEquals("20+64+20world", String.join(",", shops().getConfigurationSection("shops").getKeys(false)));
        assertPrinted(run("block 10 64 9"), "[block 10,64,9] AIR");
        set("config.yml", "banned-worlds", Arrays.asList("world"));
        // Banning the world that the shops are in removes the remaining shop.
        run("console easyshops admin reload");
        assertEquals(0, shops().getConfigurationSection("shops").getKeys(false).size());
        set("config.yml", "banned-worlds", Arrays.asList());
        run("console easyshops admin reload");
        run("place Alice CHEST 30 64 30 north", "sneak Alice on", "leftclick Alice 30 64 30", "click Alice 10", "click Alice 50");
        assertEquals(1, shops().getConfigurationSection("shops").getKeys(false).size());
        set("config.yml", "check-shops", false);
        assertPrinted(restart(), "[console] [EasyShops]Plugin started");
        // With checking off, the restart keeps the shop even though its chest is gone in the new
        // world.
        assertEquals(1, plugin().getShops().getConfigurationSection("shops").getKeys(false).size());
        set("config.yml", "check-shops", true);
        assertPrinted(restart(), "[console] [EasyShops]All shops have been checked");
        // With checking on, the next restart finds no chest and removes the shop.
        assertEquals(0, shops().getConfigurationSection("shops").getKeys(false).size());
    }

    @Test
    public void offlineOwnerGetsTheShopsMessagesOnJoin() {
        shop(10, 0, false, 5);
        // Bob buys one item while Alice is offline, so the message is stored under her UUID.
        run("quit Alice", "join Bob", "setbalance Bob 100", "sneak Bob on", "rightclick Bob 10 64 10", "click Bob 9", "click Bob 50");
        assertEquals(1, shops().getStringList("memory." + ALICE).size());
        // The stored message arrives exactly 200 ticks after the join, with none after 199 ticks
        // and one on the next tick. The memory is then emptied, so a later join repeats nothing.
        assertNotPrinted(run("join Alice", "tick 199"), "[to Alice] Bob bought");
        assertPrinted(run("tick 1"), "[to Alice] Bob bought 1 of Diamond for 1.0 at the shop 10+64+10world (10 64 10 world)");
        assertEquals(0, shops().getStringList("memory." + ALICE).size());
        assertNotPrinted(run("quit Alice", "join Alice", "tick 200"), "[to Alice] Bob bought");
    }

    @Test
    public void displayItemsSurviveClearLagAndComeBackEvery6000Ticks() {
        shop(10, 0, false, 0);
        run("tick 100");
        // Within 100 ticks the shop has its one display item.
        assertEquals(1, displayItems());
        host.getWorld().dropItem(new Location(host.getWorld(), 3, 64, 3), new ItemStack(Material.DIRT));
        // ClearLag removes the dropped dirt but leaves the display item.
        assertPrinted(run("clearlag"), "[clearlag] Removed 1 Entities!");
        assertEquals(1, displayItems());
        // Every non-player entity is removed, the display item included, to start the wait for its
        // return.
        for (Entity e : host.getWorld().getEntities()) if (e.getType() != org.bukkit.entity.EntityType.PLAYER) e.remove();
        run("tick 5919");
        // After 100 + 5919 ticks nothing is back; the next tick, 6020 ticks after the first tick
        // command, brings the item back above the centre of the shop.
        assertEquals(0, displayItems());
        run("tick 1");
        assertEquals(1, displayItems());
        assertPrinted(run("entities"), "DIAMOND x1 at 10.5,65.0,10.5");
        // A shop that can't be loaded (its world is gone) doesn't keep the shops after it from their items.
        shop(20, 0, false, 0);
        // Only the in-memory copy changes, pointing the first shop at a world that does not exist.
        plugin().getShops().set(SHOP + "world", "gone");
        for (Entity e : host.getWorld().getEntities()) if (e.getType() != org.bukkit.entity.EntityType.PLAYER) e.remove();
        run("tick 6000");
        // The second shop's item still comes back.
        assertEquals(1, displayItems());
    }

    @Test
    public void stopGivesBackTheSellEverythingItemsAndClosesTheMenus() throws Exception {
        shop(10, 1, false, 0);
        set("shops.yml", SHOP + "admin.enabled", true);
        set("shops.yml", SHOP + "admin.allowEverything", true);
        // Bob moves his dirt and stone into the sell-everything menu through slots 81 and 82,
        // while Alice is in the create menu.
        List<String> out = run("join Bob", "give Bob DIRT 3", "give Bob STONE 2", "sneak Bob on", "rightclick Bob 10 64 10", "click Bob 81", "click Bob 82",
                "place Alice CHEST 20 64 20 north", "sneak Alice on", "leftclick Alice 20 64 20");
        assertPrinted(out, "[Bob opens \"Sell everything\"]");
        assertPrinted(out, "[Alice opens \"Create a shop\"]");
        // Before the stop Bob's inventory is empty, because his items sit in the menu.
        assertEquals("[inv Bob] held 0: ", run("inv Bob").get(1));
        out = run("stop", "inv Bob");
        // Stopping gives the items back, sends Alice no message, closes both menus so that only
        // the default crafting view is open, and removes the display items.
        assertPrinted(out, "[inv Bob] held 0: 0:DIRT x3 1:STONE x2");
        assertNotPrinted(out, "[to Alice]");
        for (String name : new String[] {"Alice", "Bob"}) assertEquals(InventoryType.CRAFTING, host.getServer().getPlayer(name).getOpenInventory().getType());
        assertEquals(0, displayItems());
    }
}
