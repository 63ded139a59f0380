// Stand-in for the Bukkit API's CommandSender: whoever runs commands (a player or the console).
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean hasPermission(String permission);

    boolean isOp();

    void setOp(boolean op);

    void recalculatePermissions();
}
