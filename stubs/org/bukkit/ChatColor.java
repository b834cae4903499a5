/* Stand-in (stubs/) for the Bukkit API of Minecraft 1.4, not Bukkit's code: only what CityScape and the stand-in server call. */
package org.bukkit;

public enum ChatColor {
	GOLD('6'), GRAY('7'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String stripColor(String input) {
		return input.replaceAll("\u00A7.", "");
	}
}
