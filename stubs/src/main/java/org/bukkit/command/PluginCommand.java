// Stand-in for the server's API (Bukkit), written for this plugin: only what it calls.
package org.bukkit.command;

/** A command that plugin.yml declares; it does nothing until the plugin sets its executor. */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if (executor != null) {
			// The result is ignored; Bukkit sends the usage message on false.
			executor.onCommand(sender, this, label, args);
		}
	}
}
