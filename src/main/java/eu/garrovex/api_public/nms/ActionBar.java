package eu.garrovex.api_public.nms;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Shows a text on a player's action bar through the Spigot chat API.
 */
public class ActionBar {

	/**
	 * With legacyColors the text's colour codes are converted to components.
	 */
	public static void sendAction(Player p, String text, boolean legacyColors) {
		// Without legacyColors the whole text becomes one component, and colour codes are not
		// parsed into components.
		if (legacyColors)
			p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
		else
			p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(text));
	}

}
