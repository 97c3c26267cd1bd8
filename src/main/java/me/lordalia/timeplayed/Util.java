package me.lordalia.timeplayed;

import me.lordalia.timeplayed._main._TimePlayedMain;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Util {
	
	/**
	 * Static, so each new Util replaces the plugin for every instance.
	 */
	static _TimePlayedMain plugin;
	
	public Util(_TimePlayedMain instance) {
		plugin = instance;
	}
	
	/**
	 * With color true, '&' colour codes in the message become the server's colour codes.
	 */
	public String getMessage(_TimePlayedMain plugin, boolean color, String message) {
		return color ? ChatColor.translateAlternateColorCodes('&', message) : message;
	}
	
	/**
	 * Color.Main (main true) or Color.Secondary from the config, translated like a message.
	 */
	public String getColor(_TimePlayedMain plugin, Player p, boolean main) {
		return getMessage(plugin, true, main ? plugin.Config.Color.Main(plugin) : plugin.Config.Color.Secondary(plugin));
	}
	
}
