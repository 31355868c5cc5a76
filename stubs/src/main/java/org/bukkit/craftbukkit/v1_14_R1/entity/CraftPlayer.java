/** Stand-in for CraftBukkit's v1_14_R1 CraftPlayer: a player of the stand-in server (ops and grants live in CraftServer). */
package org.bukkit.craftbukkit.v1_14_R1.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_14_R1.EntityPlayer;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    private final EntityPlayer handle = new EntityPlayer(this);
    /** What getOpenInventory() shows while nothing is open: the player's own 2x2 crafting grid. */
    private final InventoryView craftingView = new CraftInventoryView(this, new CraftInventory(this, 5, null, InventoryType.CRAFTING));
    private volatile InventoryView openView;
    private volatile boolean online;
    private volatile boolean sneaking;

    public CraftPlayer(CraftServer server, String name, Location location) {
        super(EntityType.PLAYER, CraftServer.offlineUuid(name), location);
        this.server = server;
        this.name = name;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public boolean hasPlayedBefore() {
        return true;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public boolean isOp() {
        return server.isOp(getUniqueId());
    }

    /** Ops have every permission (Bukkit's default for undeclared nodes); others the nodes granted to them. */
    @Override
    public boolean hasPermission(String node) {
        // Declared defaults play no part here, whereas in Bukkit a node whose default is false is
        // denied even to ops, and one whose default is true is granted to everyone.
        return isOp() || server.getGrants(getUniqueId()).contains(node.toLowerCase());
    }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        // Only the granted nodes are listed, with no attachment; Bukkit also lists the default
        // permissions and their children that apply to the player.
        Set<PermissionAttachmentInfo> result = new HashSet<>();
        for (String node : server.getGrants(getUniqueId())) {
            result.add(new PermissionAttachmentInfo(this, node, null, true));
        }
        return result;
    }

    /** Logged as "[to name] text"; a player who is offline gets nothing, as in Bukkit. */
    @Override
    public void sendMessage(String message) {
        if (online) {
            CraftServer.log("[to " + name + "] " + message);
        }
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public void updateInventory() {
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only logged here; Bukkit sends the sound to this player's client alone.
        CraftServer.log("[sound] " + sound + " at " + CraftWorld.at(location));
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        // Only logged here; Bukkit shows the particles to this player's client alone.
        CraftServer.log("[particle] " + particle + " x" + count + " at " + CraftWorld.at(location));
    }

    /** Closes any open inventory first, as CraftBukkit does. */
    @Override
    public boolean teleport(Location location) {
        closeInventory();
        return super.teleport(location);
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    /** A "/" line runs a command; other text fires the synchronous PlayerChatEvent and, unless cancelled, is broadcast. */
    @Override
    public void chat(String msg) {
        if (msg.startsWith("/")) {
            performCommand(msg.substring(1));
            return;
        }
        PlayerChatEvent event = new PlayerChatEvent(this, msg);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            CraftServer.log("<" + name + "> " + event.getMessage());
        }
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        InventoryView view = new CraftInventoryView(this, inventory);
        openView = view;
        CraftServer.log("[" + name + " opens \"" + view.getTitle() + "\"] " + CraftInventoryView.describe(inventory));
        return view;
    }

    /** Fires InventoryCloseEvent for the open view; a handler may open another inventory meanwhile. */
    @Override
    public void closeInventory() {
        InventoryView view = openView;
        if (view != null) {
            openView = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        }
    }

    @Override
    public InventoryView getOpenInventory() {
        InventoryView view = openView;
        return view != null ? view : craftingView;
    }
}
