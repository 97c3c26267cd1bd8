/*
 * Handles the TimePlayed command for players by checking permission, then running a reward check
 * before sending their play time. Console senders and players without the permission get no reply.
 */
package me.lordalia.timeplayed;

import me.lordalia.timeplayed._main._TimePlayedMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	/**
	 * Static and shared, so each new instance overwrites it.
	 */
	static _TimePlayedMain plugin;

	public Commands(_TimePlayedMain instance) {
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String command, String[] args) {

		if (sender instanceof Player) {
			Player player = (Player) sender;
			
			// The true variant colors the "TimePlayed: " label and the false variant colors the
			// time itself.
			String color = plugin.Util.getColor(plugin, player, true);
			String color2 = plugin.Util.getColor(plugin, player, false);
			
			if (command.equalsIgnoreCase("TimePlayed")) {
				if (player.hasPermission("timeplayed.command.timeplayed"))
					TimePlayed(plugin, player, args, color, color2);
			}
		}
		// Always true, so Bukkit never shows a usage message.
		return true;
	}

	public void TimePlayed(_TimePlayedMain plugin, Player player, String[] args, String color, String color2) {
		plugin.TimePlayed.checkReward(plugin, player); // Before it's shown, check to see if player has earned a reward.
		player.sendMessage(color + "TimePlayed: " + color2 + plugin.TimePlayed.getTimePlayedString(plugin, player)); // Send the message.
	}
	
}
