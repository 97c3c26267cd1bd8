package me.lordalia.timeplayed._main;

import java.io.File;
import java.util.logging.Level;

import me.lordalia.timeplayed.TimePlayed;
import me.lordalia.timeplayed.Util;
import me.lordalia.timeplayed.config._Config;
import me.lordalia.timeplayed.events.EventsHandler;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class _TimePlayedMain extends JavaPlugin {
	
	/**
	 * These start with a null instance; callers pass the plugin explicitly to every method
	 * instead.
	 */
	public Util Util = new Util(null);
	public TimePlayed TimePlayed = new TimePlayed(null);
	public _Config Config = new _Config(null);
	/**
	 * getDataFolder is valid at construction, so the data file path is fixed before onEnable runs.
	 */
	public File DataFile = new File(getDataFolder(), "data.yml");
	public FileConfiguration Data = null;
	
	public void onEnable() {
		getCommand("TimePlayed").setExecutor(new Commands(this));
		getServer().getPluginManager().registerEvents(new EventsHandler(this), this);
		FileConfiguration config = getConfig();
		config.addDefault("AFK.TimeBeforeConsideredAFK", 60); // Time in seconds before last activity to be considered afk
		config.addDefault("AFK.SendMessage", false);
		config.addDefault("AFK.Message", "&eYou are now AFK.");
		config.addDefault("Back.SendMessage", false);
		config.addDefault("Back.Message", "&eYou are no longer AFK.");
		config.addDefault("Color.Main", "&b");
		config.addDefault("Color.Secondary", "&f");
		config.addDefault("Command.Enabled", false); // Whether or not the optional AFK Command should be enabled or not.
		config.addDefault("Command.MaxCount", 5);
		config.addDefault("Command.SendMessage", false); // Whether or not it should send a message when the AFK command is triggered
		config.addDefault("Command.Message", "&eYou are now AFK, until you relog."); // Message that will be sent if that ^ is true
		config.addDefault("Reward.Command", "command {PLAYER}");
		config.addDefault("Reward.Interval", 60); // interval in seconds respective to time played
		config.addDefault("Reward.SendMessage", true);
		config.addDefault("Reward.Message", "&bYou have received a reward.");
		// copyDefaults writes the defaults above into config.yml only for keys it does not already
		// contain.
		config.options().copyDefaults(true);
		saveConfig();
		// Data must be loaded before the timer starts, because the repeating task reads and writes
		// it on every tick.
		Data = YamlConfiguration.loadConfiguration(DataFile);
		try {
			Data.save(DataFile);
		} catch (Exception e) {
			Bukkit.getLogger().log(Level.WARNING, "[TimePlayed] onEnable(saveData); Failed.");
		}
		CheckAFK(this);
	}
	
	public void CheckAFK(_TimePlayedMain plugin) {
		BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
		// Runs on the main thread once a second (20 ticks) from the first tick, so its AFK and
		// reward checks never overlap the events and commands that change the same data.
		scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				for (Player p : Bukkit.getOnlinePlayers()) {
					TimePlayed.checkAFK(plugin, p);
					TimePlayed.checkReward(plugin, p);
				}
			}
		}, 0, 20);
	}
	
	public void saveData() {
		try {
			Data.save(DataFile);
		} catch (Exception e) {
			Bukkit.getLogger().log(Level.WARNING, "[TimePlayed] saveData(); Failed.");
		}
	}
	
}
