/*
 * Reads the Back section of the plugin configuration on every call: the text sent when an AFK
 * player turns active again, and whether to send it.
 */
package me.lordalia.timeplayed.config;

import me.lordalia.timeplayed._main._TimePlayedMain;

public class Back {
    static _TimePlayedMain plugin;

    public Back(_TimePlayedMain instance) {
        plugin = instance;
    }

    public String Message(_TimePlayedMain plugin) {return plugin.getConfig().getString("Back.Message");}
    public boolean SendMessage(_TimePlayedMain plugin) {return plugin.getConfig().getBoolean("Back.SendMessage");}
}
