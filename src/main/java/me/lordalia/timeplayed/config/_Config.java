/*
 * Groups one reader per config section into a single object; each reader is built with null and
 * reads from the plugin passed to its accessors.
 */
package me.lordalia.timeplayed.config;

import me.lordalia.timeplayed._main._TimePlayedMain;

public class _Config {
    static _TimePlayedMain plugin;

    public _Config(_TimePlayedMain instance) {
        plugin = instance;
    }

    public AFK AFK = new AFK(null);
    public Back Back = new Back(null);
    public Color Color = new Color(null);
    public Command Command = new Command(null);
    public Reward Reward = new Reward(null);
}
