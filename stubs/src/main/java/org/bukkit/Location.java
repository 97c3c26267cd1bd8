// Stand-in for the server's API (Bukkit), written for this plugin: only what it calls.
package org.bukkit;

/** Only the head angles, which are all the plugin reads. */
public class Location {
	private final float yaw, pitch;

	public Location(float yaw, float pitch) {
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}
}
