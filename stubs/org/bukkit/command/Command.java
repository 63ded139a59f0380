// Stand-in for the Bukkit API's Command: a named command with an optional permission and its refusal message.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class Command {

    private final String name;
    private String description = "";
    private String permission;
    private String permissionMessage;

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public String getName() { return name; }
    public String getDescription() { return description; }
    public Command setDescription(String description) { this.description = description; return this; }
    public void setPermission(String permission) { this.permission = permission; }
    public Command setPermissionMessage(String message) { this.permissionMessage = message; return this; }

    public boolean testPermissionSilent(CommandSender target) {
        // The permission is taken as one node, while Bukkit splits it at semicolons and accepts
        // any part.
        return permission == null || permission.isEmpty() || target.hasPermission(permission);
    }

    /** On refusal tells the target the permission message, or a default text when none is set. */
    public boolean testPermission(CommandSender target) {
        if (testPermissionSilent(target))
            return true;
        if (permissionMessage == null)
            target.sendMessage("\u00a7cI'm sorry, but you do not have permission to perform this command. "
                    + "Please contact the server administrators if you believe that this is in error.");
        else if (!permissionMessage.isEmpty())
            target.sendMessage(permissionMessage.replace("<permission>", permission));
        return false;
    }

    /** Default completion: the names of online players starting with the last argument. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> names = new ArrayList<>();
        if (args.length == 0)
            return names;
        String last = args[args.length - 1].toLowerCase();
        for (Player p : Bukkit.getOnlinePlayers())
            if (p.getName().toLowerCase().startsWith(last))
                names.add(p.getName());
        return names;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + name + ")";
    }
}
