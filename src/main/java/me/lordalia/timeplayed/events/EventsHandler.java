/*
 * Listens to player join, quit, move and command events and updates per-player AFK state through
 * the plugin's TimePlayed helper. A join resets the relog flag and the last command, stamps
 * activity, and clears AFK a few ticks later, while a quit sets AFK. Turning the head refreshes
 * the activity stamp and clears AFK with a Back message unless the player's stored Command.AFK
 * data flag is set. Sending the same command more times in a row than the configured limit sets
 * both AFK and the relog flag.
 */
package me.lordalia.timeplayed.events;

import java.util.Random;

import me.lordalia.timeplayed._main._TimePlayedMain;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

@SuppressWarnings("static-access")
public class EventsHandler implements Listener {
    static _TimePlayedMain plugin;

    public EventsHandler(_TimePlayedMain instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent event) {
        plugin.TimePlayed.setDefaults(plugin, event.getPlayer());
        plugin.TimePlayed.setRelogAFK(plugin, event.getPlayer(), false);
        // Stores the literal string "null" as the last command; a compared message always starts
        // with "/", so it can never match this.
        plugin.TimePlayed.setLastCommand(plugin, event.getPlayer(), "null");
        // A join is activity: the AFK deadline starts from now.
        plugin.TimePlayed.setAFKTimeStamp(plugin, event.getPlayer());
        // The delay is 10 server ticks; the event parameter is final so the runnable can reach its
        // player.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            public void run() {
                // A player who quits within the delay stays AFK while offline.
                if (event.getPlayer().isOnline())
                    plugin.TimePlayed.setAFK(plugin, event.getPlayer(), false);
            }
        }, 10L);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // A player who leaves counts as AFK until the delayed task after their next join clears
        // it.
        plugin.TimePlayed.setAFK(plugin, event.getPlayer(), true);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // Only about one in ten move events checks for a due reward
        if (new Random().nextInt(10) == 0)
            plugin.TimePlayed.checkReward(plugin, event.getPlayer());

        // Stays true unless both truncated yaw and truncated pitch are unchanged.
        boolean movedHead = true;

        // Angles are truncated to int before the comparison, so yaw moving from 10.2 to 10.9
        // counts as still and 10.9 to 11.1 counts as turning; walking without turning the head
        // never refreshes the stamp.
        if (((int) event.getFrom().getYaw() == (int) event.getTo().getYaw()) && ((int) event.getFrom().getPitch() == (int) event.getTo().getPitch()))
            movedHead = false;

        if (movedHead) {
            plugin.TimePlayed.setAFKTimeStamp(plugin, event.getPlayer());
            if (plugin.TimePlayed.isAFK(plugin, event.getPlayer())) {
                // A set Command.AFK data flag keeps the player AFK despite head movement.
                if (!plugin.Data.getBoolean("Players." + event.getPlayer().getUniqueId() + ".Command.AFK")) {
                    plugin.TimePlayed.setAFK(plugin, event.getPlayer(), false);
                    if (plugin.Config.Back.SendMessage(plugin))
                        event.getPlayer().sendMessage(plugin.Util.getMessage(plugin, true, plugin.Config.Back.Message(plugin)));
                }
            }
        }
    }

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        // Only slash-prefixed messages are tracked; both the comparison and the stored value use
        // the lowercase message, so a change of case still counts as a repeat.
        if (event.getMessage().startsWith("/")) {
            if (plugin.TimePlayed.commandEnabled(plugin)) {
                // Repeating the same command too often marks the player as AFK
                if (plugin.TimePlayed.getLastCommand(plugin, event.getPlayer()).equals(event.getMessage().toLowerCase())) {
                    plugin.TimePlayed.addCommandCount(plugin, event.getPlayer());
                    // Strictly greater than the limit; the count is reset when the check trips, so
                    // a new run of repeats must pass the limit again.
                    if (plugin.TimePlayed.getCommandCount(plugin, event.getPlayer()) > plugin.Config.Command.MaxCount(plugin)) {
                        plugin.TimePlayed.resetCommandCount(plugin, event.getPlayer());
                        plugin.TimePlayed.setRelogAFK(plugin, event.getPlayer(), true);
                        plugin.TimePlayed.setAFK(plugin, event.getPlayer(), true);
                        if (plugin.Config.Command.SendMessage(plugin))
                            event.getPlayer().sendMessage(plugin.Util.getMessage(plugin, true, plugin.Config.Command.Message(plugin)));
                    }
                } else {
                    // A different command breaks the run and zeroes the count.
                    plugin.TimePlayed.resetCommandCount(plugin, event.getPlayer());
                }
            }
            // Recorded whether or not detection is enabled.
            plugin.TimePlayed.setLastCommand(plugin, event.getPlayer(), event.getMessage().toLowerCase());
        }
    }
}
