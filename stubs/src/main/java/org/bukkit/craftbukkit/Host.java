/** Stand-in server's host: the action interpreter that Main and the tests drive (actions listed on the class). */
package org.bukkit.craftbukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.Directional;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventoryView;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import stubs.clearlag.ClearLagPlugin;
import stubs.vault.VaultPlugin;

/**
 * The stand-in server's action interpreter (used by Main and by tests). One action a line; words are split on spaces,
 * "double quotes" group words; empty lines and lines starting with # are skipped. Each line is logged as "> line",
 * and each action ends by waiting for the async work it started. Coordinates are block coordinates in "world".
 *   join <name> [op] | quit <name> | grant <name> <node> | tp <name> <x> <y> <z>
 *   give <name> <MATERIAL> [amount] ["display name", &-colours] | hold <name> <hotbar slot> | sneak <name> on|off
 *   rightclick <name> <x> <y> <z> | leftclick <name> <x> <y> <z>: PlayerInteractEvent; an uncancelled right click on a
 *     chest opens it (not when sneaking with an item in hand)
 *   place <name> <MATERIAL> <x> <y> <z> [facing]: sets an air block (chests and wall signs face NORTH unless told), fires
 *     BlockPlaceEvent and undoes the placing when cancelled
 *   break <name> <x> <y> <z>: BlockBreakEvent, then AIR unless cancelled (no left click is implied)
 *   click <name> <raw slot> [ClickType, default LEFT] | close <name> | chat <name> <text> | cmd <name> <command line>
 *   console <command line> | tick [N] (N server ticks, default 1) | block <x> <y> <z> (type, facing, sign lines or
 *   chest contents) | inv <name> | entities | balance <name> | setbalance <name> <amount> | clearlag | stop
 */
public class Host {
    private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private final CraftServer server;
    private final CraftWorld world;
    private final VaultPlugin vault = new VaultPlugin();
    private final ClearLagPlugin clearLag;
    private boolean stopped;

    /** A server with the world "world", Vault (and ClearLag when asked) enabled; the plug-in is added by start. */
    private Host(File pluginsFolder, boolean withClearLag) {
        server = new CraftServer(pluginsFolder);
        world = server.createWorld("world");
        clearLag = withClearLag ? new ClearLagPlugin() : null;
        for (Plugin plugin : clearLag == null ? new Plugin[] {vault} : new Plugin[] {vault, clearLag}) {
            server.getPluginManager().addPlugin(plugin);
            server.getPluginManager().enablePlugin(plugin);
        }
    }

    /** Loads the plug-in whose classes and plugin.yml are on the class path, and enables it. */
    public static Host start(File pluginsFolder, Class<? extends JavaPlugin> mainClass, boolean clearLag) {
        Host host = new Host(pluginsFolder, clearLag);
        return host.enable(host.server.getPluginManager().loadPlugin(mainClass));
    }

    /** Loads the plug-in from its jar, and enables it. */
    public static Host start(File pluginsFolder, File jar, boolean clearLag) {
        Host host = new Host(pluginsFolder, clearLag);
        return host.enable(host.server.getPluginManager().loadPlugin(jar));
    }

    private Host enable(Plugin plugin) {
        server.getPluginManager().enablePlugin(plugin);
        server.getScheduler().awaitAsync();
        return this;
    }

    public CraftServer getServer() {
        return server;
    }

    public CraftWorld getWorld() {
        return world;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Runs the actions in order; a bad action is logged as "[host] error: …" and the next one runs. */
    public void run(String... lines) {
        for (String line : lines) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            CraftServer.log("> " + line);
            try {
                action(line.trim());
            } catch (RuntimeException e) {
                CraftServer.log("[host] error: " + e);
            }
            server.getScheduler().awaitAsync();
        }
    }

    /** Disables every plug-in (last loaded first), once. */
    public void stop() {
        if (!stopped) {
            stopped = true;
            server.getPluginManager().disablePlugins();
            server.getScheduler().awaitAsync();
        }
    }

