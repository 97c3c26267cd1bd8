/*
 * Reads the Command section of the plugin configuration for repeated-command detection: whether it
 * is enabled, the repeat limit, and the message sent when a player exceeds it.
 */
package me.lordalia.timeplayed.config;

import me.lordalia.timeplayed._main._TimePlayedMain;

public class Command {
    static _TimePlayedMain plugin;

    public Command(_TimePlayedMain instance) {
        plugin = instance;
    }

    public String Message(_TimePlayedMain plugin) {return plugin.getConfig().getString("Command.Message");}
    public boolean SendMessage(_TimePlayedMain plugin) {return plugin.getConfig().getBoolean("Command.SendMessage");}
    public boolean Enabled(_TimePlayedMain plugin) {return plugin.getConfig().getBoolean("Command.Enabled");}
    /**
     * A player is marked AFK once the repeat count rises above this value, not when it equals it.
     */
    public int MaxCount(_TimePlayedMain plugin) {return plugin.getConfig().getInt("Command.MaxCount");}
}
