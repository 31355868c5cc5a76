/** Stand-in for Bukkit's org.bukkit.permissions.PermissionAttachmentInfo (attachments are not modelled: pass null). */
package org.bukkit.permissions;

public class PermissionAttachmentInfo {
    private final String permission;

    /**
     * Keeps only the name; Bukkit also keeps the value.
     */
    public PermissionAttachmentInfo(Permissible permissible, String permission, PermissionAttachment attachment, boolean value) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
