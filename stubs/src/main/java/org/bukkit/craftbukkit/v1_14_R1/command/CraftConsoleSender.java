/** Stand-in for CraftBukkit's CraftConsoleCommandSender: an op with every permission; messages are logged as "[console] text". */
package org.bukkit.craftbukkit.v1_14_R1.command;

import java.util.Collections;
import java.util.Set;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class CraftConsoleSender implements ConsoleCommandSender {
    @Override
    public void sendMessage(String message) {
        CraftServer.log("[console] " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public boolean hasPermission(String name) {
        // True for every node; Bukkit's console is denied nodes whose default is false.
        return true;
    }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return Collections.emptySet();
    }
}
