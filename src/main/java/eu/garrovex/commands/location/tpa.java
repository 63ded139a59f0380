/*
 * Handles four commands in one executor and picks the branch by command name: tpa and tpahere send
 * a request to a target, and tpaaccept and tpadeny answer it. Pending requests live in a static
 * map keyed by the receiving player. Each entry holds the requesting player and the kind of
 * request. Accepting or denying removes the entry.
 */
package eu.garrovex.commands.location;

import eu.garrovex.api.Api;
import eu.garrovex.api.Values;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class tpa implements CommandExecutor, Listener {
	
	/**
	 * One pending request: the player who sent it and whether it was a tpahere, which decides who
	 * moves on accept.
	 */
	private class Request{
		
		private Player p;
		private boolean tpahereRequest;

		public Request(Player p,boolean tpahereRequest){
			setPlayer(p);
			setTpahereRequest(tpahereRequest);
		}
		
		public boolean isTpahereRequest() {
			return tpahereRequest;
		}
		public void setTpahereRequest(boolean tpahereRequest) {
			this.tpahereRequest = tpahereRequest;
		}
		public Player getPlayer() {
			return p;
		}
		public void setPlayer(Player p) {
			this.p = p;
		}
	}
	
	/**
	 * The map is keyed by receiver, so each player holds at most one pending request, and a new
	 * request to the same receiver replaces the old one. Example: A sends /tpa B, then C sends
	 * /tpa B; B's /tpaaccept now moves C, and A gets no message about the replaced request.
	 */
	private static HashMap<Player, Request> request = new HashMap<>();
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("tpa")) {
			if(!Api.isCommandEnabled(Values.TPA__ENABLED.buildBoolean(), sender)) return false;
			if(!Api.isSenderAPlayer(sender)) {
				Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
				return false;
			}
			if(args.length != 1) {
				sender.sendMessage(Values.SYNTAX.buildString() + "/tpa <Player>");
				return false;
			}
			Player p = (Player) sender;
			Player target = Bukkit.getPlayer(args[0]);
			if(target == null) {
				Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
				return false;
			}
			if(p == target) {
				Api.sendMessage(sender, Values.TARGET_PLAYER_CANT_BE_YOU.buildString());
				return false;
			}
			// The map key is the receiver, so this removes a request still waiting for the sender
			// to answer. Requests the sender made earlier to others stay.
			request.remove(p);
			request.put(target, new Request(p,false));
			Api.sendMessage(p, Api.filterPlayerNames(Values.TPA__FORMAT_SENDER.buildString(), target));
			Api.sendMessage(target, Api.filterPlayerNames(Values.TPA__FORMAT_RECIEVER.buildString(), p));
		}else if(cmd.getName().equalsIgnoreCase("tpahere")) {
			// tpahere is switched on and off by the same setting as tpa.
			if(!Api.isCommandEnabled(Values.TPA__ENABLED.buildBoolean(), sender)) return false;
			if(!Api.isSenderAPlayer(sender)) {
				Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
				return false;
			}
			if(args.length != 1) {
				sender.sendMessage(Values.SYNTAX.buildString() + "/tpahere <Player>");
				return false;
			}
			Player p = (Player) sender;
			Player target = Bukkit.getPlayer(args[0]);
			if(target == null) {
				Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replace("%targetPlayer%", args[0]));
				return false;
			}
			request.remove(p);
			request.put(target, new Request(p,true));
			Api.sendMessage(p, Api.filterPlayerNames(Values.TPAHERE__FORMAT_SENDER.buildString(), target));
			Api.sendMessage(target, Api.filterPlayerNames(Values.TPAHERE__FORMAT_RECIEVER.buildString(), p));
		}else if(cmd.getName().equalsIgnoreCase("tpaaccept")) {
			if(!Api.isCommandEnabled(Values.TPAACCEPT__ENABLED.buildBoolean(), sender)) return false;
			if(!Api.isSenderAPlayer(sender)) {
				Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
				return false;
			}
			if(args.length != 0) {
				sender.sendMessage(Values.SYNTAX.buildString() + "/tpaaccept");
				return false;
			}
			Player p = (Player) sender;
			if(!request.containsKey(p)) {
				Api.sendMessage(p, Values.TPAACCEPT__NO_REQUEST_TO_ACCEPT.buildString());
				return false;
			}
			Request r = request.get(p);
			Player target = r.getPlayer();
			request.remove(p);
			// The request is already removed, so a request from a player who has left is used up.
			// The stored Player is looked up again by name to get the online player.
			if(Bukkit.getPlayer(target.getName()) == null) {
				Api.sendMessage(sender, Values.TARGET_PLAYER_OFFLINE.buildString().replaceAll("%targetPlayer%", target.getName()));
				return false;
			}
			target = Bukkit.getPlayer(target.getName());
			// For tpahere the accepting player moves to the requester; for tpa the requester moves
			// to the accepting player.
			if(r.isTpahereRequest()) {
				Api.teleport(p, target.getLocation(), "none");
			}else {
				Api.teleport(target, p.getLocation(), "none");
			}
			Api.sendMessage(p, Api.filterPlayerNames(Values.TPAACCEPT__FORMAT_YOU_ACCEPTET.buildString(), target));
			Api.sendMessage(target, Api.filterPlayerNames(Values.TPAACCEPT__FORMAT_OTHER_ACCEPTET.buildString(), p));
		}else if(cmd.getName().equalsIgnoreCase("tpadeny")) {
			if(!Api.isCommandEnabled(Values.TPADENY__ENABLED.buildBoolean(), sender)) return false;
			if(!Api.isSenderAPlayer(sender)) {
				Api.sendMessage(sender, Values.ONLY_FOR_PLAYERS.buildString());
				return false;
			}
			if(args.length != 0) {
				sender.sendMessage(Values.SYNTAX.buildString() + "/tpadeny");
				return false;
			}
			Player p = (Player) sender;
			if(!request.containsKey(p)) {
				Api.sendMessage(p, Values.TPADENY__NO_REQUEST_TO_ACCEPT.buildString());
				return false;
			}
			// Denial only drops the entry and notifies both players; nobody is teleported.
			Player target = request.get(p).getPlayer();
			request.remove(p);
			Api.sendMessage(p, Api.filterPlayerNames(Values.TPADENY__FORMAT_YOU_ACCEPTET.buildString(), target));
			Api.sendMessage(target, Api.filterPlayerNames(Values.TPADENY__FORMAT_OTHER_ACCEPTET.buildString(), p));
		}
		return false;
	}

}
