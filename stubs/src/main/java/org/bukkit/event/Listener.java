// Stand-in for the server's API (Bukkit), written for this plugin: only what it calls.
package org.bukkit.event;

public interface Listener {
}
