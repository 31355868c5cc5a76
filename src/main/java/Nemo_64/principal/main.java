/*
 * Starts the shop plugin: enabling loads and checks the message, price, shop and main config YAML
 * files, reads the server's internal package version and disables itself on an unknown one, then
 * registers listeners and commands and binds the Vault economy and permission services. The
 * instance holds the per-player state maps that listeners and commands reach through the reference
 * each is given. The three custom YAML files are loaded lazily through getter, reload and save
 * methods that share one FileConfiguration field and one File field per file. At the end of
 * enabling, a tasker starts the repeating path, laser and item-reset jobs. On disable, contents of
 * any open sell-everything inventory are handed to sell.addContents, the plugin's own inventories
 * are closed, and generated items and paths are removed.
 */
package Nemo_64.principal;

import Nemo_64.chat.buySellWithChat;
import Nemo_64.chat.buyWithChat;
import Nemo_64.chat.changeAdminName;
import Nemo_64.chat.changeLine;
import Nemo_64.chat.getPlayerWithChat;
import Nemo_64.chat.sellWithChat;
import Nemo_64.chat.setLimitWithChat;
import Nemo_64.chat.setPriceWithChat;
import Nemo_64.classes.item.generateItem;
import Nemo_64.classes.shop.buySellShop;
import Nemo_64.classes.shop.buyShop;
import Nemo_64.classes.shop.createShop;
import Nemo_64.classes.shop.deleteShop;
import Nemo_64.classes.shop.editShop;
import Nemo_64.classes.shop.playerOptions;
import Nemo_64.classes.shop.sellShop;
import Nemo_64.classes.versions;
import Nemo_64.commands.easyshops.completeES;
import Nemo_64.commands.easyshops.easyshops;
import Nemo_64.commands.easyshops.playerOptions.playerOptionsInv;
import Nemo_64.commands.goToShop.completeGS;
import Nemo_64.commands.goToShop.gide.path;
import Nemo_64.commands.goToShop.goToShop;
import Nemo_64.commands.goToShop.laser.laserClase;
import Nemo_64.commands.searchShop.completeSS;
import Nemo_64.commands.searchShop.searchShop;
import Nemo_64.commands.shopOptions.completeSO;
import Nemo_64.commands.shopOptions.shopOptions;
import Nemo_64.commands.tpToShop.completeTS;
import Nemo_64.commands.tpToShop.tpToShop;
import Nemo_64.config.UpdateChecker;
import Nemo_64.config.checkConfig;
import Nemo_64.config.checkPrices;
import Nemo_64.config.checkShops;
import Nemo_64.config.configuratebStats;
import Nemo_64.config.messages.CheckMessges;
import Nemo_64.config.messages.LoadMessages;
import Nemo_64.config.nameToUUID;
import Nemo_64.config.switchVersion.from13to14;
import Nemo_64.config.switchVersion.from14to13;
import Nemo_64.config.switchVersion.plugin.to1_8;
import Nemo_64.evn.chestBreak;
import Nemo_64.evn.clearLagg;
import Nemo_64.evn.closeChest;
import Nemo_64.evn.createDoubleChest;
import Nemo_64.evn.openChest;
import Nemo_64.evn.playerDisconect;
import Nemo_64.evn.playerJoin;
import Nemo_64.evn.test;
import Nemo_64.shops.buy.detectB;
import Nemo_64.shops.buy.invB;
import Nemo_64.shops.buySell.detectBS;
import Nemo_64.shops.buySell.invBS;
import Nemo_64.shops.create.detectC;
import Nemo_64.shops.create.invC;
import Nemo_64.shops.delete.invD;
import Nemo_64.shops.edit.admin.invAdmin;
import Nemo_64.shops.edit.detectE;
import Nemo_64.shops.edit.invE;
import Nemo_64.shops.edit.invPlayersAllowed;
import Nemo_64.shops.sell.admin.sell;
import Nemo_64.shops.sell.detectS;
import Nemo_64.shops.sell.invS;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Every listener, command executor and tab completer is built with this instance, and uses it to
 * reach the shared maps, the YAML files and the Vault services.
 */
