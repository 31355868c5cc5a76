/** Stand-in for Bukkit's org.bukkit.permissions.PermissionAttachment: only named by PermissionAttachmentInfo. */
package org.bukkit.permissions;

public class PermissionAttachment {
}
