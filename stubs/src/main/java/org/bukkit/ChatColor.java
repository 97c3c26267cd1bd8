// Stand-in for the server's API (Bukkit), written for this plugin: only what it calls.
package org.bukkit;

public final class ChatColor {
	/** Turns altChar followed by a colour or format code (0-9, a-f, k-o, r) into the server's colour code. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		// Bukkit lowercases the code letter; this keeps its case.
		return text.replaceAll("\\Q" + altChar + "\\E([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}
}
