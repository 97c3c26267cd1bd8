/*
 * Runs the plugin end to end: each test starts a Server in a fresh temporary folder, feeds it
 * console lines such as join, quit, look and typed commands, and checks the messages players get,
 * what lands in config.yml, and the time and AFK state the plugin reports. All output goes into
 * one byte buffer, so run returns only what was printed during its own lines. Counting and AFK
 * checks happen in the server's scheduled tasks, so several tests sleep for real seconds. Each
 * test calls start first, and stop shuts the scheduler afterwards.
 */
package me.lordalia.timeplayed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import me.lordalia.timeplayed._main._TimePlayedMain;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each thing the plugin does, through the stand-in server loading the plugin from its plugin.yml. */
class TimePlayedTest {
	static final String SELF = "timeplayed.command.timeplayed.self";

	/**
	 * JUnit gives each test a new empty folder, so no config or data carries over between tests.
	 */
	@TempDir
	File dir;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	_TimePlayedMain plugin;

	/**
	 * file("") is the data folder itself, which start creates before writing config.yml into it.
	 */
	File file(String name) {
		return new File(dir, "plugins/TimePlayed/" + name);
	}

	/** Starts the server, with config.yml holding these lines first, if any. */
	void start(String... config) throws Exception {
		// With no lines, no config.yml is written and the plugin starts from its defaults.
		if (config.length > 0) {
			file("").mkdirs();
			Files.writeString(file("config.yml").toPath(), String.join("\n", config));
		}
		server = new Server(dir, new PrintStream(out, true, "UTF-8"));
		plugin = (_TimePlayedMain) server.plugin;
	}

	/** What the server prints while it runs these lines. */
	String run(String... lines) throws Exception {
		// Server.run waits for each line to finish on the main thread, so everything the lines
		// print is in the buffer before the substring is taken.
		int from = printed().length();
		for (String line : lines) {
			server.run(line);
		}
		return printed().substring(from);
	}

	String printed() throws Exception {
		return out.toString("UTF-8");
	}

	Player alice() {
		return Bukkit.getPlayer("Alice");
	}

	long total() {
		return plugin.TimePlayed.getTimePlayed(plugin, alice());
	}

	boolean afk() {
		return plugin.TimePlayed.isAFK(plugin, alice());
	}

	/**
	 * The UUID follows from the name, so the same key reaches Alice's data across a rejoin or a
	 * restart.
	 */
	void data(String key, Object value) {
		plugin.Data.set("Players." + alice().getUniqueId() + "." + key, value);
	}

	@AfterEach
	void stop() throws Exception {
		server.stop();
	}

	@Test
	void startWritesEveryDefaultAndKeepsSetValues() throws Exception {
		start("AFK:", "  TimeBeforeConsideredAFK: 5");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
		assertEquals(5, config.getInt("AFK.TimeBeforeConsideredAFK"));
		assertEquals("&eYou are now AFK.", config.getString("AFK.Message"));
		assertEquals("&eYou are no longer AFK.", config.getString("Back.Message"));
		assertEquals("&f", config.getString("Color.Secondary"));
		assertEquals(5, config.getInt("Command.MaxCount"));
		assertEquals("command {PLAYER}", config.getString("Reward.Command"));
		assertTrue(file("data.yml").exists());
	}

	@Test
	void ownPlayTimeOnlyWithAPermission() throws Exception {
		start();
		// Just after joining, the total can read 0 or 1 second, hence the [01].
		assertTrue(run("join Alice " + SELF, "Alice /timeplayed").matches("\\[Alice] §bYour play time: §f[01] seconds\n"));
		assertEquals("", run("join Bob", "Bob /timeplayed"));
	}

	@Test
	void timeFormat() throws Exception {
		start();
		run("join Alice " + SELF);
		Thread.sleep(700);
		long[] totals = { 45, 125, 3725, 90061, 694861 };
		// For example, 694861 = 604800 + 86400 + 3600 + 60 + 1 is shown as 1w 1d 1h 1m, and 3725
		// as 1h 2m; in both, the leftover seconds are dropped.
		String[] shown = { "45 seconds", "2m 5s", "1h 2m", "1d 1h 1m", "1w 1d 1h 1m" };
		for (int i = 0; i < totals.length; i++) {
			// An AFK player stops counting, so the stored total cannot grow before the reply reads
			// it.
			data("isAFK", true);
			data("TimePlayed", totals[i]);
			assertTrue(run("Alice /timeplayed").contains("Your play time: §f" + shown[i] + "\n"), shown[i]);
		}
	}

	@Test
	void anotherPlayersTime() throws Exception {
		start();
		run("join Alice timeplayed.command.timeplayed.other", "join Bob");
		assertTrue(run("Alice /timeplayed bob").startsWith("[Alice] §bBob's play time: §f"));
		// A name that never joined and a player who has quit both get Invalid Player.
		assertEquals("[Alice] §bInvalid Player.\n", run("Alice /timeplayed Zed"));
		assertEquals("[Alice] §bInvalid Player.\n", run("quit Bob", "Alice /timeplayed Bob"));
	}

