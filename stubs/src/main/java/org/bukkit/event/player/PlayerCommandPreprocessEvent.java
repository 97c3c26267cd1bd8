// Stand-in for the server's API (Bukkit), written for this plugin: only what it calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Fired with the whole line a player types, before the command runs. */
public class PlayerCommandPreprocessEvent extends PlayerEvent {
	private final String message;

	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