public class main extends JavaPlugin {
    //vault
    public static Economy economy = null;
    /**
     * Assigned only by setupPermissions, so getPermissions returns null when no Vault Permission
     * provider is registered.
     */
    public static Permission permission = null;
    //file configs
    public PluginDescriptionFile pdffile = getDescription();
    public String version = pdffile.getVersion();
    /**
     * Assigned only through setMessages and cleared by setToNull; getMessages constructs a
     * LoadMessages when this is null and then returns whatever the field holds.
     */
    private FileConfiguration messages = null;
    private File messagesFile = null;
    /**
     * Shops and ShopsrFile form a pair: registerShops or reloadShops sets the file, and saveShops
     * writes the cached configuration to it.
     */
    private FileConfiguration Shops = null;
    private File ShopsrFile = null;
    /**
     * prices and pricesFiles pair up in the same way for itemsPrice.yml.
     */
    private FileConfiguration prices = null;
    private File pricesFiles = null;
    /**
     * Set by registerConfig to the path of config.yml inside the data folder.
     */
    public String rutaConfig;
    /**
     * Set by setVersion during onEnable; noversion makes the plugin disable itself before any
     * listener or command is registered.
     */
    public versions serverVersion;
    //in shop save
    public HashMap<String, createShop> createShopList = new HashMap<>();
    public HashMap<String, editShop> editeShopList = new HashMap<>();
    public HashMap<String, deleteShop> deleteShopList = new HashMap<>();
    public HashMap<String, buyShop> buyShopList = new HashMap<>();
    public HashMap<String, sellShop> sellShopList = new HashMap<>();
    public HashMap<String, buySellShop> buySellShopList = new HashMap<>();
    public HashMap<String, playerOptions> playerOptionsList = new HashMap<>();
    /**
     * tasker iterates copies of the pathList and laserList key sets, so it can remove finished
     * entries while it loops.
     */
    public HashMap<String, path> pathList = new HashMap<>();
    public HashMap<String, laserClase> laserList = new HashMap<>();
    public HashMap<String, Boolean> sellAllList = new HashMap<>();
    public HashMap<String, Boolean> inATutorialList = new HashMap<>();

    /**
     * Order matters: messages load first because later steps read them. Prices and shops are
     * created before their checks and the name conversion reads them, and the version check comes
     * before any listener or command is registered.
     */
    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eRegistering messages"));
        // This comes before every other step because onDisable and the later checks read message
        // keys such as inventory-name.
        new LoadMessages(this).start();//register messages
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eRegistering prices"));
        // Writes itemsPrice.yml from the packaged defaults only when the file is missing, so
        // checkPrices always has a file to examine.
        registerPrices();
        new checkPrices().start(this);
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eRegistering shops"));
        registerShops();

