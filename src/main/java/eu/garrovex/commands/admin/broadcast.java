/*
 * Turns command arguments into a server-wide announcement. After the enabled check, the words are
 * joined back into one message. Colour codes in it are expanded only for senders holding the
 * colour-code permission, and the result is placed into the configured broadcast format.
 */
package eu.garrovex.commands.admin;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import java.util.regex.Matcher;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;

public class broadcast implements CommandExecutor, Listener {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!Api.isCommandEnabled(Values.BROADCAST__ENABLED.buildBoolean(), sender)) {
            return false;
        }

        if(args.length == 0) {
            sender.sendMessage(Values.SYNTAX.buildString() + "/broadcast <message>");
            return false;
        }

        String message = "";

        // Joins with one space between words and none before the first, so args {"hi", "all"} give
        // "hi all".
        for(int i = 0; i < args.length; i++) {

            if(i == 0) {
                message += args[i];
            } else {
                message += " " + args[i];
            }

        }

        // Without this permission, colour codes typed by the sender stay as plain text.
        if(Api.playerHasPermission(sender, Values.FORMATTER_CHAT_COLORCODES_PERMISSION.buildString())) {
            message = Api.filterColorCodes(message);
        }

        // Matcher.quoteReplacement keeps any $ or \ typed in the message literal, since replaceAll
        // would otherwise read them as group references. The format's own colour codes are already
        // expanded by buildString.
        Api.broadCastMessage(Api.filterPlayerNames(Values.BROADCAST__FORMAT.buildString(), sender).replaceAll("%message%", Matcher.quoteReplacement(message)));

        return false;
    }
}
