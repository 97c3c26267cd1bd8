/*
 * Reads the AFK section of the plugin configuration on every call, taking the plugin as a
 * parameter instead of using the stored instance.
 */
package me.lordalia.timeplayed.config;

import me.lordalia.timeplayed._main._TimePlayedMain;

public class AFK {
    static _TimePlayedMain plugin;

    public AFK(_TimePlayedMain instance) {
        plugin = instance;
    }

    public String Message(_TimePlayedMain plugin) {return plugin.getConfig().getString("AFK.Message");}
    public boolean SendMessage(_TimePlayedMain plugin) {return plugin.getConfig().getBoolean("AFK.SendMessage");}
    /**
     * Read as an int and widened to long.
     */
    public long TimeBeforeConsideredAFK(_TimePlayedMain plugin) {return plugin.getConfig().getInt("AFK.TimeBeforeConsideredAFK");}
}
