/*
 * Tracks each player's play time in whole seconds under Players.<uuid> in the plugin's data file,
 * keeps their AFK status, and runs a console reward command once per configured interval of play.
 * Time is added only when it is read: getTimePlayed adds the seconds since the saved TimeStamp
 * while the player is not AFK, then moves the stamp forward, and setAFK banks the total before
 * switching the flag. AFK detection compares the clock with a deadline written by setAFKTimeStamp,
 * and checkReward compares the total with LastReward. setDefaults should run for a player before
 * these reads, and most setters save the data file at once.
 */
package me.lordalia.timeplayed;

import me.lordalia.timeplayed._main._TimePlayedMain;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TimePlayed {
	
	/**
	 * Static, so the instance given to the constructor is shared by all TimePlayed objects; each
	 * method below takes its own plugin parameter, which shadows this field.
	 */
	static _TimePlayedMain plugin;
	
	public TimePlayed(_TimePlayedMain instance) {
		plugin = instance;
	}
	
	///////////////////
	// TimePlayed //
	///////////////////
	
	public void checkReward(_TimePlayedMain plugin, Player p) {
		// Reads the total through getTimePlayed, which also banks active seconds. Example with
		// Interval 60: a total of 130 and a last reward at 60 give 70 > 60, so LastReward becomes
		// 130 and one reward fires; a gap of exactly 60 waits one more second.
		long timeSinceLastReward = getTimePlayed(plugin, p) - getLastRewardTime(plugin, p);
		if (timeSinceLastReward > plugin.Config.Reward.Interval(plugin)) {
			setLastRewardTime(plugin, p, getTimePlayed(plugin, p));
			getReward(plugin, p);
		}
	}
	
	public void getReward(_TimePlayedMain plugin, Player p) {
		// Every {PLAYER} in the configured command becomes the player's name, and the command runs
		// as the console, so it does not depend on the player's own permissions.
		String command = plugin.Config.Reward.Command(plugin).replace("{PLAYER}", p.getName());
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
		if (plugin.Config.Reward.SendMessage(plugin)) {
			p.sendMessage(plugin.Util.getMessage(plugin, true, plugin.Config.Reward.Message(plugin)));
		}
	}
	
	/**
	 * Fills only keys that are missing, so existing totals survive a rejoin; TimeStamp starts at
	 * now because an absent stamp reads as 0, and the first getTimePlayed would then credit every
	 * second since the epoch.
	 */
	@SuppressWarnings("deprecation")
	public void setDefaults(_TimePlayedMain plugin, Player p) {
		if (!plugin.Data.contains("Players." + p.getUniqueId() + ".isAFK")) {
			plugin.Data.set("Players." + p.getUniqueId() + ".isAFK", false);
		}
		if (!plugin.Data.contains("Players." + p.getUniqueId() + ".TimeStamp")) {
			plugin.Data.set("Players." + p.getUniqueId() + ".TimeStamp", System.currentTimeMillis()/1000);
		}
		if (!plugin.Data.contains("Players." + p.getUniqueId() + ".TimePlayed")) {
			plugin.Data.set("Players." + p.getUniqueId() + ".TimePlayed", 0);
		}
		if (!plugin.Data.contains("Players." + p.getUniqueId() + ".LastReward")) {
			plugin.Data.set("Players." + p.getUniqueId() + ".LastReward", 0);
		}
		plugin.saveData();
	}
	
	public void checkAFK(_TimePlayedMain plugin, Player p) {
		if (!isAFK(plugin, p)) {
			// AFKTimeStamp is a deadline, not a past time: setAFKTimeStamp writes now plus
			// TimeBeforeConsideredAFK, so with the default 60 a player is flagged once a minute
			// passes without a new stamp; an absent key reads as 0 and flags at once.
			if (getAFKTimeStamp(plugin, p) < System.currentTimeMillis()/1000) {
				setAFK(plugin, p, true);
				if (plugin.Config.AFK.SendMessage(plugin))
					p.sendMessage(plugin.Util.getMessage(plugin, true, plugin.Config.AFK.Message(plugin)));
			}
		}
	}
	
	public void setAFK(_TimePlayedMain plugin, Player p, boolean afk) {
		// The total is folded first, so an active player keeps the seconds since the last read; the
		// stamp is then reset before the flag changes, so time already spent AFK is never counted
		// once the player is marked active again.
		getTimePlayed(plugin, p);
		saveTimeStamp(plugin, p, System.currentTimeMillis()/1000);
		// While Command.AFK is set, every call leaves the player AFK, even a request to clear it.
		if (plugin.Data.getBoolean("Players." + p.getUniqueId() + ".Command.AFK")) {
			afk = true;
		}
		plugin.Data.set("Players." + p.getUniqueId() + ".isAFK", afk);
		plugin.saveData();
	}
	
	public void setAFKTimeStamp(_TimePlayedMain plugin, Player p) {
		// Seconds since the epoch plus the configured delay, the deadline that checkAFK compares
		// with the clock.
		plugin.Data.set("Players." + p.getUniqueId() + ".AFKTimeStamp", System.currentTimeMillis()/1000 + plugin.Config.AFK.TimeBeforeConsideredAFK(plugin));
		plugin.saveData();
	}
	
	public void setLastRewardTime(_TimePlayedMain plugin, Player p, long time) {
		plugin.Data.set("Players." + p.getUniqueId() + ".LastReward", time);
		plugin.saveData();
	}
	
	public void saveTimePlayed(_TimePlayedMain plugin, Player p, long time) {
		plugin.Data.set("Players." + p.getUniqueId() + ".TimePlayed", time);
		plugin.saveData();
	}
	
	public void saveTimeStamp(_TimePlayedMain plugin, Player p, long stamp) {
		plugin.Data.set("Players." + p.getUniqueId() + ".TimeStamp", stamp);
		plugin.saveData();
	}
	
	public void setLastCommand(_TimePlayedMain plugin, Player p, String command) {
		plugin.Data.set("Players." + p.getUniqueId() + ".Command.Last", command);
		plugin.saveData();
	}
	
	public void addCommandCount(_TimePlayedMain plugin, Player p) {
		setCommandCount(plugin, p, getCommandCount(plugin, p) + 1);
	}
	
	public void resetCommandCount(_TimePlayedMain plugin, Player p) {
		setCommandCount(plugin, p, 0);
	}
	
	public void setCommandCount(_TimePlayedMain plugin, Player p, int count) {
		plugin.Data.set("Players." + p.getUniqueId() + ".Command.Count", count);
	}
	
	public void setRelogAFK(_TimePlayedMain plugin, Player p, boolean b) {
		plugin.Data.set("Players." + p.getUniqueId() + ".Command.AFK", b);
	}
	
	public String getLastCommand(_TimePlayedMain plugin, Player p) {
		return plugin.Data.getString("Players." + p.getUniqueId() + ".Command.Last");
	}
	
	public String getTimePlayedString(_TimePlayedMain plugin, Player p) {
		String content = "";
		// Reading the total here also banks the active seconds and saves the data file.
		long TimePlayed = getTimePlayed(plugin, p);
		
		long minute = 60;
		long hour = 3600;
		long day = 86400;
		long week = 604800;
		
		long minutes = TimePlayed/minute;
		long hours = TimePlayed/hour;
		long days = TimePlayed/day;
		long weeks = TimePlayed/week;
				
		// The nested checks pick the largest nonzero unit, then show each smaller unit down to
		// minutes; seconds appear only under an hour. Example: 90061 gives weeks 0 and days 1, so
		// "1d ", the remainder 3661 gives "1h ", and the remainder 61 gives "1m", for "1d 1h 1m";
		// 125 gives "2m 5s"; 45 gives "45 seconds".
		if (minutes > 0) {
			if (hours > 0) {
				if (days > 0) {
					if (weeks > 0) {
						content = content + (TimePlayed/week) + "w ";
						TimePlayed = TimePlayed - (weeks * week);
						content = content + (TimePlayed/day) + "d ";
						TimePlayed = TimePlayed % day;
						content = content + (TimePlayed/hour) + "h ";
						TimePlayed = TimePlayed % hour;
						content = content + (TimePlayed/minute) + "m";
					} else {
						content = content + (TimePlayed/day) + "d ";
						TimePlayed = TimePlayed - (days * day);
						content = content + (TimePlayed/hour) + "h ";
						TimePlayed = TimePlayed % hour;
						content = content + (TimePlayed/minute) + "m";
					}
				} else {
					content = content + (TimePlayed/hour) + "h ";
					TimePlayed = TimePlayed - (hours * hour);
					content = content + ((TimePlayed/minute)) + "m";
				}
			} else {
				content = content + (TimePlayed/minute) + "m ";
				TimePlayed = TimePlayed - (minutes * minute);
				content = content + (TimePlayed) + "s";
			}
		} else {
			content = content + (TimePlayed) + " seconds";
		}
		return content;
	}
	
	public int getMaxCommandCount(_TimePlayedMain plugin) {
		return plugin.Config.Command.MaxCount(plugin);
	}
	
	public int getCommandCount(_TimePlayedMain plugin, Player p) {
		return plugin.Data.getInt("Players." + p.getUniqueId() + ".Command.Count");
	}
	
	public long getTimePlayed(_TimePlayedMain plugin, Player p) {
		// AFK players get the stored total unchanged, and their stamp is left alone, so time spent
		// AFK is never added.
		if (isAFK(plugin, p)) {
			return getRecordedTimePlayed(plugin, p);
		} else {
			long timePlayed = getRecordedTimePlayed(plugin, p);
			long savedTimeStamp = getTimeStamp(plugin, p);
			long currentTimeStamp = System.currentTimeMillis()/1000;
			// If the clock has not moved forward, nothing is added, but the stamp is still set to
			// now so that later reads count from here.
			if (currentTimeStamp > savedTimeStamp) {
				timePlayed = timePlayed + (currentTimeStamp - savedTimeStamp);
			}
			// Storing the stamp together with the new total keeps the next call from crediting the
			// same seconds twice; each write saves the file.
			saveTimeStamp(plugin, p, currentTimeStamp);
			saveTimePlayed(plugin, p, timePlayed);
			return timePlayed;
		}
	}
	
	//////////////
	// Timers \\
	//////////////
	
	public long getAFKTimeStamp(_TimePlayedMain plugin, Player p) {
		return plugin.Data.getLong("Players." + p.getUniqueId() + ".AFKTimeStamp");
	}
	
	public long getLastRewardTime(_TimePlayedMain plugin, Player p) {
		return plugin.Data.getLong("Players." + p.getUniqueId() + ".LastReward");
	}
	
	public long getRecordedTimePlayed(_TimePlayedMain plugin, Player p) {
		return plugin.Data.getLong("Players." + p.getUniqueId() + ".TimePlayed");
	}
	
	public long getTimeStamp(_TimePlayedMain plugin, Player p) {
		return plugin.Data.getLong("Players." + p.getUniqueId() + ".TimeStamp");
	}
	
	//////////////
	// Booleans \\
	//////////////
	
	public boolean commandEnabled(_TimePlayedMain plugin) {
		return plugin.getConfig().getBoolean("Command.Enabled");
	}
	
	public boolean isAFK(_TimePlayedMain plugin, Player p) {
		return plugin.Data.getBoolean("Players." + p.getUniqueId() + ".isAFK");
	}

}
