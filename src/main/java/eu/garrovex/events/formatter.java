/*
 * Reworks event text from configured templates: join and quit messages, chat lines, anvil item
 * names and sign lines. On join it also warns permitted players when the shared updater in
 * PluginMain reports a newer version. A template set to "none" or a disabled flag leaves that
 * event as the server made it. Colour codes typed by players are converted only for holders of the
 * configured permission.
 */
package eu.garrovex.events;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;
import eu.garrovex.main.PluginMain;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class formatter implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // The notice needs both the configured permission and the updater's pending-update flag.
        if (Api.playerHasPermission(p, Values.UPDATE_CHECKER_PERMISSION.buildString()) && PluginMain.updater.hasUpdate){
            p.sendMessage(Api.filterColorCodes("%prefix%&cBestServerBasics2 is using the version &6" + PluginMain.updater.currentVersion + "&c which is outdatet. Get the newest version &6" + PluginMain.updater.newVersion+ "&c on spigot &6https://www.spigotmc.org/resources/bestserverbasics.67227"));
            // When the permission is configured as "none", an extra line tells admins the notice
            // can only be given another permission, not removed.
            if (Values.UPDATE_CHECKER_PERMISSION.buildString().equalsIgnoreCase("none")) p.sendMessage(Api.filterColorCodes("%prefix%&4&lFor the admins&7: You can't remove this message, you can only change the permission for people who will see it (in the config, under updateChecker permission) on join and please update this plugin"));
        }
        String format = Values.FORMATTER_JOIN.buildString();
        // This check comes after the update notice, so the notice is still sent when join
        // formatting is off.
        if (format.equalsIgnoreCase("none")) return;
        Api.update(p);
        e.setJoinMessage(Api.filterPlayerNames(format, p));
        Api.sendMessage(p, Api.filterPlayerNames(Values.JOIN_MESSAGE.buildString(), p));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        String format = Values.FORMATTER_LEAVE.buildString();
        if (format.equalsIgnoreCase("none")) return;
        Player p = e.getPlayer();
        e.setQuitMessage(Api.filterPlayerNames(format, p));
    }

    @EventHandler()
    public void onMessage(AsyncPlayerChatEvent e) {
        String format = Values.FORMATTER_CHAT.buildString();
        if (format.equalsIgnoreCase("none")) return;
        Player p = e.getPlayer();
        Api.update(p);
        // Without the permission, colour codes in the player's text reach %message% exactly as
        // typed.
        if (Api.playerHasPermission(p, Values.FORMATTER_CHAT_COLORCODES_PERMISSION.buildString())){
            e.setMessage(Api.filterColorCodes(e.getMessage()));
        }

        String message = Api.filterPlayerNames(format, p).replace("%message%", e.getMessage());
        // The original chat event is cancelled and the formatted line is broadcast instead, so
        // only the template decides how chat appears.
        e.setCancelled(true);
        Api.broadCastMessage(message);
    }

    @EventHandler
    public void onTabComplete(TabCompleteEvent e){
        // refresh the sender's permissions before completions are offered
        e.getSender().recalculatePermissions();
    }

    @EventHandler
    public void onPlayerRenameItem(PrepareAnvilEvent e) {
        if (!Values.COLORED_ANVILS.buildBoolean()) return;

        HumanEntity p = e.getView().getPlayer();
        if (!Api.playerHasPermission ((Player) p, Values.COLORED_ANVILS_PERMISSION.buildString())) return;
        // Recolouring needs a result item with meta and a non-empty rename text. The result's
        // display name is then replaced with the colour-filtered text.
        if(e.getResult() != null && e.getResult().hasItemMeta() && !"".equals(e.getInventory().getRenameText())) {
            ItemStack result = e.getResult();
            ItemMeta resultMeta = result.getItemMeta();
            String nameColored = Api.filterColorCodes(e.getInventory().getRenameText());
            resultMeta.setDisplayName(nameColored);
            result.setItemMeta(resultMeta);
        }
    }

    @EventHandler
    public void onSignChange(SignChangeEvent e) {
        if (!Values.COLORED_SIGNS.buildBoolean()) return;

        Player p = e.getPlayer();
        if (Api.playerHasPermission(p, Values.COLORED_SIGNS_PERMISSION.buildString())) {
            // Indexes 0 to 3 cover all four sign lines.
            for(int i = 0; i <= 3; i++) {
                e.setLine(i, Api.filterColorCodes(e.getLine(i)));
            }
        }
    }

}
