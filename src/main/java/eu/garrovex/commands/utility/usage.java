/*
 * Answers /usage with one of three server readouts (heap memory, online players or CPU cores).
 * Each readout fills the %placeholders% of a message template taken from Values. Tab completion
 * offers the same three keywords.
 */
package eu.garrovex.commands.utility;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class usage implements CommandExecutor, TabCompleter {


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Api.isCommandEnabled weighs the configured flag against the sender; on false nothing
        // more runs here.
        if (!Api.isCommandEnabled(Values.USAGE__ENABLED.buildBoolean(), sender)) return false;
        String syntax = "/usage <memory/players/cpu>";
        // Exactly one argument is accepted; none or several get the syntax hint.
        if (args.length != 1) {
            sender.sendMessage(Values.SYNTAX.buildString() + syntax);
            return false;
        }
        if (args[0].equalsIgnoreCase("memory")){
            // Byte counts divided by 1048576 (2^20) give whole mebibytes, with any fraction
            // truncated.
            long usedMemory = Runtime.getRuntime().totalMemory()/1048576;
            long maxMemory = Runtime.getRuntime().maxMemory()/1048576;
            // Float division keeps the ratio from truncating to zero: 512 of 2048 gives 0.25 * 100
            // = 25, and the cast drops any decimals.
            long memPercent = (long)((float)usedMemory/maxMemory * 100f);
            sender.sendMessage(Values.USAGE__FORMAT_MEMORY.buildString()
            .replaceAll("%usedMemory%", usedMemory + "")
            .replaceAll("%maxMemory%", maxMemory + "")
                    .replaceAll("%percentUsage%", memPercent + ""));
            return false;
        }
        if (args[0].equalsIgnoreCase("players")){
            sender.sendMessage(Values.USAGE__FORMAT_PLAYERS.buildString()
                    .replaceAll("%playersOnline%", Bukkit.getOnlinePlayers().size() + "")
                    .replaceAll("%availableSlots%", Bukkit.getMaxPlayers() + ""));
            return false;
        }
        if (args[0].equalsIgnoreCase("cpu")){
            sender.sendMessage(Values.USAGE__FORMAT_CPU.buildString().replaceAll("%cores%", Runtime.getRuntime().availableProcessors() + ""));
            return false;
        }

        // Reached only when the single argument matches none of the three keywords, ignoring case.
        sender.sendMessage(Values.SYNTAX.buildString() + syntax);
        return false;
    }
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> s = new ArrayList<>();
        // Suggestions are given only for the first argument; later positions get an empty list.
        if (args.length == 1) {
            s.add("memory");
            s.add("players");
            s.add("cpu");
        }
        return s;
    }
}