        //changes made before anything else reads the shops
        new Runnable() {
            // run() is called directly rather than scheduled, so both conversions finish on this
            // thread before registerConfig. Each is saved at once, so to1_8 and later readers of
            // getShops work on the converted data.
            public void run() {
                //change all names to UUID's (ingnore if not nescessary)
                new nameToUUID(getShops()).start();
                saveShops();
                //changes for bannere (if 1.8)
                new to1_8().start(getShops());
                saveShops();
            }
        }.run();

        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eRegistering config"));
        // The main config is only created here, after the shop conversions have run.
        registerConfig();
        //chec if exist and if not contains some things
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eChecking messages"));
        new CheckMessges(this).start();
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eChecking the config"));
        new checkConfig(this).start();
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eLooking for the server version..."));
        // Must run before the check below, because serverVersion is still null until setVersion
        // assigns it.
        setVersion();
        if (serverVersion == versions.noversion) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&4WARNING"));
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&cThe server is runing in a not-suported version"));
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&cDisabling the plugin to not cause errors or crashes"));
            // Returning right after disablePlugin keeps events, commands, Vault and the tasker
            // from being set up on an unsupported server.
            getServer().getPluginManager().disablePlugin(this);
            return;
        } else {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eServer runing in the"));
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&d" + serverVersion.toString()));
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eGetting ready to avoid crashes"));
            // Both 1.13 revisions take the from14to13 path and 1.14 takes from13to14; only the
            // constructors are called and no reference is kept.
            if (serverVersion == versions.version1_13 || serverVersion == versions.version1_13_2) {
                new from14to13(this);
            } else if (serverVersion == versions.version1_14) {
                new from13to14(this);
            }
        }

        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eStarting plugin &6(v:" + pdffile.getVersion() + " by ExampleDev)"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eRegistering events"));
        registerEvents();
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eRegistering commands"));
        registerCommands();
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eSearching vault"));
        // Events and commands are already registered at this point, so the disablePlugin call
        // below is what stops them from running without an economy.
        if (!setupEconomy()) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&4Could't find vault plugin, disabeling the plugin to avoid any problems."));
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&4If you see this message it means that EasyShops has not found the vault plugin, to fix it, install vault in the plugins folder. If it is already installed you must know that for vault to work and be detectable you must have installed a plugin that uses it (for example essentials)"));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eVault found!"));
        // The boolean result is ignored, and a server without a permission provider still starts.
        setupPermissions();

        // The shop check runs only when the config value check-shops is true.
        if (getConfig().getBoolean("check-shops")) {
            new checkShops(this).start();
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eChecking shops"));
        }
        // The tasker constructor schedules checkPaths and checkLasers every 20 ticks after a
        // 100-tick delay, and resetItems every 6000 ticks (five minutes at 20 ticks per second)
        // after 20 ticks. The explicit resetItems call regenerates items right away.
        tasker t = new tasker(this);
        t.resetItems();
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&ePlugin started"));
        UpdateChecker updater = new UpdateChecker(this);
        // The update check runs on the main thread 20 ticks, about one second, after enabling
        // finishes.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            @Override
            public void run() {
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eChecking for updates..."));
                updater.checkForUpdates();
            }
        }, 20L);
        // bStats stays enabled when enable-bStats is absent, because true is passed as the
        // default.
        if (getConfig().getBoolean("enable-bStats", true)) {
            new configuratebStats().start(this);
        }
    }

    /**
     * Matches substrings of the server implementation's package name. For example, a package
     * ending in v1_13_R2 fails the 1_13_R1 test and becomes version1_13_2, v1_14_R1 becomes
     * version1_14, and anything else becomes noversion.
     */
    public void setVersion() {
        String v = Bukkit.getServer().getClass().getPackage().getName();
        if (v.contains("1_13_R1")) {
            serverVersion = versions.version1_13;
        } else if (v.contains("1_13_R2")) {
            serverVersion = versions.version1_13_2;
        } else if (v.contains("1_14")) {
            serverVersion = versions.version1_14;
        } else {
            serverVersion = versions.noversion;
        }
    }

    /**
     * Runs the same steps as startup in a different order. registerShops and registerPrices reset
     * only the File fields and write missing defaults, so the cached Shops and prices objects are
     * not reloaded here; setToNull is what clears them.
     */
    public void checkFiles() {
        registerConfig();
        new LoadMessages(this).start();
        registerShops();
        registerPrices();
    }

    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eDisabling plugin"));
        List<String> invs = new ArrayList<>();
        // Collects the colour-stripped title of every inventory-name entry, so the loop below can
        // tell the plugin's inventories apart from any other open view.
        for (String key : getMessages().getConfigurationSection("inventory-name").getKeys(false)) {
            String text = ChatColor.translateAlternateColorCodes('&', getMessages().getString("inventory-name" + "." + key));
            String textM = ChatColor.stripColor(text);
            invs.add(textM);
        }
        //close all chest & return the items inside
        for (Player p : Bukkit.getOnlinePlayers()) {//get all playes
            if (!(p.getOpenInventory() == null)) {//if theyh have inventorys open
                InventoryView inv = p.getOpenInventory();
                String title = inv.getTitle();
                // A sell-everything view has the contents of its top inventory handed to
                // sell.addContents before the loop below closes it, so those items are not lost
                // when the plugin stops.
                if (ChatColor.stripColor(title).equals(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', getMessages().getString("inventory-name.sell-everything"))))) {
                    sell sell = new sell(this);
                    sell.addContents(p, sell.getContents(inv.getTopInventory(), false, 18));
                }
                for (String i : invs) {
                    // Titles are compared with colour codes stripped on both sides, so a change of
                    // colour in the messages file does not stop a match.
                    if (ChatColor.stripColor(title).equals(i)) {//check if names are some inventorys of my plugin
                        p.closeInventory();
                    }
                }

            }
        }
        // Generated items are removed and every active path is cleared, so nothing the plugin
        // spawned stays in the world after it stops.
        generateItem generateItem = new generateItem();
        generateItem.removeAllItems(this);
        if (!pathList.isEmpty()) {
            for (path i : pathList.values()) {
                i.clear();
            }
        }

        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&ePlugin disabled"));
    }

    public Permission getPermissions() {
        return permission;
    }

    /**
     * Returns true only when a Permission provider is registered and returns a non-null instance.
     */
    public boolean setupPermissions() {
        RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }
        if (permission != null) return true;
        else return false;
    }

    /**
     * Both a loaded plugin named Vault and a registered Economy service are required; if either is
     * missing, economy stays null and false is returned.
     */
    public boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        economy = rsp.getProvider();
        if (economy != null) return true;
        else return false;
    }

    public Economy getEconomy() {
        return economy;
    }

    /**
     * Each name is looked up among the plugin's declared commands; getCommand returns null for a
     * name that is not declared, and the chained setter then throws.
     */
    public void registerCommands() {
        getCommand("shopOptions").setExecutor(new shopOptions(this));
        getCommand("shopOptions").setTabCompleter(new completeSO(this));
        getCommand("searchShop").setExecutor(new searchShop(this));
        getCommand("searchShop").setTabCompleter(new completeSS(this));
        getCommand("easyshops").setExecutor(new easyshops(this));
        getCommand("easyshops").setTabCompleter(new completeES(this));
        getCommand("tpToShop").setExecutor(new tpToShop(this));
        getCommand("tpToShop").setTabCompleter(new completeTS(this));
        getCommand("goToShop").setExecutor(new goToShop(this));
        getCommand("goToShop").setTabCompleter(new completeGS(this));
    }

    /**
     * Every listener gets this instance. The ClearLag-specific listener is registered only when a
     * plugin named ClearLag is loaded.
     */
    public void registerEvents() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new detectC(this), this);
        pm.registerEvents(new invC(this), this);
        pm.registerEvents(new detectE(this), this);
        pm.registerEvents(new invE(this), this);
        pm.registerEvents(new invPlayersAllowed(this), this);
        pm.registerEvents(new setPriceWithChat(this), this);
        pm.registerEvents(new setLimitWithChat(this), this);
        pm.registerEvents(new getPlayerWithChat(this), this);
        pm.registerEvents(new openChest(this), this);
        pm.registerEvents(new closeChest(this), this);
        pm.registerEvents(new invD(this), this);
        pm.registerEvents(new chestBreak(this), this);
        pm.registerEvents(new detectB(this), this);
        pm.registerEvents(new invB(this), this);
        pm.registerEvents(new detectS(this), this);
        pm.registerEvents(new invS(this), this);
        pm.registerEvents(new createDoubleChest(this), this);
        pm.registerEvents(new playerDisconect(this), this);
        pm.registerEvents(new playerOptionsInv(this), this);
        pm.registerEvents(new sellWithChat(this), this);
        pm.registerEvents(new buyWithChat(this), this);
        pm.registerEvents(new playerJoin(this), this);
        pm.registerEvents(new invAdmin(this), this);
        pm.registerEvents(new sell(this), this);
        pm.registerEvents(new changeLine(this), this);
        pm.registerEvents(new changeAdminName(this), this);
        pm.registerEvents(new detectBS(this), this);
        pm.registerEvents(new invBS(this), this);
        pm.registerEvents(new buySellWithChat(this), this);
        if (getServer().getPluginManager().getPlugin("ClearLag") != null) {
            pm.registerEvents(new clearLagg(), this);
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&4[&aEasyShops&4]&eEnabling anti-ClearLag"));
        }
        pm.registerEvents(new test(this), this);

    }

    /**
     * Clears all cached configurations and their files, so the next getPrices or getShops call
     * reloads from disk and the next getMessages call constructs a LoadMessages again.
     */
    public void setToNull() {
        messages = null;
        messagesFile = null;
        Shops = null;
        ShopsrFile = null;
        prices = null;
        pricesFiles = null;
    }

    /**
     * The lazy load here is a fallback; LoadMessages(this).start() in onEnable normally fills the
     * field first.
     */
    public FileConfiguration getMessages() {
        if (messages == null) new LoadMessages(this);
        return messages;
    }

    public void setMessages(FileConfiguration messages) {
        this.messages = messages;
    }

    public File getMessagesFile() {
        return messagesFile;
    }

    public void setMessagesFile(File messagesFile) {
        this.messagesFile = messagesFile;
    }

    /**
     * Requires both messages and messagesFile to have been set; an IOException is only printed and
     * the in-memory values stay unsaved.
     */
    public void saveMessages() {
        try {
            messages.save(messagesFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads itemsPrice.yml on first use, so callers can use the result without calling
     * registerPrices first.
     */
    public FileConfiguration getPrices() {
        if (prices == null) {
            this.reloadPrices();
        }
        return prices;
    }

    /**
     * The File is rebuilt only when nothing is cached yet. The disk copy is then reloaded, and the
     * packaged itemsPrice.yml is set as its defaults, so keys missing on disk fall back to the
     * packaged values.
     */
    public void reloadPrices() {
        if (prices == null) {
            pricesFiles = new File(getDataFolder(), "itemsPrice.yml");
        }
        prices = YamlConfiguration.loadConfiguration(pricesFiles);
        Reader defConfigStream = null;
        try {
            defConfigStream = new InputStreamReader(this.getResource("itemsPrice.yml"), "UTF8");
            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                prices.setDefaults(defConfig);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the cached prices to pricesFiles; an IOException is only printed.
     */
    public void savePrices() {
        try {
            prices.save(pricesFiles);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only a missing file gets defaults: copyDefaults(true) makes the save write the packaged
     * defaults into the new itemsPrice.yml.
     */
    public void registerPrices() {
        pricesFiles = new File(getDataFolder(), "itemsPrice.yml");
        if (!pricesFiles.exists()) {
            this.getPrices().options().copyDefaults(true);
            savePrices();
        }
    }

    /**
     * Lazily loads shops.yml through reloadShops on first use or after setToNull.
     */
    public FileConfiguration getShops() {
        if (Shops == null) {
            this.reloadShops();
        }
        return Shops;
    }

    /**
     * Follows the same steps as reloadPrices: the file path is rebuilt only when nothing is
     * cached, then the disk copy is loaded with the packaged shops.yml as defaults.
     */
    public void reloadShops() {
        if (Shops == null) {
            ShopsrFile = new File(getDataFolder(), "shops.yml");
        }
        Shops = YamlConfiguration.loadConfiguration(ShopsrFile);
        Reader defConfigStream = null;
        try {
            defConfigStream = new InputStreamReader(this.getResource("shops.yml"), "UTF8");
            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                Shops.setDefaults(defConfig);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls getShops rather than the field, so saving after setToNull first reloads the
     * configuration and resets ShopsrFile instead of writing a null configuration.
     */
    public void saveShops() {
        try {
            getShops().save(ShopsrFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates shops.yml from the packaged defaults only when the file does not yet exist; an
     * existing file is left as it is.
     */
    public void registerShops() {
        ShopsrFile = new File(getDataFolder(), "shops.yml");
        if (!ShopsrFile.exists()) {
            this.getShops().options().copyDefaults(true);
            saveShops();
        }
    }

    /**
     * saveDefaultConfig runs only when config.yml is missing, so an existing file is never
     * overwritten; rutaConfig is set on every call.
     */
    public void registerConfig() {
        File config = new File(getDataFolder(), "config.yml");
        rutaConfig = config.getPath();
        if (!config.exists()) {
            saveDefaultConfig();
        }
    }
}
