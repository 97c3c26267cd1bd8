/*
 * Reads the Reward section of the plugin configuration on every call: the command, the message,
 * the send flag and the interval.
 */
package me.lordalia.timeplayed.config;

import me.lordalia.timeplayed._main._TimePlayedMain;

public class Reward {
    static _TimePlayedMain plugin;

    public Reward(_TimePlayedMain instance) {
        plugin = instance;
    }

    public String Command(_TimePlayedMain plugin) {return plugin.getConfig().getString("Reward.Command");}
    public String Message(_TimePlayedMain plugin) {return plugin.getConfig().getString("Reward.Message");}
    public boolean SendMessage(_TimePlayedMain plugin) {return plugin.getConfig().getBoolean("Reward.SendMessage");}
    /**
     * Read as an int and widened to long.
     */
    public long Interval(_TimePlayedMain plugin) {return plugin.getConfig().getInt("Reward.Interval");}
}
