/*
 * Handles the TimePlayed command for player senders, letting a player see their own play time or
 * an online player's, or reload the configuration, depending on permissions. onCommand checks the
 * sender and one of three permissions, resolves both message colors, then hands off to the
 * TimePlayed method, which runs a reward check before it answers.
 */
package me.lordalia.timeplayed._main;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	
	static _TimePlayedMain plugin;
	
	public Commands(_TimePlayedMain instance) {
		plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String command, String[] args) {
		
		if (sender instanceof Player) {
			
			Player p = (Player) sender;
			String c1 = plugin.Util.getMessage(plugin, true, plugin.Config.Color.Main(plugin));
			String c2 = plugin.Util.getMessage(plugin, true, plugin.Config.Color.Secondary(plugin));
			
			if (command.equalsIgnoreCase("TimePlayed") && 
					(p.hasPermission("timeplayed.command.timeplayed.self") ||
					p.hasPermission("timeplayed.command.timeplayed.other") ||
					p.hasPermission("timeplayed.command.timeplayed.reload"))) {
				TimePlayed(plugin, p, args, c1, c2);
			}
		
		}
		// Returns true for every sender and label, so Bukkit never shows a usage message; console
		// senders get no reply.
		return true;
	}
	
	/////////////
	// Defined \\
	/////////////
	
	public void TimePlayed(_TimePlayedMain plugin, Player p, String[] args, String c1, String c2) {
		// Runs first, so asking for the time can trigger a due reward between timer ticks.
		plugin.TimePlayed.checkReward(plugin, p);
		if (p.hasPermission("timeplayed.command.timeplayed.reload")) {
			if (args.length > 0) {
				if (args[0].equalsIgnoreCase("Reload")) {
					plugin.reloadConfig();
					plugin.saveConfig();
					p.sendMessage(c1 + "[TimePlayed] Reloaded.");
					Bukkit.getLogger().log(Level.INFO, "[TimePlayed] Reloaded.");
					return;
				}
			}
		}
		if (p.hasPermission("timeplayed.command.timeplayed.other")) {
			if (args.length > 0) {
				// getPlayer returns null when no online player matches, so getName throws and the
				// catch answers "Invalid Player."; for a match, reading the time also banks and
				// saves that player's total.
				Player target = Bukkit.getPlayer(args[0]);
				try {
					p.sendMessage(c1 + target.getName() + "'s play time: " + c2 + plugin.TimePlayed.getTimePlayedString(plugin, target));
				} catch (Exception e) {
					p.sendMessage(c1 + "Invalid Player.");
				}
			} else {
				p.sendMessage(c1 + "Your play time: " + c2 + plugin.TimePlayed.getTimePlayedString(plugin, p));
			}
		} else {
			p.sendMessage(c1 + "Your play time: " + c2 + plugin.TimePlayed.getTimePlayedString(plugin, p));
		}
	}
	
}
