// Stand-in for the server's API (Bukkit), written for this plugin: only what it calls.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
