/*
 * Holds the debugging players' names in one static sorted set that every method shares:
 * setDebugging adds or drops a name, isDebugging tests whether any name is present, load swaps the
 * set for the file's lines and save writes the set back. Calling save before load would replace
 * the file with only the names set since startup.
 */
package com.meldavel.cityscape.files;

import com.meldavel.cityscape.CityScape;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;

import org.bukkit.entity.Player;

/**
 * DebugFiles keeps the names of the players who debug, one a line in
 * plugins/CityScape/debug.txt across restarts.
 */
public class DebugFiles {
	
	private static final File debugFile = new File(CityScape.mainDirectory + File.separator + "debug.txt");
	private static final Set<String> debuggers = new TreeSet<String>();
	
	public static void setDebugging(Player player, boolean debugState) {
		if (debugState) {
			debuggers.add(player.getName());
		} else {
			debuggers.remove(player.getName());
		}
	}
	
	/** True while any player debugs. */
	public static boolean isDebugging() {
		return !debuggers.isEmpty();
	}
	
	public static void load() {
		// Cleared first so that a reload drops names removed from the file instead of merging them
		// with the ones already held.
		debuggers.clear();
		try {
			if (debugFile.exists()) {
				debuggers.addAll(Files.readAllLines(debugFile.toPath()));
			}
		} catch (IOException e) {
			CityScape.Log(Level.WARNING, "Unable to read " + debugFile + ": " + e);
		}
	}
	
	public static void save() {
		try {
			debugFile.getParentFile().mkdirs();
			Files.write(debugFile.toPath(), debuggers);
		} catch (IOException e) {
			CityScape.Log(Level.WARNING, "Unable to write " + debugFile + ": " + e);
		}
	}

}
