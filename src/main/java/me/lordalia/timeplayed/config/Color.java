/*
 * Reads the main and secondary color strings from the Color section of the plugin configuration,
 * querying the passed plugin's config on every call.
 */
package me.lordalia.timeplayed.config;

import me.lordalia.timeplayed._main._TimePlayedMain;

public class Color {
    static _TimePlayedMain plugin;

    public Color(_TimePlayedMain instance) {
        plugin = instance;
    }

    public String Main(_TimePlayedMain plugin) {return plugin.getConfig().getString("Color.Main");}
    public String Secondary(_TimePlayedMain plugin) {return plugin.getConfig().getString("Color.Secondary");}
}
