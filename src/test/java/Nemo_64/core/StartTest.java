/*
 * Checks what the plugin writes and repairs when it starts. That covers the files copied out of
 * its jar, the two bundled language files, the checkers that bring user files up to date, the
 * update check and the bStats report. config() is chosen by the running test's name, and for the
 * checker test it also writes outdated language and price files that must be in place when the
 * plugin loads. Everything written to System.err is captured in err and also passed through, and
 * leaves and assertHasKeys compare files by their value keys.
 */
package Nemo_64.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.enchantments.Enchantment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestName;

import Nemo_64.ServerTest;

/** Plug-in start: the bundled files, the language files, the checkers of config/messages/prices, the update check and bStats. */
public class StartTest extends ServerTest {
    /**
     * Message keys of the old flat layout. The checker test puts the first eight at the top level
     * with old text and gives the last two text of its own, and each language file must hold all
     * ten under others.
     */
    static final String[] LEGACY = {"change-admin-name", "change-line", "create-shop-with-chat", "edite-others-shop-message", "add-player-with-chat-message",
            "send-in-chat-the-new-price-message", "send-in-chat-the-new-limit-message", "change-owner-mensage", "remaining-shops", "unlimited-shops"};
    /**
     * Script that creates a diamond shop at 10 64 10 through the creation menu, with Alice as an
     * operator.
     */
    static final String[] CREATE = {"join Alice op", "place Alice CHEST 10 64 10 north", "give Alice DIAMOND 1", "sneak Alice on", "leftclick Alice 10 64 10", "click Alice 10", "click Alice 50"};
    /**
     * Collects everything written to System.err while a test runs.
     */
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    @Rule public TestName test = new TestName();
    @Rule public ExternalResource stderr = new ExternalResource() {
        private PrintStream old;

        @Override
        protected void before() {
            old = System.err;
            // Each byte goes both to the buffer and to the original stream, so output is still
            // shown while it is captured, and the stream flushes automatically.
            System.setErr(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    err.write(b);
                    old.write(b);
                }
            }, true));
        }

        @Override
        protected void after() {
            // Restores the original stream so that the redirection does not outlast the test.
            System.setErr(old);
        }
    };

    @Override
    protected String config() {
        // Chosen by test method name, so each test can start the plugin with its own
        // configuration.
        switch (test.getMethodName()) {
            case "spanishMessagesFile":
                return "messages-file: español.yml\n";
            case "checkersAddMissingKeysMoveLegacyMessagesAndDropShulkers":
                // Overrides the create-shop message and gives remaining-shops and unlimited-shops
                // top-level values, which the checker must move under others and keep.
                StringBuilder lang = new StringBuilder("complete-action:\n  create-shop: 'My shop is ready'\nremaining-shops: 'Left: %remainingShops%'\nunlimited-shops: 'no limit'\n");
                for (int i = 0; i < 8; i++) lang.append(LEGACY[i]).append(": 'old ").append(LEGACY[i]).append("'\n");
                write("lang/english.yml", lang.toString());
                String item = "    item:\n      ==: org.bukkit.inventory.ItemStack\n      v: 1976\n      type: ";
                // Entry a0 is a shulker box and a1 is dirt, each with a price, beside a DIAMOND
                // price of 7.5 that should survive.
                write("itemsPrice.yml", "items:\n  DIAMOND: 7.5\ncustomItems:\n  a0:\n" + item + "SHULKER_BOX\n    price: 5.0\n  a1:\n" + item + "DIRT\n    price: 2.0\n");
                return "use-roman-numbers: false\n";
            default:
                return "";
        }
    }

    private void write(String path, String text) {
        try {
            File file = new File(data, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Loads the file, changes one key and saves it, so the file's other keys stay in place.
     */
    static void set(File file, String key, Object value) throws Exception {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        yaml.set(key, value);
        yaml.save(file);
    }

    static YamlConfiguration jar(String path) {
        // Reads a bundled file from the classpath as UTF-8, so the español path and accented text
        // load intact.
        return YamlConfiguration.loadConfiguration(new InputStreamReader(StartTest.class.getResourceAsStream("/" + path), StandardCharsets.UTF_8));
    }

    private YamlConfiguration file(String path) {
        return YamlConfiguration.loadConfiguration(new File(data, path));
    }

    private static Set<String> leaves(ConfigurationSection yaml) {
        Set<String> keys = new TreeSet<>();
        // Keeps only keys that hold values, as full dotted paths, so comparing two files checks
        // every nested value and not just section names.
        for (String key : yaml.getKeys(true)) if (!yaml.isConfigurationSection(key)) keys.add(key);
        return keys;
    }

    private static void assertHasKeys(String name, ConfigurationSection file, ConfigurationSection jar) {
        // Extra keys in the file are allowed; only keys of the jar version that are missing from
        // the file fail, and the message lists them.
        Set<String> missing = leaves(jar);
        missing.removeAll(leaves(file));
        assertTrue(name + " lacks " + missing, missing.isEmpty());
    }

    @Test
    public void firstStartWritesTheBundledFilesWithoutException() {
        // Runs past the update check and a join and then stops, so the files and log are checked
        // after a start, a join and a stop.
        run("tick 20", "join Alice op", "tick 300", "stop");
        for (String path : new String[] {"config.yml", "itemsPrice.yml", "shops.yml", "lang/english.yml", "lang/español.yml"}) assertHasKeys(path, file(path), jar(path));
        // The update URL must point at the test's versionFile.
        assertEquals(versionFile.toURI().toString(), file("config.yml").getString("update-checker-url"));
        List<String> log;
        synchronized (CraftServer.LOG) {
            log = new ArrayList<>(CraftServer.LOG);
        }
        assertPrinted(log, "[console] [EasyShops]Plugin started");
        // Any log line containing exception, error, could not, couldn't, cannot or null, in any
        // case, fails the test and names the line.
        for (String line : log) assertFalse(line, line.matches("(?i).*(exception|error|could not|couldn't|cannot|null).*"));
        // Nothing may have reached System.err.
        assertEquals("", err.toString());
    }

    /** Both language files: the same keys, the same placeholders in each message, every Material and enchantment named, distinct menu titles. */
    @Test
    public void languageFilesHoldTheSameKeys() {
        YamlConfiguration en = jar("lang/english.yml"), es = jar("lang/español.yml");
        assertEquals(leaves(en), leaves(es));
        Pattern placeholder = Pattern.compile("%\\w+%");
        for (String key : leaves(en)) {
            Set<String> a = new TreeSet<>(), b = new TreeSet<>();
            // Placeholders are collected as sets, so their order and repeats may differ between
            // the languages but not which ones appear; String.valueOf also makes list values
            // comparable.
            for (Matcher m = placeholder.matcher(String.valueOf(en.get(key))); m.find();) a.add(m.group());
            for (Matcher m = placeholder.matcher(String.valueOf(es.get(key))); m.find();) b.add(m.group());
            assertEquals(key, a, b);
        }
        for (YamlConfiguration lang : new YamlConfiguration[] {en, es}) {
            assertEquals("default", lang.getString("default"));
            for (Material material : Material.values()) assertNotNull(material.name(), lang.getString("items." + material.name()));
            for (Enchantment enchantment : Enchantment.values()) assertNotNull(enchantment.getName(), lang.getString("enchantments." + enchantment.getName()));
            Set<String> titles = new HashSet<>();
            // Set.add returns false for a repeated title, so two menus with the same name in one
            // language fail with that key.
            for (String key : lang.getConfigurationSection("inventory-name").getKeys(false)) assertTrue(key, titles.add(lang.getString("inventory-name." + key)));
            // Each legacy key must exist under others and not at the top level.
            for (String key : LEGACY) assertTrue(key, lang.contains("others." + key, true) && !lang.contains(key, true));
        }
    }

    @Test
    public void spanishMessagesFile() {
        List<String> out = run(CREATE);
        // Adds the sign block and the /easyshops usage reply to the creation output.
        out.addAll(run("block 10 64 9", "cmd Alice easyshops"));
        assertPrinted(out, "[Alice opens \"Crear una tienda\"]");
        assertPrinted(out, "[to Alice] Tienda creada.");
        assertPrinted(out, "OAK_WALL_SIGN facing NORTH \"VENDE\" \"Diamante\" \"1.0\" \"0\"");
        assertPrinted(out, "[to Alice] Uso: /easyshops <info");
        assertNotPrinted(out, "Shop created");
        // The file keeps the message with its &a colour code as written.
        assertEquals("&aTienda creada.", file("lang/español.yml").getString("complete-action.create-shop"));
    }

    @Test
    public void checkersAddMissingKeysMoveLegacyMessagesAndDropShulkers() {
        YamlConfiguration lang = file("lang/english.yml"), prices = file("itemsPrice.yml"), config = file("config.yml");
        // The eight old values from config() now sit under others with their text unchanged, and
        // none of the ten is left at the top level.
        for (int i = 0; i < 8; i++) assertEquals("old " + LEGACY[i], lang.getString("others." + LEGACY[i]));
        for (String key : LEGACY) assertFalse(key, lang.contains(key, true));
        assertHasKeys("lang", lang, jar("lang/english.yml"));
        // Missing keys were added, and the value set in config(), use-roman-numbers false, was
        // kept.
        assertHasKeys("config", config, jar("config.yml"));
        assertFalse(config.getBoolean("use-roman-numbers"));
        assertHasKeys("prices", prices, jar("itemsPrice.yml"));
        assertEquals(7.5, prices.getDouble("items.DIAMOND"), 0);
        // The shulker box entry is dropped and the dirt entry kept.
        assertFalse(prices.contains("customItems.a0", true));
        assertEquals(Material.DIRT, prices.getItemStack("customItems.a1.item").getType());
        List<String> out = run(CREATE);
        // remaining-shops, with its %remainingShops% filled from unlimited-shops, gives "Left: no
        // limit", so both moved messages are still used.
        assertPrinted(out, "[to Alice] Left: no limit");
        assertPrinted(out, "[to Alice] My shop is ready");
    }

    @Test
    public void updateCheckAtStartOnJoinAndByCommandAndMetrics() throws Exception {
        // The first update check runs 20 ticks after start, with nothing after 19 ticks, and
        // reports the running version as the latest.
        assertNotPrinted(run("tick 19"), "Checking for updates");
        assertPrinted(run("tick 1"), "[console] [EasyShops]You are using the latest version (v:1.0)");
        // Writing a higher version makes later checks report an update.
        Files.write(versionFile.toPath(), "2.5c\n".getBytes(StandardCharsets.UTF_8));
        String notice = "There is a new bug fixing and content adding update! (2.5c) https://www.spigotmc.org/resources/easyshops2-0.69922/";
        // Notices go out 300 ticks after joining, to the operator Alice and to Bob, who has the
        // checkUpdateOnJoin permission, but not to Carl.
        List<String> out = run("join Alice op", "join Bob", "join Carl", "grant Bob easyShops.checkUpdateOnJoin", "tick 299");
        assertNotPrinted(out, notice);
        out = run("tick 1");
        assertPrinted(out, "[to Alice] " + notice);
        assertPrinted(out, "[to Bob] " + notice);
        assertNotPrinted(out, "[to Carl]");
        // The admin command answers a player and the console with the plugin prefix, while Carl,
        // lacking permission, gets only the refusal.
        out = run("cmd Alice easyshops admin checkUpdate", "console easyshops admin checkUpdate", "cmd Carl easyshops admin checkUpdate", "tick 20");
        assertPrinted(out, "[to Alice] [EasyShops]" + notice);
        assertPrinted(out, "[console] [EasyShops]" + notice);
        assertPrinted(out, "[to Carl] You don't have permission to do that.");
        assertNotPrinted(out, "[to Carl] [EasyShops]");
        // After 6000 ticks bStats reports the join check as enabled and 2 players holding the
        // permission, Alice and Bob.
        assertPrinted(run("tick 6000"), "[bStats] would send for EasyShops: check_for_updates_when_joins=Enabled players_with_permission=2");
        set(new File(data, "config.yml"), "check-update-on-join", false);
        // With the join check turned off and the plugin reloaded, a rejoin gets no notice even
        // 36000 ticks later, and the next report says Disabled.
        out = run("console easyshops admin reload", "quit Alice", "join Alice", "tick 36000");
        assertNotPrinted(out, "[to Alice] " + notice);
        assertPrinted(out, "check_for_updates_when_joins=Disabled");
    }
}
