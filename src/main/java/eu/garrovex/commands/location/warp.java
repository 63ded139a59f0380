/*
 * Serves /warp: with a name it teleports the player to a location stored under "warp.<name>" in
 * the data file, and without one it opens a four-row menu of the stored warps, 27 per page, with
 * paper arrows in the bottom row. changeInventoryPage writes into the items what the click handler
 * reads back: the warp name after a colour prefix, and a 1-based page number in the arrow lore.
 * The static inGui list marks who is viewing the menu, so only their clicks are cancelled and
 * handled.
 */
package eu.garrovex.commands.location;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;
import eu.garrovex.main.PluginMain;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class warp implements CommandExecutor, Listener {

	private InventoryHolder holder = new InventoryHolder() {
		
		@Override
		public Inventory getInventory() {
			return null;
		}
	};
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!Api.isCommandEnabled(Values.WARP__ENABLED.buildBoolean(), sender)) return false;
		if(!Api.isSenderAPlayer(sender)) {
			Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
			return false;
		}
		
		if(args.length == 0) {
			Player p = (Player) sender;
			openWarpGui(p, 0);
			return false;
		}
			
		YamlConfiguration data = PluginMain.data.getFile();
		
		Player p = (Player) sender;
		// The name is lowercased before lookup, so only lowercase warp keys can be reached by
		// name.
		String arg = args[0].toLowerCase();
		
		String s = "warp." + arg;
		
		if(data.get(s) == null) {
			Api.sendMessage(p, Values.WARP__DOESNT_EXIST.buildString().replace("%warp%", arg));
			return false;
		}
		
		try {
			Location loc = new Location(Bukkit.getWorld(data.getString(s + ".world")), data.getDouble(s + ".x"), data.getDouble(s + ".y"), data.getDouble(s + ".z"));
			loc.setYaw((float) data.getDouble(s + ".yaw"));
			loc.setPitch((float) data.getDouble(s + ".pitch"));
			
			Api.teleport(p, loc, Values.WARP__TELEPORTET_TO_WARP.buildString().replace("%warp%", arg));
		}catch(Exception e) {
			Api.sendMessage(p, Values.WARP__DOESNT_EXIST.buildString().replace("%warp%", arg));
			return false;
		}
		
		
		
		return false;
	}
	
	private int getWarpsCount() {
		ConfigurationSection section = PluginMain.data.getFile().getConfigurationSection("warp");
		if(section != null) 
			return section.getKeys(false).size();
		return 0;
	}
	
	private int getPageCount() {
		// 27 warps give 1 page, 28 give ceil(1.04) = 2, and no warps give 0.
		return (int) Math.ceil( getWarpsCount() / 27f);
	}
	
	
	private void openWarpGui(Player p, int page) {
		Inventory gui = Bukkit.createInventory(holder, 9 * 4, Values.WARP__GUI_NAME.buildString().replaceAll("%page%",  "" + page));
		changeInventoryPage(gui, page);
		// Closing first fires InventoryCloseEvent, which removes the player from inGui, so the add
		// must come after the close.
		p.closeInventory();
		inGui.add(p.getUniqueId());
		p.openInventory(gui);
		
	}
	
	static List<UUID> inGui = new ArrayList<UUID>();
	
	@EventHandler
	public void warpGuiClick(InventoryClickEvent e) {
		if(!(e.getWhoClicked() instanceof Player)) return;
		if(e.getClickedInventory() == null) return;
		if(!inGui.contains(e.getWhoClicked().getUniqueId())) return;
		Player p = (Player) e.getWhoClicked();
		// Every click while the player is in the menu is cancelled, including clicks in the
		// player's own inventory below it.
		e.setCancelled(true);
		InventoryAction action = e.getAction();
		switch(action){
        case MOVE_TO_OTHER_INVENTORY:
            e.setCancelled(true);
        case HOTBAR_MOVE_AND_READD:
            e.setCancelled(true);
        case HOTBAR_SWAP:
            e.setCancelled(true);
        default:
            break;
    }
		if(e.getCurrentItem() == null) return;
		// Raw slots 27 to 35 are the arrow row and 36 onward are the player's own inventory; only
		// the paper arrows at 28 and 34 react.
		if(e.getRawSlot() >= 9 * 3) {
			if(e.getRawSlot() == 28 && e.getCurrentItem().getType().equals(Material.PAPER)) {
				openPage(p, e.getCurrentItem(), e.getClickedInventory());
			}else if(e.getRawSlot() == 34 && e.getCurrentItem().getType().equals(Material.PAPER)){
				openPage(p, e.getCurrentItem(), e.getClickedInventory());	
			}
		}else if(e.getRawSlot() < e.getInventory().getSize()){
			// The colour prefix added in changeInventoryPage is cut off by its length to get the
			// warp name. performCommand then reruns onCommand with all its checks.
			String name = e.getCurrentItem().getItemMeta().getDisplayName().substring(Values.WARP__GUI_WARP_COLOR.buildString().length());
			p.performCommand("warp " + name);
			e.setCancelled(true);
			p.closeInventory();
			p.updateInventory();
		}
		
	}
	
	@EventHandler
	public void onClose(InventoryCloseEvent e) { 
		// This runs on any inventory close, not only when the menu closes.
		inGui.remove(e.getPlayer().getUniqueId());
	}
	
	private void openPage(Player p, ItemStack stack, Inventory gui) {
		int page;
		try {
			// The lore holds a 1-based page after the prefix, hence the decrement: on page 0 the
			// right arrow reads 2, which gives page 1. Lore that can't be parsed falls back to
			// page 0.
			page = Integer.parseInt(stack.getItemMeta().getLore().get(0).substring(Values.WARP__GUI_PAGE.buildString().length()));
			page--;
		}catch(Exception e) {
			page = 0;
		}
		changeInventoryPage(gui, page);
	}	
	
	public void changeInventoryPage(Inventory gui, int page) {
		YamlConfiguration data = PluginMain.data.getFile();
		for(int i = 0; i < 36; i++) {
			gui.setItem(i, new ItemStack(Material.AIR));
		}
		// Page 1 shows the warps with index 27 to 53, placed into slots 0 to 26 by i - min. i
		// counts every key in section order.
		int min = 9*3 * page;
		int max = min + 9*3;
		int i = 0;
		final String path = "warp";
		if(data.getConfigurationSection(path) != null) {
			for(String s : data.getConfigurationSection(path).getKeys(false)) {
				String name = s;
				s = path + "." + s;
				if(i >= min && i < max) {
					ItemStack item = null;
					
					
					try {
						// A missing or unknown constant name, or AIR, becomes GLASS, so the slot
						// always holds an item that can carry a display name.
						if(data.get(s + ".itemMaterial") == null) {
							item = new ItemStack(Material.GLASS);
						}else {
							item = new ItemStack(Material.valueOf(data.getString(s + ".itemMaterial")));
						}
						if(item.getType() == Material.AIR) {
							item = new ItemStack(Material.GLASS);
						}
					}catch(Exception e) {
						item = new ItemStack(Material.GLASS);
					}
					
				
					ItemMeta meta = item.getItemMeta();
					// The enchantment only adds the glint; the flag hides its listing.
					if(data.get(s + ".itemIsEnchantet") != null && data.getBoolean(s + ".itemIsEnchantet")) {
						meta.addEnchant(Enchantment.DURABILITY, 1, true);
						meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
					}
					meta.setDisplayName( Values.WARP__GUI_WARP_COLOR.buildString() + name);
					item.setItemMeta(meta);
					
					gui.setItem(i - min, item);
				}
				i++;
			}
		}

		if(page > 0) {
			ItemStack left = new ItemStack(Material.PAPER);
			ItemMeta leftM = left.getItemMeta();
			leftM.setDisplayName(Values.WARP__GUI_ARROW_LEFT.buildString());
			List<String> lore = new ArrayList<String>();
			lore.add(Values.WARP__GUI_PAGE.buildString() + page);
			leftM.setLore(lore);
			left.setItemMeta(leftM);
			gui.setItem(9*3 +1, left);
		}
		// With 28 warps there are 2 pages, so page 0 gets a right arrow and page 1 does not.
		if(page < getPageCount()-1) {
			ItemStack right = new ItemStack(Material.PAPER);
			ItemMeta rightM = right.getItemMeta();
			rightM.setDisplayName(Values.WARP__GUI_ARROW_RIGHT.buildString());
			List<String> lore = new ArrayList<String>();
			lore.add(Values.WARP__GUI_PAGE.buildString() + (page+2));
			rightM.setLore(lore);
			right.setItemMeta(rightM);
			gui.setItem(9*3 +1 +6, right);
		}
	}
	
	

}