    private void action(String line) {
        List<String> w = new ArrayList<>();
        Matcher m = WORD.matcher(line);
        while (m.find()) {
            w.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        String rest = w.size() > 2 ? line.split("\\s+", 3)[2] : "";
        switch (w.get(0)) {
            case "join":
                server.join(w.get(1), w.size() > 2 && w.get(2).equals("op"));
                break;
            case "quit":
                server.quit(player(w.get(1)));
                break;
            case "grant":
                server.grant(w.get(1), w.get(2));
                break;
            case "tp":
                player(w.get(1)).teleport(new Location(world, num(w, 2), num(w, 3), num(w, 4)));
                break;
            case "give":
                ItemStack item = new ItemStack(Material.valueOf(w.get(2).toUpperCase()), w.size() > 3 ? Integer.parseInt(w.get(3)) : 1);
                if (w.size() > 4) {
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', w.get(4)));
                    item.setItemMeta(meta);
                }
                player(w.get(1)).getInventory().addItem(item);
                break;
            case "hold":
                player(w.get(1)).getInventory().setHeldItemSlot(Integer.parseInt(w.get(2)));
                break;
            case "sneak":
                player(w.get(1)).setSneaking(w.get(2).equals("on"));
                break;
            case "rightclick":
            case "leftclick":
                interact(player(w.get(1)), w.get(0).equals("rightclick"), block(w, 2));
                break;
            case "place":
                place(player(w.get(1)), Material.valueOf(w.get(2).toUpperCase()), block(w, 3), w.size() > 6 ? BlockFace.valueOf(w.get(6).toUpperCase()) : null);
                break;
            case "break":
                Block broken = block(w, 2);
                if (!call(new BlockBreakEvent(broken, player(w.get(1))))) {
                    broken.setType(Material.AIR);
                }
                break;
            case "click":
                ClickType click = w.size() > 3 ? ClickType.valueOf(w.get(3).toUpperCase()) : ClickType.LEFT;
                ((CraftInventoryView) player(w.get(1)).getOpenInventory()).click(Integer.parseInt(w.get(2)), click);
                break;
            case "close":
                player(w.get(1)).closeInventory();
                break;
            case "chat":
                player(w.get(1)).chat(rest);
                break;
            case "cmd":
                player(w.get(1)).performCommand(rest);
                break;
            case "console":
                server.dispatchCommand(server.getConsoleSender(), line.split("\\s+", 2)[1]);
                break;
            case "tick":
                server.getScheduler().runTicks(w.size() > 1 ? Integer.parseInt(w.get(1)) : 1);
                break;
            case "block":
                describe(block(w, 1));
                break;
            case "inv":
                CraftPlayer p = player(w.get(1));
                CraftServer.log("[inv " + p.getName() + "] held " + p.getInventory().getHeldItemSlot() + ": " + CraftInventoryView.describe(p.getInventory()));
                break;
            case "entities":
                for (Entity e : world.getEntities()) {
                    String stack = e instanceof Item ? " " + ((Item) e).getItemStack().getType() + " x" + ((Item) e).getItemStack().getAmount() : "";
                    CraftServer.log("[entity] " + e.getType() + " \"" + e.getName() + "\"" + stack + " at " + CraftWorld.at(e.getLocation()));
                }
                break;
            case "balance":
                CraftServer.log("[balance " + w.get(1) + "] " + vault.getEconomy().getBalance(server.getOfflinePlayer(w.get(1))));
                break;
            case "setbalance":
                vault.getEconomy().setBalance(server.getOfflinePlayer(w.get(1)), Double.parseDouble(w.get(2)));
                break;
            case "clearlag":
                if (clearLag == null) {
                    throw new IllegalStateException("ClearLag is not loaded (start with --clearlag)");
                }
                CraftServer.log("[clearlag] Removed " + clearLag.clear(world) + " Entities!");
                break;
            case "stop":
                stop();
                break;
            default:
                throw new IllegalArgumentException("unknown action " + w.get(0));
        }
    }

    /** Calls the event; true when a listener cancelled it. */
    private boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        return ((org.bukkit.event.Cancellable) event).isCancelled();
    }

    private void interact(CraftPlayer player, boolean right, Block block) {
        ItemStack hand = player.getInventory().getItemInMainHand();
        Action action = right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
        if (!call(new PlayerInteractEvent(player, action, hand, block, BlockFace.UP)) && right && block.getType() == Material.CHEST
                && !(player.isSneaking() && hand.getType() != Material.AIR)) {
            player.openInventory(((Chest) block.getState()).getInventory());
        }
    }

    private void place(CraftPlayer player, Material type, Block block, BlockFace facing) {
        BlockState replaced = block.getState();
        if (replaced.getType() != Material.AIR) {
            throw new IllegalArgumentException("cannot place into " + replaced.getType());
        }
        CraftBlockData data = CraftBlockData.of(type);
        if (facing != null) {
            ((Directional) data).setFacing(facing);
        }
        block.setBlockData(data);
        ItemStack hand = player.getInventory().getItemInMainHand();
        server.getPluginManager().callEvent(new BlockPlaceEvent(block, replaced, block.getRelative(BlockFace.DOWN), hand, player, true));
    }

    private void describe(Block block) {
        BlockState state = block.getState();
        StringBuilder out = new StringBuilder("[block " + block.getX() + "," + block.getY() + "," + block.getZ() + "] " + state.getBlockData());
        if (state instanceof Sign) {
            for (String line : ((Sign) state).getLines()) {
                out.append(" \"").append(line).append('"');
            }
        } else if (state instanceof Chest) {
            out.append(": ").append(CraftInventoryView.describe(((Chest) state).getInventory()));
        }
        CraftServer.log(out.toString());
    }

    private CraftPlayer player(String name) {
        for (Player player : server.getOnlinePlayers()) {
            if (player.getName().equals(name)) {
                return (CraftPlayer) player;
            }
        }
        throw new IllegalArgumentException("no player " + name + " online");
    }

    private Block block(List<String> w, int at) {
        return world.getBlockAt(Integer.parseInt(w.get(at)), Integer.parseInt(w.get(at + 1)), Integer.parseInt(w.get(at + 2)));
    }

    private static double num(List<String> w, int at) {
        return Double.parseDouble(w.get(at));
    }
}
