// Stand-in for the server's API (Bukkit), written for this plugin: only what it calls.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}

	/**
	 * Prints the line as the console's before running it, which Bukkit does not do.
	 */
	public static void dispatchCommand(CommandSender sender, String line) {
		server.out.println("[Console] ran /" + line);
		server.dispatch(sender, line);
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static Logger getLogger() {
		return Logger.getLogger("Server");
	}
}
