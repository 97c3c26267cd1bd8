// Stand-in for the server's API (Bukkit), written for this plugin: only what it calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	/** The plugin.yml and plugins folder of the plugin being constructed, so its fields can use its data folder. */
	private static Map<String, Object> loading;
	private static File loadingFolder;

	private final Map<String, Object> description = loading;
	private final File dataFolder = new File(loadingFolder, (String) description.get("name"));
	private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
	private FileConfiguration config;

	/** Creates the main class that the classpath's plugin.yml names, with its data folder in pluginsFolder. */
	public static synchronized JavaPlugin load(File pluginsFolder) throws IOException, ReflectiveOperationException {
		try (InputStream in = JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			loading = new Yaml().load(in);
		}
		loadingFolder = pluginsFolder;
		return (JavaPlugin) Class.forName((String) loading.get("main")).getDeclaredConstructor().newInstance();
	}

	public void onEnable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** The command that plugin.yml declares under this name, ignoring case, else null. */
	@SuppressWarnings("unchecked")
	public PluginCommand getCommand(String name) {
		for (String declared : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
			if (declared.equalsIgnoreCase(name)) {
				return commands.computeIfAbsent(declared, key -> new PluginCommand());
			}
		}
		return null;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			// No defaults from a config.yml in the jar here; Bukkit adds them.
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void reloadConfig() {
		try {
			// Loads into the same object, so added defaults stay; Bukkit replaces it.
			getConfig().load(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load config.yml", e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			Bukkit.getLogger().log(Level.SEVERE, "Cannot save config.yml", e);
		}
	}
}
