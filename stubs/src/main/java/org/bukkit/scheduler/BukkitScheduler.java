// Stand-in for the server's API (Bukkit), written for this plugin: only what it calls.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

/** One tick is 50 ms. Tasks run on the main thread, with the console's lines. */
public class BukkitScheduler {
	public final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		main.schedule(logged(task), delay * 50, TimeUnit.MILLISECONDS);
	}

	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		main.scheduleAtFixedRate(logged(task), delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}

	/** A task that fails is reported, and a repeating one runs again. */
	private static Runnable logged(Runnable task) {
		return () -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		};
	}

	public void shutdown() throws InterruptedException {
		main.shutdownNow();
		main.awaitTermination(5, TimeUnit.SECONDS);
	}
}
