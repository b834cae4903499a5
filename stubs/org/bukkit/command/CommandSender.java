/* Stand-in (stubs/) for the Bukkit API of Minecraft 1.4, not Bukkit's code: only what CityScape and the stand-in server call. */
package org.bukkit.command;

import org.bukkit.ChatColor;

public interface CommandSender {
	/**
	 * Bukkit leaves this to each sender. Here it prints to System.out.
	 */
	default void sendMessage(String message) {
		System.out.println(ChatColor.stripColor(message));
	}
}