	@Test
	void reloadReadsConfigAndEndsThere() throws Exception {
		start();
		run("join Alice timeplayed.command.timeplayed.reload");
		// Only Color.Main is written; after the reload, replies must start with §c instead of the
		// default §b.
		Files.writeString(file("config.yml").toPath(), "Color:\n  Main: '&c'\n");
		assertEquals("[Alice] §b[TimePlayed] Reloaded.\n", run("Alice /timeplayed reload"));
		assertTrue(run("Alice /timeplayed").startsWith("[Alice] §cYour play time: "));
	}

	@Test
	void playTimeCountsWhileOnlineAndIsKeptOnRejoin() throws Exception {
		start();
		run("join Alice");
		Thread.sleep(2500);
		assertFalse(afk());
		long counted = total();
		assertTrue(counted >= 2, "counted " + counted);
		run("quit Alice", "join Alice");
		assertTrue(total() >= counted);
	}

	@Test
	void idlePlayerGoesAfkAndStopsCounting() throws Exception {
		start("AFK:", "  TimeBeforeConsideredAFK: 1", "  SendMessage: true");
		run("join Alice");
		Thread.sleep(3200);
		assertTrue(afk());
		assertTrue(printed().contains("[Alice] §eYou are now AFK.\n"));
		long frozen = total();
		Thread.sleep(1100);
		assertEquals(frozen, total());
	}

	@Test
	void headTurnBringsAfkPlayerBackButWalkingDoesNot() throws Exception {
		start("AFK:", "  TimeBeforeConsideredAFK: 1", "Back:", "  SendMessage: true");
		run("join Alice");
		Thread.sleep(3200);
		// The same angles as the starting location count as no head turn, so Alice stays AFK.
		assertEquals("", run("look Alice 0 0"));
		assertTrue(afk());
		assertEquals("[Alice] §eYou are no longer AFK.\n", run("look Alice 90 10"));
		assertFalse(afk());
	}

	@Test
	void timeOfflineIsNotCounted() throws Exception {
		start();
		run("join Alice");
		Player alice = alice();
		run("quit Alice");
		long before = plugin.TimePlayed.getTimePlayed(plugin, alice);
		Thread.sleep(3000);
		run("join Alice");
		Thread.sleep(700);
		// One second is allowed for rounding; the three offline seconds must not be added.
		assertTrue(total() <= before + 1, before + " then " + total());
		// Moves the last-read timestamp 100 seconds back, so quitting must add at least those 100.
		data("TimeStamp", System.currentTimeMillis() / 1000 - 100);
		run("quit Alice");
		assertTrue(plugin.TimePlayed.getTimePlayed(plugin, alice) >= before + 100, "the seconds since the last read are kept");
	}

	@Test
	void repeatedCommandMarksAfkUntilRejoin() throws Exception {
		start("Command:", "  Enabled: true", "  MaxCount: 2", "  SendMessage: true");
		run("join Alice");
		Thread.sleep(700);
		// /hop breaks the run of repeats; three /spin in a row stay under the limit, and the next
		// /spin marks Alice AFK.
		run("Alice /spin", "Alice /spin", "Alice /spin", "Alice /hop", "Alice /spin", "Alice /spin", "Alice /spin");
		assertFalse(afk());
		assertTrue(run("Alice /spin").contains("[Alice] §eYou are now AFK, until you relog.\n"));
		run("look Alice 90 10");
		// A head turn does not clear this AFK; only a rejoin does.
		assertTrue(afk());
		run("quit Alice", "join Alice");
		Thread.sleep(700);
		assertFalse(afk());
	}

	@Test
	void rewardOncePerInterval() throws Exception {
		start();
		run("join Alice " + SELF);
		// A LastReward of 50 against 100 seconds played gives no reward; with 0, the first
		// /timeplayed grants one and the second does not.
		data("LastReward", 50);
		data("TimePlayed", 100);
		assertFalse(run("Alice /timeplayed").contains("ran /"));
		data("LastReward", 0);
		String shown = run("Alice /timeplayed", "Alice /timeplayed");
		assertTrue(shown.contains("[Console] ran /command Alice\n"));
		assertTrue(shown.contains("[Alice] §bYou have received a reward.\n"));
		// The number of pieces minus one is the number of times the text appears.
		assertEquals(1, shown.split("ran /").length - 1);
	}

	@Test
	void dataSurvivesRestart() throws Exception {
		start();
		run("join Alice");
		data("TimePlayed", 5000);
		run("quit Alice");
		// The new server loads a new plugin instance, so the total must come back from data.yml.
		server.stop();
		start();
		run("join Alice");
		assertTrue(total() >= 5000);
	}
}
