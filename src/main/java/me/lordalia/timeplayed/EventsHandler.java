package me.lordalia.timeplayed;

import java.util.Random;

import me.lordalia.timeplayed._main._TimePlayedMain;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventsHandler implements Listener {
	
	static _TimePlayedMain plugin;
	public EventsHandler(_TimePlayedMain instance) {
		plugin = instance;
	}
	
	// When a player joins, set their defaults
	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent event) {
		plugin.TimePlayed.setDefaults(plugin, event.getPlayer()); // Defaults
		
		// The 10-tick delay (about half a second) lets the join finish before the player is marked
		// as not AFK.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				if (event.getPlayer().isOnline()) // A player who quits within the delay stays AFK while offline.
					plugin.TimePlayed.setAFK(plugin, event.getPlayer(), false); // After a short delay, set their status to not AFK.
			}
		}, 10);
	}
	
	// When a player quits, set their status as AFK.
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		plugin.TimePlayed.setAFK(plugin, event.getPlayer(), true);
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		// Roughly one move event in ten runs the reward check, which keeps the per-move cost low.
		Random RNG = new Random();
		if(RNG.nextInt(10) == 0) {
			plugin.TimePlayed.checkReward(plugin, event.getPlayer()); // Randomly check whether the player has earned a reward.
		}
		
		boolean movedHead = true;
		// Yaw and pitch are cut to whole degrees, so only a head turn of a degree or more counts;
		// walking without turning leaves AFK status alone.
		if((int)event.getFrom().getYaw() == (int)event.getTo().getYaw() && (int)event.getFrom().getPitch() == (int)event.getTo().getPitch())
			movedHead = false;

		if(movedHead) { // Not AFK
			plugin.TimePlayed.setAFKTimeStamp(plugin, event.getPlayer()); // Update the player's AFK timestamp
			// The back message is sent only on a change from AFK, not on every head turn.
			if(plugin.TimePlayed.isAFK(plugin, event.getPlayer())) {
				plugin.TimePlayed.setAFK(plugin, event.getPlayer(), false); // Set AFK to false as the player is back.
				if(plugin.getConfig().getBoolean("Back.SendMessage"))
					event.getPlayer().sendMessage(plugin.Util.getMessage(plugin, true, plugin.getConfig().getString("Back.Message")));
			}
		}
	}
}
