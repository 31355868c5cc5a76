package Nemo_64;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.Host;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import Nemo_64.principal.main;

/** Starts the stand-in server with the plug-in in a fresh folder; the update checker reads a local file. */
public abstract class ServerTest {
    /**
     * A new folder for each test, so no shop or option carries over.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    protected Host host;
    protected File data;
    protected File versionFile;

    /** Lines written into config.yml before the start; the plug-in adds every other key. */
    protected String config() {
        return "";
    }

    protected boolean withClearLag() {
        return false;
    }

    @Before
    public void startServer() throws Exception {
        File plugins = folder.newFolder("plugins");
        data = new File(plugins, "EasyShops");
        data.mkdirs();
        versionFile = folder.newFile("version.txt");
        // The reply "1.0" equals the plug-in's version here, so the checker never reports an
        // update and never needs the network.
        Files.write(versionFile.toPath(), "1.0".getBytes(StandardCharsets.UTF_8));
        // The key goes first and config() lines follow after the newline. toURI gives a file
        // address that URL.openStream reads.
        Files.write(new File(data, "config.yml").toPath(), ("update-checker-url: " + versionFile.toURI() + "\n" + config()).getBytes(StandardCharsets.UTF_8));
        // LOG is static and shared, so clearing it keeps earlier tests' output out.
        CraftServer.LOG.clear();
        host = Host.start(plugins, main.class, withClearLag());
    }

    @After
    public void stopServer() {
        host.stop();
    }

    protected main plugin() {
        return (main) host.getServer().getPluginManager().getPlugin("EasyShops");
    }

    /** Runs the actions and returns what they printed. */
    protected List<String> run(String... lines) {
        // The size is taken before running, so only lines printed by these actions are returned.
        int from = CraftServer.LOG.size();
        host.run(lines);
        synchronized (CraftServer.LOG) {
            // subList is only a view; the copy is made under LOG's lock so that it stays fixed
            // afterwards.
            return new ArrayList<>(CraftServer.LOG.subList(from, CraftServer.LOG.size()));
        }
    }

    protected static void assertPrinted(List<String> out, String part) {
        // A substring match; one matching line is enough.
        for (String line : out) if (line.contains(part)) return;
        fail("no line with \"" + part + "\" in:\n" + String.join("\n", out));
    }

    protected static void assertNotPrinted(List<String> out, String part) {
        // Every line is checked, so one match anywhere fails.
        for (String line : out) assertTrue("unexpected \"" + part + "\" in:\n" + String.join("\n", out), !line.contains(part));
    }

    /** Alice (op) makes the chest at x 64 10 a diamond shop of price 1 (mode: 0 sell, 1 buy, 2 buy-sell), admin or not, holding `stock` diamonds. */
    protected void shop(int x, int mode, boolean admin, int stock) {
        String at = x + " 64 10";
        // Alice joins only once per test, however many shops are made.
        if (host.getServer().getPlayer("Alice") == null) run("join Alice op");
        // Even a stock of 0 gives Alice one diamond; a stock of 5 gives 5.
        run("place Alice CHEST " + at + " north", "give Alice DIAMOND " + Math.max(stock, 1), "sneak Alice on", "leftclick Alice " + at, "click Alice 10");
        // Each click on 45 steps the mode once, so mode 2 clicks twice.
        for (int i = 0; i < mode; i++) run("click Alice 45");
        if (admin) run("click Alice 53");
        run("click Alice 50", "sneak Alice off");
        // With a stock of 0 the chest is left empty.
        if (stock > 0) run("rightclick Alice " + at, "click Alice 54", "close Alice");
    }
}
