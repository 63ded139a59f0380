// Stand-in for the Bukkit API's ConsoleCommandSender: the server console, named CONSOLE, with every permission.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {

    private final Server server;

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    /** Prints [console] TEXT, one line per line of the text. */
    @Override
    public void sendMessage(String message) {
        for (String line : String.valueOf(message).split("\n", -1))
            server.print("[console] " + line);
    }

    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public boolean hasPermission(String permission) { return true; }

    @Override
    public boolean isOp() { return true; }

    @Override
    public void setOp(boolean op) {
        throw new UnsupportedOperationException("Cannot change operator status of the server console");
    }

    @Override
    public void recalculatePermissions() {
    }
}
