/** Stand-in for CraftBukkit's CraftServer (package v1_14_R1, which the plug-in reads to detect 1.14): worlds, players, ops and grants, and the log. */
package org.bukkit.craftbukkit.v1_14_R1;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_14_R1.command.CraftConsoleSender;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftOfflinePlayer;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_14_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;

public class CraftServer implements Server {
    /** Every visible line (messages, opened inventories, sounds …), colour codes stripped; tests read and clear it. */
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

    private final File pluginsFolder;
    private final SimplePluginManager pluginManager;
    private final SimpleCommandMap commandMap;
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimpleServicesManager servicesManager = new SimpleServicesManager();
    private final CraftConsoleSender console = new CraftConsoleSender();
    private final List<World> worlds = new CopyOnWriteArrayList<>();
    /** Everyone who ever joined, by id. */
    private final Map<UUID, CraftPlayer> players = new ConcurrentHashMap<>();
    private final List<CraftPlayer> online = new CopyOnWriteArrayList<>();
    private final Set<UUID> ops = ConcurrentHashMap.newKeySet();
    private final Map<UUID, Set<String>> grants = new ConcurrentHashMap<>();

    public CraftServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
        commandMap = new SimpleCommandMap(this);
        pluginManager = new SimplePluginManager(this);
    }

    public static void log(String line) {
        String plain = ChatColor.stripColor(line);
        System.out.println(plain);
        LOG.add(plain);
    }

    /** The id an offline-mode server gives a name. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public SimpleServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public CraftConsoleSender getConsoleSender() {
        return console;
    }

    public CraftWorld createWorld(String name) {
        CraftWorld world = new CraftWorld(name);
        worlds.add(world);
        if (worlds.size() == 1 && userCache().exists()) {
            try {
                Matcher m = Pattern.compile("\"name\":\"([^\"]+)\"").matcher(new String(Files.readAllBytes(userCache().toPath()), StandardCharsets.UTF_8));
                while (m.find()) {
                    players.putIfAbsent(offlineUuid(m.group(1)), new CraftPlayer(this, m.group(1), new Location(world, 0.5, CraftWorld.GROUND + 1, 0.5)));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return world;
    }

    /** As a real server, players who joined in an earlier run stay known: usercache.json beside the plugins folder. */
    private File userCache() {
        return new File(pluginsFolder.getAbsoluteFile().getParentFile(), "usercache.json");
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    @Override
    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equals(name)) {
                return world;
            }
        }
        return null;
    }

    /** Joins (or re-joins, where the player left) at the first world's spawn; op true makes the player an op. */
    public CraftPlayer join(String name, boolean op) {
        CraftPlayer player = players.computeIfAbsent(offlineUuid(name), id -> new CraftPlayer(this, name, new Location(worlds.get(0), 0.5, CraftWorld.GROUND + 1, 0.5)));
        if (op) {
            ops.add(player.getUniqueId());
        }
        if (!player.isOnline()) {
            StringBuilder cache = new StringBuilder();
            for (CraftPlayer known : players.values()) {
                cache.append(cache.length() == 0 ? "[" : ",").append("{\"name\":\"").append(known.getName()).append("\",\"uuid\":\"").append(known.getUniqueId()).append("\"}");
            }
            try {
                Files.write(userCache().toPath(), cache.append("]").toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            player.setOnline(true);
            online.add(player);
            ((CraftWorld) player.getWorld()).addEntity(player);
            pluginManager.callEvent(new PlayerJoinEvent(player, name + " joined the game"));
            log(name + " joined the game");
        }
        return player;
    }

    /** Closes the player's inventory, fires PlayerQuitEvent, then takes the player off the server. */
    public void quit(Player player) {
        CraftPlayer craft = (CraftPlayer) player;
        craft.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
        online.remove(craft);
        ((CraftWorld) player.getWorld()).removeEntity(craft);
        craft.setOnline(false);
        log(player.getName() + " left the game");
    }

    public void grant(String name, String node) {
        grants.computeIfAbsent(getOfflinePlayer(name).getUniqueId(), id -> ConcurrentHashMap.newKeySet()).add(node.toLowerCase());
    }

    public Set<String> getGrants(UUID id) {
        return grants.getOrDefault(id, Collections.<String>emptySet());
    }

    public boolean isOp(UUID id) {
        return ops.contains(id);
    }

    /** The player who once joined with this id (online or not), or null. */
    public CraftPlayer getKnownPlayer(UUID id) {
        return players.get(id);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(online);
    }

    /** As Bukkit: the online player whose name starts with the given one (ignoring case), the closest in length first. */
    @Override
    public Player getPlayer(String name) {
        String lower = name.toLowerCase();
        Player found = null;
        int delta = Integer.MAX_VALUE;
        for (Player player : online) {
            if (player.getName().toLowerCase().startsWith(lower)) {
                int current = player.getName().length() - lower.length();
                if (current < delta) {
                    found = player;
                    delta = current;
                }
            }
        }
        return found;
    }

    @Override
    public Player getPlayer(UUID id) {
        CraftPlayer player = players.get(id);
        return player != null && player.isOnline() ? player : null;
    }

    /** As an offline-mode server: a known name (ignoring case) gives that player, any other name its offline-mode id. */
    @Override
    @Deprecated
    public OfflinePlayer getOfflinePlayer(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Name cannot be null or empty");
        }
        for (CraftPlayer player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return getOfflinePlayer(player.getUniqueId());
            }
        }
        return new CraftOfflinePlayer(this, offlineUuid(name), name);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = getPlayer(id);
        return player != null ? player : new CraftOfflinePlayer(this, id, null);
    }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        List<OfflinePlayer> result = new ArrayList<>();
        for (UUID id : players.keySet()) {
            result.add(new CraftOfflinePlayer(this, id, null));
        }
        return result.toArray(new OfflinePlayer[0]);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size) {
        return createInventory(owner, size, null);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0 || size < 9 || size > 54) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9, between 9 and 54 slots.");
        }
        return new CraftInventory(owner, size, title, InventoryType.CHEST);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) {
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    @Override
    public int broadcastMessage(String message) {
        log("[broadcast] " + message);
        // Writes one log line rather than sending the message to each player, and counts every
        // online player, unlike CraftBukkit, which counts only the recipients that hold the
        // broadcast permission.
        return online.size();
    }
}
