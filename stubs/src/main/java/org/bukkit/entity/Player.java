// Stand-in for the server's API (Bukkit), written for this plugin: only what it calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	/** Where the player looks; the console's look lines move it. */
	public Location location = new Location(0, 0);

	public Player(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = new HashSet<>(permissions);
	}

	public String getName() {
		return name;
	}

	/** Follows from the name, so a player keeps their data across a restart. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** Until the player quits; a player who joins again is another Player. */
	public boolean isOnline() {
		return Bukkit.getOnlinePlayers().contains(this);
	}

	public boolean hasPermission(String permission) {
		// Only the join line's permissions; Bukkit also grants ops and plugin.yml defaults.
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		Bukkit.getServer().out.println("[" + name + "] " + message);
	}
}
