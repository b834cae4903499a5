/* Stand-in (stubs/) for the Bukkit API of Minecraft 1.4, not Bukkit's code: only what CityScape and the stand-in server call. */
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
