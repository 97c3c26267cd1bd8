// Stand-in for the game server, written for this plugin: it loads the plugin from its plugin.yml and
// plays the players' part from a console, one typed line at a time. Not the real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	/** Where players' messages and the console's lines are printed. */
	public final PrintStream out;
	final Map<String, Player> players = new ConcurrentHashMap<>();
	final CommandSender console;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	public final JavaPlugin plugin;

	/** Starts a server in folder: loads the plugin on the classpath into folder/plugins and enables it. */
	public Server(File folder, PrintStream out) throws Exception {
		this.out = out;
		console = message -> out.println("[Console] " + message);
		Bukkit.server = this;
		plugin = JavaPlugin.load(new File(folder, "plugins"));
		scheduler.main.submit(plugin::onEnable).get();
	}

	/** The console, in the current folder: one line of standard input at a time, until it ends. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.run(line);
			} catch (Exception e) {
				System.out.println("Failed: " + e);
			}
		}
		server.stop();
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Runs one line on the main thread: "join NAME [PERMISSION ...]", "quit NAME", "look NAME YAW PITCH"
	 * (a move to those head angles) or "NAME /COMMAND ARGS" (the player types a command).
	 */
	public void run(String line) throws Exception {
		scheduler.main.submit(() -> {
			handle(line.trim().split("\\s+"), line.substring(line.indexOf('/') + 1));
			return null;
		}).get();
	}

	private void handle(String[] words, String command) throws Exception {
		if (words[0].equals("join")) {
			Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length));
			players.put(words[1].toLowerCase(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			return;
		}
		boolean typed = words.length > 1 && words[1].startsWith("/");
		Player player = Bukkit.getPlayer(typed ? words[0] : words[words.length > 1 ? 1 : 0]);
		if (player == null) {
			out.println("No such player online.");
		} else if (typed) {
			// The event cannot be cancelled here; in Bukkit a cancelled one stops the command.
			pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, "/" + command));
			dispatch(player, command);
		} else if (words[0].equals("quit")) {
			pluginManager.callEvent(new PlayerQuitEvent(player));
			players.remove(player.getName().toLowerCase());
		} else if (words[0].equals("look")) {
			Location to = new Location(Float.parseFloat(words[2]), Float.parseFloat(words[3]));
			pluginManager.callEvent(new PlayerMoveEvent(player, player.location, to));
			// Unlike Bukkit, no handler can cancel or change the move; the player always ends at
			// to.
			player.location = to;
		} else {
			out.println("Unknown line.");
		}
	}

	/** Runs the command that the line names, from the sender. */
	void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void stop() throws InterruptedException {
		scheduler.shutdown();
	}
}
